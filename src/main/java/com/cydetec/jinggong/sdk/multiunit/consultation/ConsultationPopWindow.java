/*
 * Shows a full-screen popup that offers either online consultation or a callback booking for an
 * author, and forwards the choice. Callers configure it with setters for the root layout, params,
 * message and port, then call show with the author and item id; tapping the backdrop or cancel
 * dismisses it. Online consultation ensures login, posts a click event and fetches an IM user id
 * before opening the chat with source data derived from portFrom. A callback booking builds a
 * ConsultationManager that either dials or shows the booking window, and posts its own click event
 * through the listener.
 */
package com.cydetec.jinggong.sdk.multiunit.consultation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.user.AuthorBean;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.im.engine.lib.send.ImSendParams;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImUserId;
import com.cydetec.common.dig.refer.ReferClient;
import com.cydetec.common.dig.refer.page.PageUICode;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 【在线咨询】【预约电话】弹窗
 *
 */

public class ConsultationPopWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ConsultationPopWindow";
    /**
     * Only VIDEO_DETAIL_PORT is tested against, so any other value, including the default
     * BIG_PIC_DETAIL_PORT, selects the picture-detail strings.
     */
    public static final int BIG_PIC_DETAIL_PORT = 0x0001; //大图详情页
    public static final int VIDEO_DETAIL_PORT = 0x0002; //视频详情页
    private int portFrom = BIG_PIC_DETAIL_PORT;

    private PopupWindow mPopupWindow;
    private View mOnlineConsultation;//在线咨询
    private View mSubscribeTel;//预约回电
    private String uiCode;
    /**
     * Passed to ImSchemaUtils.startConsult; it stays an empty string unless setMsg is called.
     */
    private String msg = "";
    /**
     * Set by show; while it is null, both actions only dismiss the popup, and online consultation
     * still posts its click event.
     */
    private AuthorBean mAuthorBean;
    private String mId;
    private Context mContext;
    /**
     * Anchor for the booking window opened through ConsultationManager; it must be set with
     * setRootLayout before a callback is booked.
     */
    private View rootLayout;
    /**
     * Sent both to the IM user id lookup and to ConsultationManager, which copies its entries into
     * its own map.
     */
    private Map<String, Object> params;

    /**
     * init runs before the fields are assigned; it inflates with the application context, so the
     * popup view does not depend on the context passed here.
     */
    public ConsultationPopWindow(String uiCode, Context context) {
        init();
        this.uiCode = uiCode;
        this.mContext = context;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Author and id are stored before showing; a failure in showAtLocation is printed and
     * swallowed, so they stay stored while the popup is not shown.
     */
    public void show(View parentView, AuthorBean bean, String id) {
        if (PatchProxy.proxy(new Object[]{parentView, bean, id}, this, changeQuickRedirect, false, 19650, new Class[]{View.class, AuthorBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mAuthorBean = bean;
        mId = id;
        try {
            mPopupWindow.showAtLocation(parentView, Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRootLayout(View rootLayout){
        this.rootLayout = rootLayout;
    }
    /**
     * 在线咨询与预约电话请求用到的参数
     */
    public void setAppointData(Map params) {
        // Keeps the caller's map itself, so later changes the caller makes to it are seen by both
        // actions.
        this.params = params;
    }

    public void setPortFrom(int port) {
        portFrom = port;
    }

    /**
     * Called from every button as well; exceptions from dismiss are printed and ignored.
     */
    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the popup once per instance: taps on the inflated root view and on the cancel button
     * dismiss it, and both action views share mOnClickListener.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View v = View.inflate(MyApplication.getInstance(), R.layout.consultation_pop, null);
        v.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19656, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismissPopWindow();
            }
        });
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19657, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismissPopWindow();
            }
        });

        // Full-screen and focusable, with a transparent ColorDrawable set as the background.
        mPopupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mOnlineConsultation = v.findViewById(R.id.online_consultation);
        mOnlineConsultation.setOnClickListener(mOnClickListener);
        mSubscribeTel = v.findViewById(R.id.subscribe_tel);
        mSubscribeTel.setOnClickListener(mOnClickListener);
    }

    /**
     * Initialized with the field declarations, which run before the constructor body, so it is
     * already set when init attaches it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19658, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            // The popup is dismissed before either action, so it does not stay open over the login
            // screen or the booking window.
            if (v == mOnlineConsultation) {//在线咨询按钮
                dismissPopWindow();
                // When not logged in, a login callback is registered before login starts; it opens
                // the chat on success and unregisters itself on both success and cancel.
                if (!LoginManager.getInstance().isLogin()) {
                    LoginManager.getInstance().addLoginCallback(new LoginManager.LoginCallback() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoginSuccess() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19659, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            jump2ChatDetail();
                            LoginManager.getInstance().removeLoginCallback(this);
                        }

                        @Override
                        public void onLoginCancel() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19660, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            LoginManager.getInstance().removeLoginCallback(this);

                        }
                    });
                    LoginManager.getInstance().startLogin(v.getContext());
                } else {
                    jump2ChatDetail();
                }
            } else if (v == mSubscribeTel) {//预约回电
                dismissPopWindow();
                initConsultationManager();
            }
        }
    };

    /**
     * Uses a fixed port string and the author's id as the designer id; the listener routes a
     * booking back to appointmentTelStatus, which posts the booking event.
     */
    private void initConsultationManager(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAuthorBean != null) {
            ConsultationManager manager= new  ConsultationManager(mContext,"app_beiwojiazhuang_zhuangxiu_main_tupianxiangqing");
            manager.setConsultationListener(new ConsultationManager.ConsultationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void appointmentTel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19661, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    appointmentTelStatus();
                }
            });
            manager.consultByTel(mAuthorBean.id,rootLayout,params);
        }
    }

    /**
     * The click event is posted whether or not an author is set; the IM steps below need
     * mAuthorBean.
     */
    private void jump2ChatDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "图片详情页-在线咨询留资上传埋点");
        new ModuleClickEvent("30655")
                .uicode(uiCode)
                .action(3)
                .put("exhi_source", ReferClient.getRefUICode(PageUICode.getDigUICode()))
                .put("leads_source", uiCode)
                .put("leads_object", "设计师")
                .post();
        if (mAuthorBean != null) {
            // This local params shadows the field, hence this.params for the lookup; inside the
            // callback, params refers to this ImSendParams.
            ImSendParams params = new ImSendParams()
                    .setPort(getDetailPort())//传给IM端的接入来源
                    .putData("pageId", PageUICode.getDigUICode())//传给IM端的来源页面
                    .putData("buttonId", getPortBtnId())//传给IM端的点击button的id
                    .putData("id", mId)//传给IM端的id
                    .putData("pageType", getPageType());//传给IM端的分类

            ImSchemaUtils.requestImUserId(this.params, new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(BaseResultDataInfo<ImUserId> response, Throwable throwable, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{response, throwable, call}, this, changeQuickRedirect, false, 19662, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onResponse(response, throwable, call);
                    // The chat opens only on a successful response that carries data; otherwise
                    // the flow ends after the adapter's base handling.
                    if(response!=null &&response.data!=null && response.isSuccess()){
                        ImSchemaUtils.startConsult(MyApplication.getInstance(),response.data.imUserId, msg,
                                params);
                    }
                }
            });
        }
    }

    /**
     * portFrom 2 gives "single-video"; 1 or any other value gives "album-image".
     */
    private String getPageType() {
        return portFrom == VIDEO_DETAIL_PORT ? "single-video" : "album-image";
    }

    /**
     * Same rule as getPageType: VIDEO_DETAIL_PORT picks the video source, and every other value
     * picks the picture source.
     */
    private String getDetailPort() {
        return portFrom == VIDEO_DETAIL_PORT ? "app_yezhu_zhuangxiu_detail_video" : "app_yezhu_zhuangxiu_detail_picture";
    }

    private String getPortBtnId() {
        return portFrom == VIDEO_DETAIL_PORT ? "videodetail" : "picturedetail";
    }
    /**
     *  预约回电的状态-点击后调用预约电话的埋点上传
     */
    private void appointmentTelStatus() {
        // Posts event 30656 with the same fields as the online consultation event, and only while
        // an author is set.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAuthorBean != null) {
            Logger.e(TAG, "图片详情页-预约回电留资上传埋点");
            new ModuleClickEvent("30656")
                    .uicode(uiCode)
                    .action(3)
                    .put("exhi_source", ReferClient.getRefUICode(PageUICode.getDigUICode()))
                    .put("leads_source", uiCode)
                    .put("leads_object", "设计师")
                    .post();
        }
    }
}
