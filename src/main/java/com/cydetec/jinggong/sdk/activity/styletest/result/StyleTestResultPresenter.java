/*
 * Loads the style test result for one session and turns it into list items through
 * StyleTestResultItemHelper. From the same response it sets the title bar's title, the share icon
 * and the bottom button. Evaluate card data is fetched separately by loadEvaluateData and reported
 * to the base class through onDependencyDataUpdate. extractData then inserts the card only while
 * hasEvaluateCard is false. The card is removed from both mListItems and the adapter when the
 * evaluate data comes back empty or a submission succeeds. Requests made by sendRequest are
 * recorded in callList so that cancel can stop them.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUri;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.activity.frame.bean.CommonEvaluateBean;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.CommonEvaluateWrap;
import com.ke.libcore.base.support.net.bean.frame.EvaluateBean;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.result.StyleTestResultResponse;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class StyleTestResultPresenter extends RefreshStatePresenter<StyleTestResultResponse, BaseItemDto> {

    /**
     * Holds every call started by sendRequest until cancel cancels and clears them.
     */
    private List<LinkCall> callList = new ArrayList<>();
    private Context context;
    private JGTitleBar titleBar;
    private View bottomLayout;
    private TextView bottomText;
    private CommonEvaluateWrap mEvaluateWrap;
    private CommonEvaluateBean mCommonEvaluateBean;
    /**
     * Once true, extractData passes null as the evaluate bean, so the helper adds the card at most
     * once for this presenter.
     */
    private boolean hasEvaluateCard = false;//是否已经添加过评价卡片
    /**
     * Style name from the latest response; it is sent with the bottom button's click event.
     */
    private String style_tag;

    private String sessionId;


    public StyleTestResultPresenter(PullRefreshRecycleView recycleView, Context context, JGTitleBar titleBar, View bottomLayout, TextView bottomText, String sessionId) {
        super(recycleView);
        this.context = context;
        this.sessionId = sessionId;
        this.titleBar = titleBar;
        this.bottomLayout = bottomLayout;
        this.bottomText = bottomText;
    }


    @Override
    public void onLoadDiskComplete() {

    }

    @Override
    public void extractData(StyleTestResultResponse styleTestResultResponse, List<BaseItemDto> listItems) {
        // The title changes only for a non-empty title, so an empty one keeps the current title;
        // the share icon is shown or hidden depending on whether shareInfo is present.
        if (titleBar != null && styleTestResultResponse != null) {
            if (!TextUtils.isEmpty(styleTestResultResponse.title)) {
                titleBar.setTitle(styleTestResultResponse.title);
            }

            if (styleTestResultResponse.shareInfo != null) {
                titleBar.showShareIcon();
                titleBar.setShareClickListener(new JGTitleBar.ShareClickListener() {
                    @Override
                    public void onShareClick() {
                        // Shares the shareInfo of the response that configured this listener; a
                        // later response replaces the listener.
                        ShareHelper.share(context, styleTestResultResponse.shareInfo);
                    }
                });
            } else {
                titleBar.hideShareIcon();
            }
        }

        if (styleTestResultResponse.style != null) {
            style_tag = styleTestResultResponse.style.name;
        }
        // Without buttonInfo the bottom layout's visibility is left as it was; with it,
        // initBottomButton decides whether the layout is shown.
        if (bottomLayout != null && styleTestResultResponse != null && styleTestResultResponse.buttonInfo != null) {
            initBottomButton(styleTestResultResponse.buttonInfo);
        }

        List<BaseItemDto> list;
        // The evaluate bean is passed only on the first extraction after it has loaded; every
        // other call passes null, so the card is not inserted twice.
        if (!hasEvaluateCard && mCommonEvaluateBean != null) {
            list = StyleTestResultItemHelper.extractPageList(styleTestResultResponse, mCommonEvaluateBean);
            hasEvaluateCard = true;
        } else {
            list = StyleTestResultItemHelper.extractPageList(styleTestResultResponse, null);
        }
        // The helper returns null for a null response, and this check then leaves listItems
        // untouched.
        if (!CollectionUtil2.isEmpty(list)) {
            listItems.addAll(list);
        }
    }

    @Override
    public LinkCall sendRequest(int pageNum, LinkCallbackAdapter<BaseResultDataInfo<StyleTestResultResponse>> linkCallbackAdapter) {
        // Each request asks for the result of the stored sessionId.
        LinkCall<BaseResultDataInfo<StyleTestResultResponse>> dataInfoLinkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).styleTestQueryResult(sessionId);
        dataInfoLinkCall.enqueue(linkCallbackAdapter);
        // Recorded so that cancel can stop it when the activity is destroyed.
        callList.add(dataInfoLinkCall);
        return dataInfoLinkCall;
    }

    private void initBottomButton(final StyleTestResultResponse.ButtonInfoBean buttonInfo) {
        // A button with no text or no schema is hidden, since it would have nothing to show or
        // nowhere to open.
        if (buttonInfo == null || TextUtils.isEmpty(buttonInfo.text) || TextUtils.isEmpty(buttonInfo.schema)) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        bottomText.setText(buttonInfo.text);
        bottomLayout.setVisibility(View.VISIBLE);
        bottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click ends here with no event and no
                // navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // style_tag falls back to an empty string when no style has been seen.
                new ModuleClickEvent("46450").uicode("style/result").action(1).put("style_tag", style_tag != null ? style_tag : "").post();
                // When the user is not logged in, a one-login callback is registered: on success
                // it opens the button schema, and on failure it routes to the login page using the
                // application context.
                if (!LoginManager.getInstance().isLogin()) {
                    OneLoginHelper2.registerCallback(new OneLoginHelper2.OneLoginCallback() {
                        @Override
                        public void onOneLoginSuccess() {
                            RouteNavigator.openScheme(context, buttonInfo.schema);

                        }

                        @Override
                        public void onOneLoginFailure() {
                            Router.create(RouteUri.LOGIN).navigate(MyApplication.getInstance());
                        }
                    });
                } else {
                    RouteNavigator.openScheme(context, buttonInfo.schema);
                }
            }
        });

    }

    /**
     * A null wrap is ignored. Otherwise a successful submission removes the evaluate card from the
     * list.
     */
    public void setEvaluateView(CommonEvaluateWrap evaluateWrap) {
        if (evaluateWrap == null) {
            return;
        }
        mEvaluateWrap = evaluateWrap;
        mEvaluateWrap.setOnSubmitListener(new CommonEvaluateWrap.OnSubmitListener() {
            @Override
            public void onSubmitSuccess() {
                removeEvaluateCard();
            }
        });
    }

    public void loadEvaluateData(String schema) {
        // A failed or unsuccessful model changes nothing. A successful model with data stores a
        // new bean for extractData, and one without data clears the bean and removes any card
        // already shown.
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getEvaluateData(StyleTestResultActivity.TYPE, schema).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EvaluateBean>>() {

            @Override
            public void onResponse(BaseResultDataInfo<EvaluateBean> model, Throwable error, LinkCall call) {
                if (model != null && model.isSuccess()) {
                    if (model.data != null) {
                        mCommonEvaluateBean = new CommonEvaluateBean();
                        mCommonEvaluateBean.evaluateBean = model.data;
                        // Tells the base presenter that dependent data changed, so that a later
                        // extractData can insert the card.
                        onDependencyDataUpdate();
                    } else {
                        mCommonEvaluateBean = null;
                        removeEvaluateCard();
                    }
                }
            }
        });
    }

    /**
     * Finds the first CommonEvaluateBean in mListItems and removes it there and, at the same
     * position, from the adapter. This assumes both lists share positions. For example, a card at
     * index 4 with an adapter size of 6 is removed from both, while an adapter size of 3 leaves
     * the adapter untouched. The bean is cleared even when no card is found.
     */
    private void removeEvaluateCard() {
        int removePos = -1;
        for (int i = 0; i < mListItems.size(); i++) {
            if (mListItems.get(i) instanceof CommonEvaluateBean) {
                removePos = i;
                break;
            }
        }

        if (removePos > -1) {
            mListItems.remove(removePos);
            if (mRefreshView.getAdapter().getData().size() > removePos) {
                mRefreshView.getAdapter().remove(removePos);
            }
        }
        mCommonEvaluateBean = null;

    }

    /**
     * Cancels each recorded result call, then clears the list so that a second cancel does
     * nothing.
     */
    public void cancel() {
        for (LinkCall linkCall : callList) {
            linkCall.cancel();
        }
        callList.clear();
    }
}
