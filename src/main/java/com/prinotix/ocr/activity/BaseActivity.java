/*
 * Base activity giving subclasses two helpers: a runtime permission request that reports to a
 * stored PermissionListener, and a remote trace log. requestRunTimePermission saves the listener,
 * then either asks the system for the missing permissions under request code 1 or calls onGranted
 * at once. onRequestPermissionsResult later reads that same stored listener. traceForLog wraps one
 * event in a signed, timestamped payload and posts it asynchronously, only logging the outcome.
 */
package com.prinotix.ocr.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prinotix.ocr.bean.CollectRequestBean;
import com.prinotix.ocr.bean.CommonCollectRequestBean;
import com.prinotix.ocr.manager.CollectInfoManager;
import com.prinotix.ocr.network.CollectService;
import com.prinotix.ocr.network.base.CollectBean;
import com.prinotix.ocr.permission.PermissionListener;
import com.prinotix.ocr.utils.JsonUtils;
import com.prinotix.ocr.utils.RSAUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends Activity {
    /**
     * Listener of the latest request. Each call replaces it, and results for code 1 go to
     * whichever listener is stored then.
     */
    private PermissionListener mlistener;

    protected void requestRunTimePermission(String[] permissions, PermissionListener listener) {
        mlistener = listener;
        List<String> permissionList = new ArrayList<>();
        // Only permissions not yet granted are requested; if all are held, onGranted runs
        // synchronously before this method returns.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(
                    new String[permissionList.size()]), 1);
        } else {
            //说明已经全部授权
            if (listener != null) {
                listener.onGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array, as when the request is interrupted, notifies the listener
                // of nothing.
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<>();
                    List<String> grantedPermissions = new ArrayList<>();
                    // grantResults and permissions share indexes, so each result is filed under
                    // its own permission name.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissions.add(permissions[i]);
                        } else {
                            grantedPermissions.add(permissions[i]);
                        }
                    }
                    if (deniedPermissions.isEmpty()) {
                        //说明已经全部授权
                        if (mlistener != null) {
                            mlistener.onGranted();
                        }
                    } else {
                        // On any denial the calls come in this fixed order: onDenied with the
                        // denied names, onGranted with the granted names (possibly empty), then
                        // onDenied with no arguments.
                        if (mlistener != null) {
                            mlistener.onDenied(deniedPermissions);
                            mlistener.onGranted(grantedPermissions);
                            mlistener.onDenied();

                        }
                    }

                }

                break;
            default:

        }
    }


    public void traceForLog(String data, String action) {
        // With no collect info, data and action are not recorded, yet the request is still built
        // and sent.
        CollectRequestBean collectInfo = CollectInfoManager.getCollectInfo(this);
        if (collectInfo != null) {
            collectInfo.data = data;
            collectInfo.action = action;
        }

        List<String> logBeans = new ArrayList<>();
        logBeans.add(JsonUtils.toJson(collectInfo));
        CommonCollectRequestBean commonCollectRequestBean = new CommonCollectRequestBean();
        commonCollectRequestBean.timeStamp = System.currentTimeMillis();
        String listJson = JsonUtils.toJson(logBeans);
        // The signature covers the list JSON's first ten characters, or all of it when shorter,
        // followed by the same timestamp that is sent. A 6-character JSON is used whole; a
        // 300-character one contributes only characters 0 to 9.
        String prefix = listJson.substring(0, listJson.length() < 10 ? listJson.length() : 10);
        commonCollectRequestBean.sign = RSAUtils.appEncrypt(prefix + String.valueOf(commonCollectRequestBean.timeStamp));
        commonCollectRequestBean.logList = logBeans;

        Call<CollectBean> collect = CollectService.traceCollect(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(commonCollectRequestBean)));
        // Sent with enqueue, so the caller never waits. Success or failure is only logged and
        // never reaches the caller.
        collect.enqueue(new Callback<CollectBean>() {
            @Override
            public void onResponse(Call<CollectBean> call, Response<CollectBean> response) {
                Log.e("上传日志", "=====================成功" + response.body());
            }

            @Override
            public void onFailure(Call<CollectBean> call, Throwable t) {
                Log.e("上传日志", "=====================失败" );
            }
        });
    }

}
