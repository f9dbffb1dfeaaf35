/*
 * Declares the trace log upload endpoint and gives callers a Retrofit Call for it. The caller runs
 * the Call and chooses the body's content.
 */
package com.prinotix.ocr.network;

import com.prinotix.ocr.network.base.CollectBean;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The trace log upload of the OCR screens.
 */
public class CollectService {

    interface Api {
        @POST("ocr/v1/trace/collect")
        Call<CollectBean> traceCollect(@Body RequestBody body);
    }

    /**
     * Each call builds a new Retrofit through OcrRetrofit, so a changed LFTOCRSDK.serverUrl takes
     * effect on the next upload.
     */
    public static Call<CollectBean> traceCollect(RequestBody body) {
        return OcrRetrofit.create(Api.class).traceCollect(body);
    }
}
