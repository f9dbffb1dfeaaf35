/*
 * Retrofit interface whose calls take their full URL per call: a GET that sends parameters as a
 * query string and a form-encoded POST that sends them as fields, both parsed into a Gson
 * JsonObject.
 */
package com.ke.flutter.plugin.platc.network.impl;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface FlutterApiService {
    @GET
    Call<JsonObject> getRequest(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<JsonObject> postRequest(@Url String url, @FieldMap Map<String, Object> params);
}
