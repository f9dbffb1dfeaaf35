/*
 * OkHttp interceptor that rebuilds each outgoing request with the headers from createParams and
 * passes it on down the chain. Right now createParams supplies one fixed client-type header.
 */
package com.ke.libcore.base.support.net.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class JinggongHeaderInteceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Map<String, String> params = createParams();
        for (Map.Entry<String,String> entry : params.entrySet()) {
            if (entry == null)
                continue;
            // OkHttp's addHeader appends rather than replaces, so any same-named header already on
            // the request stays next to this one.
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }

    /**
     * 返回添加的头部参数
     */
    private Map<String, String> createParams(){
        // A new map is built on every call, so interceptions share no state.
        Map<String, String> params = new HashMap<>();
        params.put("X-Client-Type", "JIAZHUANGAPP");
        return params;
    }
}
