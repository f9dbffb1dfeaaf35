package com.ke.crashly.uploadView.network;

import com.ke.crashly.uploadView.network.bean.HttpsRespons;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The data platform's salvage record service: a record id for a device's log period.
 */
public interface LjLogApiService {

    @POST(LjLogApi.GETRECORDID_URL)
    Observable<HttpsRespons> getConfig(@Header("Authorization") String authorization, @Body RequestBody body);
}
