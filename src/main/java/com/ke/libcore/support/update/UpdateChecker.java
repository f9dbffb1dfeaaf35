/*
 * Asks the server whether a newer build exists for the current version code, keeps the returned
 * URL, id and force flag, and shows an update dialog whose confirm button leads to ApkDownloader.
 * checkUpdateNow shows the dialog whenever an update exists and shows a toast when none does.
 * checkUpdateWithStrategy always shows forced updates, but an optional one at most once per day
 * per update id, using the record saveUpdateStrategy writes when the user confirms or cancels.
 * mUrl, mId and forceUpdate come from the latest response, so downloadAndInstall only works after
 * a check has found an update.
 */
package com.ke.libcore.support.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.core.store.BaseSharedPreferences;
import com.ke.libcore.core.ui.widget.dialog.base.BaseDialog;
import com.ke.libcore.core.ui.dialog.preset.UpdateDialog;
import com.ke.libcore.core.ui.dialog.config.OnButtonClickListener;
import com.ke.libcore.core.ui.dialog.config.DialogController;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.DateUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.frequency.FrequencyBean;
import com.ke.libcore.support.net.bean.update.UpdateAppBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;

public class UpdateChecker {

    /**
     * The update dialog; it is also dismissed by downloadAndInstall before the download starts.
     */
    private BaseDialog progressDialog;
    private ApkDownloader apkDownloader;

    /**
     * mActivity through forceUpdate are written by the response callbacks and read later by the
     * dialog buttons and downloadAndInstall.
     */
    private Activity mActivity;
    private String mUrl;
    private String mId;
    private boolean forceUpdate;
    /**
     * When false, every check, showUpdateDialog and downloadAndInstall return without doing
     * anything.
     */
    private boolean enabled;

    public UpdateChecker() {
        apkDownloader = new ApkDownloader();
        this.enabled = true;
    }

    public UpdateChecker(boolean enabled) {
        apkDownloader = new ApkDownloader();
        this.enabled = enabled;
    }

    /**
     * Empty custom content means the server's own update text is shown.
     */
    public void checkUpdate(final Activity activity) {
        checkUpdateWithStrategy(activity,"");
    }

