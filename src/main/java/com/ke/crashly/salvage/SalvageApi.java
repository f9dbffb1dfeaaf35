package com.ke.crashly.salvage;

import android.os.Handler;
import android.os.Looper;

import com.ke.crashly.LJCLog;
import com.ke.crashly.salvage.bean.ReportParamsBean;
import com.ke.crashly.salvage.bean.SalvageInfo;
import com.ke.httpserver.upload.LJQUploadUtils;

import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The salvage service on the data server: which log periods it asks this device for, and the
 * device's answer for each request (its uploaded files, or why there are none).
 */
public class SalvageApi {
    private static volatile SalvageApi sInstance;
    private volatile ServerResposeLisener mLisener;

    interface Service {
        @GET("v1/salvage/query")
        Call<List<SalvageInfo>> query(@Query("udid") String udid, @Query("package") String packageName);

        @POST("v1/salvage/report")
        Call<ResponseBody> report(@Body ReportParamsBean bean);
    }

    /** Told of the server's answer to a report; null when it could not be reached. */
    public interface ServerResposeLisener {
        void OnResult(Response result);
    }

    public static SalvageApi getInstance() {
        if (sInstance == null) {
            synchronized (SalvageApi.class) {
                if (sInstance == null) {
                    sInstance = new SalvageApi();
                }
            }
        }
        return sInstance;
    }

    private Service service() {
        return new Retrofit.Builder()
                .baseUrl(LJQUploadUtils.getServerUrl())
                .addConverterFactory(GsonConverterFactory.create())
                // the listener hears the server on the main thread, as Retrofit does on a device
                // (the caller sets it after it sends the report)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(Service.class);
    }

    public void setOnServerResposeLisener(ServerResposeLisener lisener) {
        mLisener = lisener;
    }

    /** The server's salvage requests for this device, on the calling thread; empty on failure. */
    public List<SalvageInfo> syncQuerySalvage(String udid, String packageName) {
        try {
            Response<List<SalvageInfo>> response = service().query(udid, packageName).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body();
            }
        } catch (Exception e) {
            LJCLog.w("syncQuerySalvage failed: %s", e.toString());
        }
        return Collections.emptyList();
    }

    /** Sends the answer for one request, in the background; the listener hears the server on the main thread. */
    public void reportState(ReportParamsBean bean) {
        service().report(bean).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ServerResposeLisener lisener = mLisener;
                if (lisener != null) {
                    lisener.OnResult(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LJCLog.w("reportState failed: %s", t.toString());
                ServerResposeLisener lisener = mLisener;
                if (lisener != null) {
                    lisener.OnResult(null);
                }
            }
        });
    }
}
