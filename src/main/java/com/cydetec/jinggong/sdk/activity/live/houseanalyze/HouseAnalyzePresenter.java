/*
 * Drives the house-analysis bottom dialog on top of the network presenter. It fetches the
 * announcement's config and the user's current house selection, shows the dialog once both have
 * answered, submits the form, and shows a result dialog. needShowDialog, configReady and
 * houseBeanReady are shared between the public entry points and the listeners set in the
 * constructor, so the dialog opens only when it was asked for and both requests have returned.
 * requestConfigWithLogin is the user-triggered path and sends a logged-out user to login, while
 * refreshDataIfNeed reloads data without opening the dialog. A successful submit copies a returned
 * number to the clipboard and finishes the activity.
 */
package com.cydetec.jinggong.sdk.activity.live.houseanalyze;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.net.bean.houseanalyze.CurrentSelectHouseBean;
import com.ke.libcore.base.support.net.bean.houseanalyze.HouseAnalyzeConfigBean;
import com.ke.libcore.base.support.net.bean.houseanalyze.HouseAnalyzeResultBean;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.live.houseanalyze.dialog.HouseAnalyzeBottomDialog;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class HouseAnalyzePresenter extends HouseAnalyzeNetPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BaseActivity activity;
    //是否需要展示弹框
    private boolean needShowDialog = false;
    //获取房源信息是否请求完成
    private boolean configReady = false;
    //获取选房信息是否请求完成
    private boolean houseBeanReady = false;
    //房源信息获取结果bean
    private HouseAnalyzeConfigBean mHouseAnalyzeConfigBean;
    //选房信息获取结果bean
    private CurrentSelectHouseBean mCurrentSelectHouseBean;
    //是否已经提交
    private int isSubmitted = 0;
    /**
     * Sent as the liveId of every config request and handed to the bottom dialog.
     */
    private String mLiveAnnouncementId;

    /**
     * Created on the first showConfigDialog that passes its checks, then reused; it keeps the
     * config bean it was built with, and only house info is pushed to it later through
     * setHouseInfo.
     */
    private HouseAnalyzeBottomDialog bottomDialog;
    /**
     * Used only as the "status" field of the submit click event, sent as an empty string when
     * null.
     */
    private String status;

    public HouseAnalyzePresenter(BaseActivity activity, String liveAnnouncementId, String status) {
        super(activity);
        this.mLiveAnnouncementId = liveAnnouncementId;
        this.activity = activity;
        this.status = status;
        // Listeners are set here, before any request can run, because results reaching a null
        // listener are dropped.
        initRequestListener();
    }

    /**
     * When the dialog is already open, its house info is refreshed first. If the user is also
     * logged in, the house request is sent again and cancels that first one through the call
     * cache.
     */
    public void refreshDataIfNeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bottomDialog != null && bottomDialog.isShowing()) {
            getCurrentSelectHouseConfig();
        }
        // Cleared after the open-dialog refresh so the responses only update state and cannot open
        // the dialog through showConfigDialog.
        needShowDialog = false;
        if (LoginManager.getInstance().isLogin()) {
            getHouseAnalyzeConfig(mLiveAnnouncementId);
            getCurrentSelectHouseConfig();
        }
    }

    /**
     * User-triggered entry: it marks the dialog as wanted, then shows it from cached beans or
     * fetches both; when logged out, only the login flow starts and no dialog opens from this
     * call.
     */
    public void requestConfigWithLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        needShowDialog = true;
        if (LoginManager.getInstance().isLogin()) {
            // Both beans being cached means both requests already succeeded, so the ready checks
            // in showConfigDialog pass. Otherwise both are fetched again, and whichever listener
            // completes last opens the dialog.
            if (mHouseAnalyzeConfigBean != null && mCurrentSelectHouseBean != null) {
                showConfigDialog();
            } else {
                getHouseAnalyzeConfig(mLiveAnnouncementId);
                getCurrentSelectHouseConfig();
            }
        } else {
            OneLoginHelper2.startLogin(activity);
        }
    }

    //获取选房信息
    public void getCurrentSelectHouseConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates to getCurrentSelectHouse; the result arrives through the listener set in
        // initRequestListener.
        getCurrentSelectHouse();
    }

    //获取房源信息
    public void getHouseAnalyzeConfig(String liveAnnouncementId) {
        if (PatchProxy.proxy(new Object[]{liveAnnouncementId}, this, changeQuickRedirect, false, 15384, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        getNewhouseAnalyzeConfig(liveAnnouncementId);
    }

    //房源分析中心提交
    public void submit(HashMap<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 15385, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        submitHouseAnalyze(params);
    }


    ///////////////////////////////以下是内部业务逻辑///////////////////////////////////

    //展示弹框，弹框参数齐全后才能调用
    private void showConfigDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15386, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!needShowDialog) {
            return;
        }
        if (!houseBeanReady || !configReady) {
            return;
        }
        if (mHouseAnalyzeConfigBean == null) {
            return;
        }
        // isSubmitted comes from the config response: 1 shows the server's submitted toast instead
        // of the dialog, and any other value opens it.
        if (isSubmitted == 1) {//已经提交过了
            ToastUtil2.show(mHouseAnalyzeConfigBean.submittedToast);
        } else {
            if (bottomDialog == null) {
                bottomDialog = new HouseAnalyzeBottomDialog(activity, mCurrentSelectHouseBean, mHouseAnalyzeConfigBean, mLiveAnnouncementId, submitListener);
            }
            bottomDialog.show();
        }

    }

    /**
     * Fired by the bottom dialog's submit: it logs click event "43328" on "frame/info" with the
     * status, then submits the dialog's map unchanged.
     */
    private HouseAnalyzeBottomDialog.OnSubmitListener submitListener = new HouseAnalyzeBottomDialog.OnSubmitListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSubmitClick(HashMap<String, Object> hashMap) {
            if (PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 15388, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
                return;
            }
            new ModuleClickEvent("43328")
                    .uicode("frame/info")
                    .action(1)
                    .put("status", status == null ? "" : status)
                    .post();

            submit(hashMap);
        }
    };


    private void initRequestListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setListener_getCurrentSelectHouse(new ListenerGetCurrentSelectHouse() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void successGetCurrentSelectHouse(CurrentSelectHouseBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 15389, new Class[]{CurrentSelectHouseBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The bean is stored and marked ready before deciding: an open dialog gets the new
                // house info in place, otherwise showConfigDialog decides whether to open one.
                mCurrentSelectHouseBean = bean;
                houseBeanReady = true;
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.setHouseInfo(mCurrentSelectHouseBean);
                } else {
                    showConfigDialog();
                }
            }

            @Override
            public void failGetCurrentSelectHouse(BaseResultDataInfo dataInfo) {
                if (PatchProxy.proxy(new Object[]{dataInfo}, this, changeQuickRedirect, false, 15390, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Marked ready even on failure so a missing selection does not block the dialog;
                // mCurrentSelectHouseBean keeps its previous value, null on the first load.
                houseBeanReady = true;
                showConfigDialog();
            }
        });
        setListener_getNewhouseAnalyzeConfig(new ListenerGetNewhouseAnalyzeConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void successGetNewhouseAnalyzeConfig(HouseAnalyzeConfigBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 15391, new Class[]{HouseAnalyzeConfigBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // configReady is set even for a null bean, but then isSubmitted keeps its old
                // value and the dialog is not tried from here.
                mHouseAnalyzeConfigBean = bean;
                configReady = true;
                if (bean != null) {
                    isSubmitted = bean.isSubmitted;
                    showConfigDialog();
                }
            }

            // A failed config request changes no state, so configReady stays as it was; if it was
            // false, the dialog cannot open until a later config request succeeds.
            @Override
            public void failGetNewhouseAnalyzeConfig(BaseResultDataInfo dataInfo) {

            }
        });
        setListener_submitHouseAnalyze(new ListenerSubmitHouseAnalyze() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void successSubmitHouseAnalyze(final HouseAnalyzeResultBean houseAnalyzeResultBean) {
                if (PatchProxy.proxy(new Object[]{houseAnalyzeResultBean}, this, changeQuickRedirect, false, 15392, new Class[]{HouseAnalyzeResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (houseAnalyzeResultBean != null) {

                    // Null fields become empty strings for the confirm dialog; a null result bean
                    // shows nothing at all.
                    String title = houseAnalyzeResultBean.title != null ? houseAnalyzeResultBean.title : "";
                    String content = houseAnalyzeResultBean.content != null ? houseAnalyzeResultBean.content : "";
                    String buttonText = houseAnalyzeResultBean.buttonTitle != null ? houseAnalyzeResultBean.buttonTitle : "";

                    ConfirmDialog.create(activity, title, content, buttonText, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 15394, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // When the analytics bridge returns 1, the click is not handled
                            // further.
                            if (AnalyticsEventsBridge.onDialogButtonClick(dialog, which) == 1) {
                                return;
                            }

                            //复制到剪切板
                            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            // wechatNumber is copied as plain text under the label "Label", then
                            // the server's toastText is shown.
                            ClipData mClipData = ClipData.newPlainText("Label", houseAnalyzeResultBean.wechatNumber);
                            cm.setPrimaryClip(mClipData);
                            //toast
                            ToastUtil2.show(houseAnalyzeResultBean.toastText);
                            //关闭页面
                            if (bottomDialog != null && bottomDialog.isShowing()) {
                                // The bottom dialog is closed only if showing, then the confirm
                                // dialog, then the activity unless it is already finishing.
                                bottomDialog.dismiss();
                            }
                            dialog.dismiss();
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }).show();
                }
            }

            @Override
            public void failSubmitHouseAnalyze(BaseResultDataInfo dataInfo) {
                if (PatchProxy.proxy(new Object[]{dataInfo}, this, changeQuickRedirect, false, 15393, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The local network-error result always carries a message, so the string resource
                // is the fallback only for server failures with an empty message.
                if (!TextUtils.isEmpty(dataInfo.getMessage())) {
                    ToastUtil2.show(dataInfo.getMessage());
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }
}
