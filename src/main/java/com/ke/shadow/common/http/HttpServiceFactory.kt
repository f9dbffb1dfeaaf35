/*
 * Creates Retrofit service proxies that share one host choice, fixed timeouts, the header
 * interceptor and the RxJava adapter, and turns parameter maps into JSON request bodies. Each
 * createService call builds a new config and Retrofit instance and reads the shared baseUrl at
 * that moment.
 */
package com.ke.shadow.common.http

import android.app.Application
import com.ke.shadow.common.http.bean.HttpHeader
import com.cydetec.common.utils.json.JsonTools
import com.cydetec.httpservice.RetrofitClient
import com.cydetec.httpservice.config.SpecialRetrofitConfig
import java.util.Objects
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

class HttpServiceFactory {

    companion object ServiceCreator {
        /**
         * When set, every service goes to this base URL instead of the test or online host (for
         * example a server on this machine).
         */
        @JvmStatic
        var baseUrl: String? = null

        fun <T> createService(
            context: Application,
            serviceClass: Class<T>?,
            header: HttpHeader,
            isTest: Boolean
        ): T {
            val config = SpecialRetrofitConfig()
            // A non-null baseUrl wins over isTest, so it must be set before the service is created
            // to take effect.
            config.baseUrl(baseUrl ?: if (isTest) "http://test.service.example/" else "https://service.example/")
                .connectTimeout(15000L)
                .readTimeout(15000L)
                .writeTimeout(15000L)
                .addInterceptor(HeaderInterceptor2(header))
                // The services answer with rx.Observable, which needs RxJava's call adapter.
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            val retrofit =
                RetrofitClient.createRetrofit(config)
            return retrofit.create(serviceClass)
        }

        fun buildRequestBody(paramBody: HashMap<String, Any?>): RequestBody {
            val gsonString = JsonTools.toJson(paramBody)
            // Throws if serialization returned null, and OkHttp encodes the string as UTF-8
            // because the media type names no charset.
            return RequestBody.create(
                MediaType.parse("application/json"),
                Objects.requireNonNull<String>(gsonString)
            )
        }
    }
}
