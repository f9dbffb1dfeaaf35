/*
 * Asks a remote camera service to apply a mirror command to one device channel, showing a loading
 * dialog while the request runs and reporting the result with toasts. getInstance creates the
 * single manager on first use. setMirror builds a Retrofit client, creates a Sy7ApiService proxy
 * and enqueues the POST without blocking the caller. The callback closes the dialog first, then
 * picks a message from the HTTP result and the parsed Bean's code and msg.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer.network;

import android.app.Activity;
import android.text.TextUtils;

import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PlayerApiManager {
    /**
     * Robust patch hook read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static PlayerApiManager instance;
    public static final String SY7_HOST = "https://open.ys7.com/";
    public static final String MIRROR_URL = "api/lapp/device/ptz/mirror";

    private PlayerApiManager() {
    }

    public static PlayerApiManager getInstance() {
        // When a loaded patch handles this method (isSupported), its result replaces the body
        // below; 14030 identifies this method to the patch.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14030, new Class[0], PlayerApiManager.class);
        if (patchProxyResult.isSupported) {
            return (PlayerApiManager) patchProxyResult.result;
        }
        // The manager is created on the first call and the same object is returned afterwards.
        if (instance == null) {
            instance = new PlayerApiManager();
        }
        return instance;
    }

    public void setMirror(Activity activity, String accessToken, String deviceSerial, int channelNo) {
        if (PatchProxy.proxy(new Object[]{activity, accessToken, deviceSerial, new Integer(channelNo)}, this, changeQuickRedirect, false, 14031, new Class[]{Activity.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is built with the Activity of each call.
        final LoadingProgressDialog loadingDialog = new LoadingProgressDialog(activity);
        loadingDialog.show("正在翻转...");
        // A new client is built on every call. Gson parses the JSON body into Bean. Because the
        // service returns a plain Call, the RxJava2 adapter declines it and Retrofit's default
        // Call adapter is used. The base URL ends in a slash, so the relative MIRROR_URL is
        // appended to it.
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl("https://open.ys7.com/").build();
        final Sy7ApiService sy7ApiService = retrofit.create(Sy7ApiService.class);
        // The command is fixed at 2. clone gives a fresh, unexecuted Call, since a Call can be
        // enqueued only once. enqueue returns at once, and the callback runs later.
        sy7ApiService.setMirror(accessToken, deviceSerial, channelNo, 2).clone().enqueue(new Callback<Bean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Call<Bean> call, Response<Bean> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 14032, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
                // Retrofit leaves body() null for a non-2xx HTTP status, so such replies fall
                // through to the generic retry toast below.
                if (response != null && response.body() != null) {
                    // Success is the string "200"; it returns silently with no toast. With code
                    // "400" and msg "x", the toast shows "x"; with code "400" and an empty msg, it
                    // shows the generic retry text.
                    if (!response.body().code.equals("200")) {
                        if (!TextUtils.isEmpty(response.body().msg)) {
                            ToastUtil2.toast(response.body().msg);
                            return;
                        } else {
                            ToastUtil2.toast("翻转失败，请重试");
                            return;
                        }
                    }
                    return;
                }
                ToastUtil2.toast("翻转失败，请重试");
            }

            @Override
            public void onFailure(Call<Bean> call, Throwable t) {
                if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, 14033, new Class[]{Call.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
                // An IOException means the request never got a usable reply, so the network toast
                // is shown; any other throwable gets the internal-error toast.
                if (t instanceof IOException) {
                    ToastUtil2.toast("网络不好，请重试");
                } else {
                    ToastUtil2.toast("内部错误，请重试");
                }
            }
        });
    }

    public interface Sy7ApiService {
        /**
         * The arguments are sent as URL query parameters, even though the method is POST.
         */
        @POST(PlayerApiManager.MIRROR_URL)
        Call<Bean> setMirror(@Query("accessToken") String accessToken, @Query("deviceSerial") String deviceSerial, @Query("channelNo") int channelNo, @Query("command") int command);
    }

    /**
     * Gson fills code and msg by matching these field names to the JSON keys.
     */
    public class Bean {
        String code;
        String msg;

        Bean() {
        }
    }
}