    /**
     * 直接检查更新
     */
    public void checkUpdateNow(final Activity activity, final String customContent) {
        if (activity == null || !enabled) {
            return;
        }
        mActivity = activity;
        // The result arrives in a callback; the Throwable is not read, and any result without data
        // or a URL is treated as already up to date.
        RetrofitFactory.createRetrofitService(ApiService.class).checkUpdata(PackageUtil.getAppVersionCode(EngineApplication.getInstance())).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<UpdateAppBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<UpdateAppBean> baseResultInfoBaseResultDataInfo, Throwable throwable, LinkCall call) {
                if (baseResultInfoBaseResultDataInfo == null
                        || baseResultInfoBaseResultDataInfo.data == null
                        || TextUtils.isEmpty(baseResultInfoBaseResultDataInfo.data.url)) {
                    ToastUtil2.show("当前已是最新版本");
                    return;
                }
                mUrl = baseResultInfoBaseResultDataInfo.data.url;
                mId = baseResultInfoBaseResultDataInfo.data.id;
                // Only the exact string "1" forces the update; null or any other value makes it
                // optional.
                forceUpdate = "1".equals(baseResultInfoBaseResultDataInfo.data.isForce);
                // Non-empty customContent replaces the server's text.
                showUpdateDialog(TextUtils.isEmpty(customContent) ? baseResultInfoBaseResultDataInfo.data.content : customContent);
            }
        });
    }

    /**
     * 根据更新策略检查更新
     */
    public void checkUpdateWithStrategy(final Activity activity, final String customContent) {
        if (activity == null || !enabled) {
            return;
        }
        mActivity = activity;
        RetrofitFactory.createRetrofitService(ApiService.class).checkUpdata(PackageUtil.getAppVersionCode(EngineApplication.getInstance())).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<UpdateAppBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<UpdateAppBean> baseResultInfoBaseResultDataInfo, Throwable throwable, LinkCall call) {
                if (baseResultInfoBaseResultDataInfo == null
                        || baseResultInfoBaseResultDataInfo.data == null
                        || TextUtils.isEmpty(baseResultInfoBaseResultDataInfo.data.url)) {
                    return;
                }
                mUrl = baseResultInfoBaseResultDataInfo.data.url;
                mId = baseResultInfoBaseResultDataInfo.data.id;
                forceUpdate = "1".equals(baseResultInfoBaseResultDataInfo.data.isForce);
                // Forced updates skip the frequency record entirely.
                if(forceUpdate) {
                    showUpdateDialog(TextUtils.isEmpty(customContent) ? baseResultInfoBaseResultDataInfo.data.content : customContent);
                } else{
                    // No saved record yet, or one that fails to parse, means the dialog is shown.
                    String updateStrategy = BaseSharedPreferences.getUpdateStrategy();
                    if (!TextUtils.isEmpty(updateStrategy)) {
                        FrequencyBean sharedBean = JsonUtils2.getData(updateStrategy, FrequencyBean.class);
                        if (sharedBean != null) {
                            // Same update id: suppressed while DateUtil.isSameDay places the saved
                            // click on the same day as now, e.g. cancelled this morning means
                            // nothing shows again until tomorrow; a new id shows at once.
                            if (TextUtils.equals(baseResultInfoBaseResultDataInfo.data.id, sharedBean.id)) {
                                if (!DateUtil.isSameDay(System.currentTimeMillis(), sharedBean.clickDate)) {
                                    showUpdateDialog(TextUtils.isEmpty(customContent) ? baseResultInfoBaseResultDataInfo.data.content : customContent);
                                }
                            } else {
                                showUpdateDialog(TextUtils.isEmpty(customContent) ? baseResultInfoBaseResultDataInfo.data.content : customContent);
                            }
                        } else {
                            showUpdateDialog(TextUtils.isEmpty(customContent) ? baseResultInfoBaseResultDataInfo.data.content : customContent);
                        }
                    } else {
                        showUpdateDialog(TextUtils.isEmpty(customContent) ? baseResultInfoBaseResultDataInfo.data.content : customContent);
                    }
                }
            }
        });
    }

    /**
     * Only one update dialog at a time; a check that arrives while one is showing is dropped.
     */
    private void showUpdateDialog(String content) {
        if (mActivity == null || TextUtils.isEmpty(mUrl) || !enabled) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        String title = AppContextUtils.getString(R.string.lib_update_find_new_version);
        String noStr = AppContextUtils.getString(R.string.lib_dialog_cancel);
        String okStr = AppContextUtils.getString(R.string.lib_update_confirm);
        // Confirm goes to openInstallPermissionSettings; the second listener records the
        // dismissal, and !forceUpdate controls whether that cancel option is offered.
        UpdateDialog updateDialog = new UpdateDialog(title, content, okStr, new OnButtonClickListener() {
            @Override
            public void onClick(View v, DialogController controller) {
                openInstallPermissionSettings();
            }
        }, new OnButtonClickListener() {
            @Override
            public void onClick(View v, DialogController controller) {
                // Saving here is what lets the daily limit suppress the dialog after a cancel.
                saveUpdateStrategy(mId);
                progressDialog.dismiss();
            }
        }, !forceUpdate);
        progressDialog = new BaseDialog(mActivity, updateDialog);
        progressDialog.show();
        // A forced update cannot be closed with the back key.
        progressDialog.setCancelable(!forceUpdate);
        updateDialog.setDialogController(null);
    }

    /**
     * 未允许安装未知应用时打开安装权限页面, 否则直接下载
     */
    private void openInstallPermissionSettings() {
        // Checked again at confirm time, since the user may have changed the setting after the
        // dialog appeared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mActivity != null && !mActivity.getPackageManager().canRequestPackageInstalls()) {
            Uri packageUri = Uri.parse("package:" + mActivity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
            // The result goes to the host activity's onActivityResult; this class does not resume
            // the download itself, and downloadAndInstall is public for that step.
            mActivity.startActivityForResult(intent, 2021);
        } else {
            downloadAndInstall();
        }
    }

    /**
     * Also records the update as handled, so an accepted optional update is not offered again the
     * same day.
     */
    public void downloadAndInstall() {
        if (mActivity == null || TextUtils.isEmpty(mUrl) || !enabled) {
            return;
        }
        saveUpdateStrategy(mId);
        progressDialog.dismiss();
        // A forced update produces a progress dialog the user cannot close.
        apkDownloader.setCancelable(!forceUpdate);
        apkDownloader.download(mActivity, mUrl);
    }

    /**
     * Keeps a single record, so each save overwrites the previous id and time.
     */
    private void saveUpdateStrategy(String id) {
        FrequencyBean bean = new FrequencyBean();
        bean.id = id;
        bean.clickDate = System.currentTimeMillis();
        BaseSharedPreferences.setUpdateStrategy(JsonUtils2.toJsonStr(bean));
    }
}
