/*
 * Declares the Retrofit endpoint that ControlConfigFetcher posts its prebuilt form body to. The
 * response comes back as an RxJava Observable of feature entries keyed by name.
 */
package com.ke.control.http

import com.google.gson.JsonObject
import com.ke.shadow.common.http.bean.HttpResponse
import java.util.HashMap
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

internal interface ControlConfigService {

    @POST("control/getControlConfig")
    fun fetchControlConfig(@Body body: RequestBody): Observable<HttpResponse<HashMap<String, JsonObject>>>

}
