/*
 * A bottom bar for a case detail page that shows the advisor's avatar and name and lets the user
 * chat online, consult by phone or book a callback about the case's author. bindData stores the
 * bean, fills the header and builds the params map, which the chat, phone and appointment paths
 * all send on; it then calls switchView so the buttons match app config. One click listener tells
 * the tapped view apart by identity. Chat needs a login first, and a failed one-tap login opens
 * the login page. setRootLayout supplies the view that the phone and appointment helpers receive.
 */
package com.cydetec.jinggong.activity.picture.casedetail.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.config.AppConfigManager;
import com.ke.libcore.base.support.account.OneLoginHelper;
import com.ke.libcore.base.support.account.UserManager;
import com.ke.libcore.base.support.im.chat.ImChatHelper;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.analytics.event.TrackEvent;
import com.ke.libcore.support.im.engine.lib.send.ImAttrBuilder;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.casedetail.CaseDetailBean;
import com.ke.libcore.support.net.bean.im.ImUserId;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.common.dig.refer.ReferClient;
import com.cydetec.common.dig.refer.page.PageUICode;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.multiunit.consultation.ConsultationManager;
import com.cydetec.router2.Router;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomView extends RelativeLayout {

    private static final String TAG = "BottomView";

    private View mUserWrapView;
    private ImageView mHeadView;
    private ImageView mHeadTag;
    private TextView mNameView;
    private View mImView;
    private View mTelView;
    private View mAppointView;
    private CaseDetailBean mCaseDetailBean;
    /**
     * Filled by bindData and reused on every click; it is never cleared, so a key such as
     * willDesignerId stays from an earlier bind when a later bean has no author.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Stays null until setRootLayout is called, and is handed as-is to AppointTelWindow and
     * ConsultationManager.
     */
    private View mContentView;

    public BottomView(Context context) {
        super(context);
        init();
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflating with this as root attaches the layout's children directly to the bar; all four
     * clickable views share mOnClickListener.
     */
    private void init() {
        View view = View.inflate(getContext(), R.layout.case_detail_bottom, this);
        mUserWrapView = view.findViewById(R.id.user_wrapper);
        mUserWrapView.setOnClickListener(mOnClickListener);

        mHeadView = (ImageView) view.findViewById(R.id.head);
        mHeadTag = (ImageView) view.findViewById(R.id.author_tag_certify);
        mNameView = (TextView) view.findViewById(R.id.name);
        mImView = view.findViewById(R.id.im);
        mAppointView = view.findViewById(R.id.tv_not_work_time);
        mAppointView.setOnClickListener(mOnClickListener);
        mImView.setOnClickListener(mOnClickListener);

        mTelView = view.findViewById(R.id.tel);
        mTelView.setOnClickListener(mOnClickListener);

    }

    public void setRootLayout(View view){
        mContentView = view;
    }

    /**
     * A null bean hides the whole bar and returns early, leaving params as they were; a bean
     * without an advisor keeps whatever avatar and name were shown before.
     */
    public void bindData(CaseDetailBean caseDetailBean) {
        mCaseDetailBean = caseDetailBean;
        if (null == mCaseDetailBean) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        if (mCaseDetailBean.advisor != null) {
            LJImageLoader.with(getContext()).url(mCaseDetailBean.advisor.avatar).asCircle().into(mHeadView);
            mNameView.setText(mCaseDetailBean.advisor.name);
        }

        // A JSONException is only printed, and extra is still written with whatever keys were put
        // before the failure.
        JSONObject extraJson = new JSONObject();
        try {
            if (null != mCaseDetailBean.shareInfo) {
                extraJson.put("schema", mCaseDetailBean.shareInfo.schema);
            }
            extraJson.put("title", "装修案例");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("extra", extraJson.toString());
        params.put("albumCaseId", mCaseDetailBean.albumCaseId);
        if (mCaseDetailBean.author != null) {
            params.put("willDesignerId", mCaseDetailBean.author.id);
        }
        params.put("pageId", "app_case_detail");
        params.put("tel", "bottom_tab");
        params.put("im", "bottom_tab_im");
        // Runs last, so visibility follows the current config after each bind.
        switchView();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mUserWrapView) {

            } else if (v == mImView) {
                // When logged out, a successful one-tap login continues to the chat; a failure
                // routes to the login page using the application context.
                if (!UserManager.getInstance().isLogin()) {
                    OneLoginHelper.login(new OneLoginHelper.OneLoginListener() {
                        @Override
                        public void onOneLoginSuccess() {
                            jump2ChatDetail();
                        }

                        @Override
                        public void onOneLoginFailure() {
                            Router.create(RouteUrls.LOGIN).navigate(MyApplication.getAppContext());
                        }
                    });
                } else {
                    jump2ChatDetail();
                }

            } else if (v == mTelView) {
                initConsultationManager();
            } else if (v == mAppointView) {
                // The appointment window is keyed by the author id, so a tap does nothing without
                // an author.
                if (null != mCaseDetailBean && null != mCaseDetailBean.author) {
                    AppointTelWindow appointTelWindow = new AppointTelWindow(getContext());
                    appointTelWindow.show(mContentView, null, mCaseDetailBean.author.id,params);
                }
            }

        }
    };

    /**
     * Called only from the ConsultationManager callback; it posts the tracking event only when an
     * author is present.
     */
    private void appointmentTelStatus() {
        if (null != mCaseDetailBean && null != mCaseDetailBean.author) {
            Logger.e(TAG, "案例详情-预约回电上传埋点");
            new TrackEvent("30656")
                    .setUiCode("case/detail")
                    .setEventType(3)
                    .addParam("exhi_source", ReferClient.getRefUICode(PageUICode.getDigUICode()))
                    .addParam("leads_source", "case/detail")
                    .addParam("leads_object", "设计师")
                    .post();
        }
    }

    private void jump2ChatDetail() {
        Logger.e(TAG, "案例详情-在线咨询上传埋点");
        // The tracking event is posted before the null check, so it is sent even when no bean is
        // bound.
        new TrackEvent("30655")
                .setUiCode("case/detail")
                .setEventType(3)
                .addParam("exhi_source", ReferClient.getRefUICode(PageUICode.getDigUICode()))
                .addParam("leads_source", "case/detail")
                .addParam("leads_object", "设计师")
                .post();

        if (mCaseDetailBean == null) {
            return;
        }

        // Built before the author check; the response callback captures it and passes it to
        // startChat.
        ImAttrBuilder attrBuild = new ImAttrBuilder().setSource("app_yezhu_zhuangxiu_detail_case")
                .put("pageId", PageUICode.getDigUICode())
                .put("buttonId","casedetail")
                .put("id", mCaseDetailBean.albumCaseId)
                .put("pageType", "album-case");

        // Without an author no chat starts; otherwise the message is formatted from the string
        // resource with the author's name and the case title.
        if (mCaseDetailBean.author != null) {
            final String msg = String.format(AppContextUtils.getString(R.string.want_konw_case), mCaseDetailBean.author.name, mCaseDetailBean.title);
            ImChatHelper.requestImUserId(params, new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>(){

                @Override
                public void onResponse(BaseResultDataInfo<ImUserId> response, Throwable throwable, LinkCall<BaseResultDataInfo<ImUserId>> call) {
                    super.onResponse(response, throwable, call);

                    // The chat opens only on a successful response that carries data; a failed
                    // request or a null response leaves the user where they are.
                    if (response != null && response.data != null && response.isSuccess()) {
                        ImChatHelper.startChat(BottomView.this.getContext(), response.data.imUserId, msg, attrBuild);
                    }
                }
            });
        }

    }

    /**
     * Creates a fresh ConsultationManager on every tap, with its own listener.
     */
    private void initConsultationManager() {
        // Without an author there is no designer to call
        if (mCaseDetailBean == null || mCaseDetailBean.author == null) {
            return;
        }
        ConsultationManager consultationManager = new ConsultationManager(getContext(), "app_beiwojiazhuang_zhuangxiu_main_anlixiangqing");
        consultationManager.setConsultationListener(new ConsultationManager.ConsultationListener() {
            @Override
            public void appointmentTel() {
                appointmentTelStatus();
            }
        });
        consultationManager.consultByTel(mCaseDetailBean.author.id,mContentView,params);
    }


    /****************************撮合业务逻辑****************************/
    public void switchView() {
        // Does nothing unless all three views exist and appointments are enabled; then online
        // consultation shows phone and chat and hides the appointment button, otherwise the
        // reverse. With appointments disabled, visibility stays as the layout set it.
        if (mTelView != null && mImView != null && mAppointView != null && AppConfigManager.getInstance().isAppointEnabled()){
            if (AppConfigManager.getInstance().isOnlineConsult()) {
                mTelView.setVisibility(VISIBLE);
                mImView.setVisibility(VISIBLE);
                mAppointView.setVisibility(GONE);
            } else {
                mTelView.setVisibility(GONE);
                mImView.setVisibility(GONE);
                mAppointView.setVisibility(VISIBLE);
            }
        }
    }
}
