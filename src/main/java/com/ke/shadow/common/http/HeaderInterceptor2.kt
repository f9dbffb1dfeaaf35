/*
 * An OkHttp interceptor that copies the HttpHeader values onto every outgoing request as headers,
 * substitutes a fixed default for blank values, then continues the chain.
 */
package com.ke.shadow.common.http

import com.ke.shadow.common.http.bean.HttpHeader
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor2(private val header: HttpHeader) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so a header of the same name already on the request stays. A blank
        // channel becomes "unknown", and the nullable osVersion turns null or blank into "1.0".
        val request = chain.request()
            .newBuilder()
            .addHeader("Content-Type", "application/json; charset=utf-8")
            .addHeader("deviceId", header.deviceId.ifBlank { "deviceId" })
            .addHeader("platform", header.platform.ifBlank { "android" })
            .addHeader("channel", header.channel.ifBlank { "unknown" })
            .addHeader("osVersion", if (header.osVersion.isNullOrBlank()) "1.0" else header.osVersion.toString())
            .addHeader("appVersion", header.appVersion.ifBlank { "1.0" })
            .addHeader("innerVersion", header.innerVersion.ifBlank { "0" })
            .addHeader("packageName", header.packageName.ifBlank { "unknown" })
            .build()
        return chain.proceed(request)
    }
}
