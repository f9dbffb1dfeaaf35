/*
 * Renders the case detail bottom bar, with a price button, a chat area and a phone button that all
 * share one click listener. bindData stores the case, hides the bar when the case is null, and
 * fills the shared params map that the chat and phone paths later send. A price tap posts a click
 * event and opens the case's price scheme. A chat tap makes sure the user is logged in, then looks
 * up an IM user id and opens a consult. A phone tap builds a ConsultationManager around the root
 * view given to setRootLayout.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImUserId;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.dig.refer.ReferClient;
import com.cydetec.common.dig.refer.page.PageUICode;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;
import com.cydetec.jinggong.sdk.multiunit.consultation.ConsultationManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.im.engine.lib.send.ImSendParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom bar of the case detail page with price, chat and phone buttons. The price handler reads
 * mCaseDetailBean without a null check, so bindData must have run with a non-null bean first.
 */
public class BottomView extends RelativeLayout {
    /**
     * Log tag for the Logger.e calls that mark the chat and appointment events.
     */
    private static final String TAG = "BottomView";
    /**
     * Root view handed to consultByTel; it stays null unless setRootLayout is called.
     */
    private View mContentView;
    private TextView mPriceView;
    private LinearLayout mImView;
    private TextView mTelView;
    /**
     * Replaced on every bindData call and may be null; the chat and phone paths check it, but the
     * price path does not.
     */
    private CaseDetailBean mCaseDetailBean;
    /**
     * Sent as-is to requestImUserId and consultByTel. Entries are overwritten but never removed,
     * so a willDesignerId from an earlier bind stays when the new case has no author.
     */
    private Map<String, Object> params = new HashMap<>();


