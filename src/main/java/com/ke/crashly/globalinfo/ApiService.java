package com.ke.crashly.globalinfo;

import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The data server's entry for global info (the app, device, system and user of this install).
 */
public interface ApiService {

    /** jsonStr is sent as it is, as the request body. */
    @POST("v1/dig/basic")
    HttpCall<String> syncPostBaseInfos(@Body String jsonStr);
}
