/*
 * Drives the designer detail page. sendRequest fetches the detail by designer id, and extractData
 * turns the result into list items through DesignerDetailHelper, then wires the title bar, IM and
 * phone buttons. loadAttentionData runs a separate request for the attention status. It stores the
 * result for later calls to extractData and pushes it straight into the header wrap. Because both
 * requests are asynchronous, the header item carries attention data only if loadAttentionData
 * finished before extractData ran; otherwise the wrap receives it through bindAttentionData. The
 * IM button waits for a login before opening a chat, and the phone button hands off to the contact
 * manager.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.im.engine.lib.send.ImSendParams;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designerdetail.contact.DesignerDetailContactManager;
import com.cydetec.jinggong.sdk.activity.designerdetail.wrap.DesignerDetailHeaderWrap;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerAttentionBean;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class DesignerDetailPresenter extends RefreshStatePresenter<DesignerDetailBean, BaseItemDto> {
    private Context mContext;
    private View mRootView;
    private JGTitleBar mTitleBar;
    private TextView mIm;
    private TextView mTel;
    private String mDesignerId;
    /**
     * Written only by loadAttentionData's callback and read by extractData. It stays null until
     * the first attention response arrives, and a null response clears it again.
     */
    private DesignerAttentionBean mDesignerAttentionBean;

    /**
     * Port tag shared by the IM consult parameters and the phone contact manager, so both contact
     * paths report the same source.
     */
    private String detailPort = "app_yezhu_zhuangxiu_detail_designer";

    /**
     * Header wrap that receives attention data directly, without the list being rebuilt.
     */
    private DesignerDetailHeaderWrap mDeaderWrap;

    public DesignerDetailPresenter(Context context, PullRefreshRecycleView recycleView, View rootView, JGTitleBar titleBar,
                                   TextView im, TextView tel, String designId, DesignerDetailHeaderWrap deaderWrap) {
        super(recycleView);
        mContext = context;
        mRootView = rootView;
        mTitleBar = titleBar;
        mIm = im;
        mTel = tel;
        mDesignerId = designId;
        mDeaderWrap = deaderWrap;
    }

    @Override
    public void extractData(DesignerDetailBean data, List<BaseItemDto> items) {

        // Passes whatever attention data is stored at this moment. If the attention request has
        // not returned yet, the header item is built without it.
        List<BaseItemDto> baseItemDtos = DesignerDetailHelper.extractPageList(data, mDesignerAttentionBean);

        if (!CollectionUtil2.isEmpty(baseItemDtos)) {
            items.addAll(baseItemDtos);
            // Listeners are wired only when the helper produced items. A null response skips them,
            // and each successful extraction replaces the earlier click listeners.
            initListener(data.priceSchema, data.shareInfo, data.imUserId);
        }
        // Keeps the title bar's existing title when displayName is empty.
        if (mTitleBar != null && !TextUtils.isEmpty(getData().displayName)) {
            mTitleBar.setTitle(getData().displayName);
        }

    }

    /**
     * Fetches the follow status for mDesignerId on its own request, separate from the page's
     * refresh cycle.
     */
    public void loadAttentionData() {
        RetrofitFactory.createRetrofitService(JingGongApiService.class).
                getDesignerAttentionStatus(mDesignerId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<DesignerAttentionBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<DesignerAttentionBean> designerDetailBeanBaseResultDataInfo, Throwable throwable, LinkCall linkCall) {
                super.onResponse(designerDetailBeanBaseResultDataInfo, throwable, linkCall);
                // A null result counts as a failure: the stored attention data is dropped and an
                // error toast is shown.
                if (designerDetailBeanBaseResultDataInfo == null) {
                    mDesignerAttentionBean = null;
                    ToastUtil2.show(R.string.something_wrong);
                    return;
                }
                // Stored even when the result is not a success, so extractData may receive a null
                // or unsuccessful payload's data.
                mDesignerAttentionBean = designerDetailBeanBaseResultDataInfo.data;

                // The header wrap is updated only for a successful response with data; other
                // results leave the wrap as it was.
                if (designerDetailBeanBaseResultDataInfo.isSuccess() && designerDetailBeanBaseResultDataInfo.data != null) {
                    if (mDeaderWrap != null) {
                        mDeaderWrap.bindAttentionData(designerDetailBeanBaseResultDataInfo.data);
                    }
                }
            }
        });

    }

    /**
     * The page number is not used: every call fetches the same single detail for mDesignerId. The
     * enqueued call is returned to the base presenter.
     */
    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<DesignerDetailBean>> callbackAdapter) {
        LinkCall<BaseResultDataInfo<DesignerDetailBean>> detailBeanLinkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getDesignerDetail(mDesignerId);
        detailBeanLinkCall.enqueue(callbackAdapter);
        return detailBeanLinkCall;
    }

    /**
     * 初始化监听
     */
    private void initListener(String priceSchema, final ShareBean shareBean, final String imUserId) {
        // Without share info the share icon is hidden. With share info the click shares that bean
        // through ShareHelper.
        if (shareBean == null) {
            mTitleBar.hideShareIcon(); // 隐藏分享
        } else {
            mTitleBar.setShareClickListener(new JGTitleBar.ShareClickListener() {
                @Override
                public void onShareClick() {
                    ShareHelper.share(mContext, shareBean);
                }
            });
        }

        mIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A return value of 1 from the analytics bridge ends the click handling here.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (LoginManager.getInstance().isLogin()) {
                    jump2ChatDetail(imUserId);
                } else {
                    // For a user who is not logged in, the callback is registered before login
                    // starts. After a successful login it opens the chat that was asked for.
                    LoginManager.getInstance().setLoginCallback(new LoginManager.LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            jump2ChatDetail(imUserId);
                            // The callback removes itself on both success and cancel, so a later
                            // login elsewhere does not open this chat again.
                            LoginManager.getInstance().removeLoginCallback(this);
                        }

                        @Override
                        public void onLoginCancel() {
                            LoginManager.getInstance().removeLoginCallback(this);
                        }
                    });
                    LoginManager.getInstance().startLogin(v.getContext());
                }
            }
        });
        mTel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                initConsultationManager();
            }
        });
    }

    /**
     * Returns an empty string instead of null when the loaded detail has no display name.
     */
    public String getTitleText() {
        String displayName = getData().displayName;
        return (displayName == null) ? "" : displayName;
    }

    private void jump2ChatDetail(String imUserId) {
        // Posts a click event for the IM entry before the consult starts. Page and button ids are
        // attached to the IM parameters below.
        new ModuleClickEvent("30655").uicode("designer/profile/app").action(1).putParam("leads_source", "designer/profile/app").post();
        ImSendParams params = new ImSendParams()
                .setPort(detailPort)
                .putData("pageId", "designer_profile")
                .putData("buttonId", "imbutton");
        // The opening consult title is a fixed prefix followed by the designer's display name.
        String title = "我想了解设计师" + getData().displayName;

        ImSchemaUtils.startConsult(mContext, imUserId, title, params);
    }

    /**
     * A new contact manager is created on each tap. It gets the designer id and the root view for
     * the phone consultation.
     */
    private void initConsultationManager() {
        DesignerDetailContactManager contactManager = new DesignerDetailContactManager(mContext, detailPort);
        contactManager.consultByTel(mDesignerId, mRootView);
    }

}