    public BottomView(Context context) {
        super(context);
        init();
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs after the field initializers, so mOnClickListener already exists when it is attached
     * here. The layout is inflated into this view, which makes contentView this view itself.
     */
    private void init() {
        View contentView = inflate(getContext(), R.layout.case_detail_bottom, this);
        mPriceView = contentView.findViewById(R.id.tv_price);
        mPriceView.setOnClickListener(mOnClickListener);
        mImView = contentView.findViewById(R.id.ll_im);
        mImView.setOnClickListener(mOnClickListener);
        mTelView = contentView.findViewById(R.id.tv_tel);
        mTelView.setOnClickListener(mOnClickListener);
    }

    public void setRootLayout(View contentView) {
        mContentView = contentView;
    }

    /**
     * Null hides the bar and returns early, leaving params as the previous bind left them.
     */
    public void bindData(CaseDetailBean data) {
        mCaseDetailBean = data;
        if (mCaseDetailBean == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // The extra JSON always gets a title, and gets the share schema only when shareInfo
        // exists. On an exception the partly filled object is still stored.
        JSONObject jsonObject = new JSONObject();
        try {
            if (mCaseDetailBean.shareInfo != null) {
                jsonObject.put("schema", mCaseDetailBean.shareInfo.schema);
            }
            jsonObject.put("title", "装修案例");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("extra", jsonObject.toString());
        params.put("albumCaseId", mCaseDetailBean.albumCaseId);
        if (mCaseDetailBean.author != null) {
            params.put("willDesignerId", mCaseDetailBean.author.id);
        }
        // These fixed keys tag the page and which button triggered the lead.
        params.put("pageId", "app_case_detail");
        params.put("tel", "bottom_tab");
        params.put("im", "bottom_tab_im");

        // Refreshes the phone label for the current service-hours state.
        switchView();
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the analytics bridge returns 1, the click counts as consumed and no handler
            // runs.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (v == mPriceView) {
                new ModuleClickEvent("35513").uicode("case/detail").action(2)
                        .put("leads_source", "case/detail")
                        .put("leads_object", "设计师").post();
                // Reads priceSchema directly, so a click before a non-null bindData would fail
                // here.
                RouteNavigator.openScheme(getContext(), mCaseDetailBean.priceSchema);
            } else if (v == mImView) {
                // For a logged-out user, this registers a one-shot callback that continues to chat
                // on success, then starts login.
                if (!LoginManager.getInstance().isLogin()) {
                    LoginManager.getInstance().addLoginCallback(new LoginManager.LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            jump2ChatDetail();
                            // Removing the callback in both outcomes keeps later logins from
                            // reopening the chat.
                            LoginManager.getInstance().removeLoginCallback(this);
                        }

                        @Override
                        public void onLoginCancel() {
                            LoginManager.getInstance().removeLoginCallback(this);
                        }
                    });
                    LoginManager.getInstance().startLogin(v.getContext());
                } else {
                    jump2ChatDetail();
                }
            } else if (v == mTelView) {
                initConsultationManager();
            }
        }
    };

    /**
     * Posts the appointment event only for a bound case that has an author; otherwise it does
     * nothing.
     */
    private void appointmentTelStatus() {
        if (mCaseDetailBean != null && mCaseDetailBean.author != null) {
            Logger.e(TAG, "案例详情-预约回电上传埋点");
            new ModuleClickEvent("30656").uicode("case/detail").action(3)
                    .put("exhi_source", ReferClient.getRefUICode(PageUICode.getDigUICode()))
                    .put("leads_source", "case/detail")
                    .put("leads_object", "设计师").post();
        }

    }

    /**
     * The chat event is posted before the null check, so it fires even when no case is bound.
     */
    private void jump2ChatDetail() {
        Logger.e(TAG, "案例详情-在线咨询上传埋点");
        new ModuleClickEvent("30655").uicode("case/detail").action(3)
                .put("exhi_source", ReferClient.getRefUICode(PageUICode.getDigUICode()))
                .put("leads_source", "case/detail")
                .put("leads_object", "设计师").post();

        // Before bindData has bound a case there is nothing to consult about.
        if (mCaseDetailBean == null) {
            return;
        }
        // These consult attributes tag the source port, page, button and case id sent with the
        // chat.
        ImSendParams attrBuild = new ImSendParams()
                .setPort("app_yezhu_zhuangxiu_detail_case")
                .putData("pageId", PageUICode.getDigUICode())
                .putData("buttonId", "casedetail")
                .putData("id", mCaseDetailBean.albumCaseId)
                .putData("pageType", "album-case");
        // Without an author no IM lookup is made, so the tap only posts the event.
        if (mCaseDetailBean.author != null) {
            // The prefilled message is formatted from a string resource with the author's name and
            // the case title.
            String msg = String.format(AppContextUtils.getString(R.string.want_konw_case),
                    mCaseDetailBean.author.name, mCaseDetailBean.title);

            // The IM user id is fetched with the shared params, and the consult opens from the
            // async response.
            ImSchemaUtils.requestImUserId(params, new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>() {
                @Override
                public void onResponse(BaseResultDataInfo<ImUserId> data, Throwable error, LinkCall call) {
                    super.onResponse(data, error, call);
                    // The consult opens only for a successful, non-null response with data;
                    // failures are dropped without feedback.
                    if (data != null && data.data != null && data.isSuccess()) {
                        ImSchemaUtils.startConsult(getContext(), data.data.imUserId, msg, attrBuild);
                    }
                }
            });
        }
    }

    /**
     * A new manager is created for each tap on a bound case with an author, and its listener posts
     * the appointment event when an appointment is made.
     */
    private void initConsultationManager() {
        // Without a bound case or its author there is no consultation target; mContentView must be set.
        if (mCaseDetailBean == null || mCaseDetailBean.author == null) {
            return;
        }
        // A fresh manager with a fixed source key is created on every tap.
        ConsultationManager consultationManager = new ConsultationManager(getContext(), "app_beiwojiazhuang_zhuangxiu_main_anlixiangqing");
        consultationManager.setConsultationListener(new ConsultationManager.ConsultationListener() {
            @Override
            public void appointmentTel() {
                appointmentTelStatus();
            }
        });
        // Uses the author id, the root view from setRootLayout and the shared params.
        consultationManager.consultByTel(mCaseDetailBean.author.id, mContentView, params);
    }

    /**
     * Public, so callers can refresh the label when service hours change; it returns early when
     * there is no phone view.
     */
    public void switchView() {
        if (mTelView == null) {
            return;
        }
        // Inside service hours the label offers a phone consult; outside them it offers an
        // appointment with the designer.
        boolean inServiceHours = GlobalConfigManager.getInstance().isInServiceHours();
        if (inServiceHours) {
            mTelView.setText(getResources().getString(R.string.tel_consult));
        } else {
            mTelView.setText(getResources().getString(R.string.appoint_ask_designer));
        }
    }
}
