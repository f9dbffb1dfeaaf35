/*
 * Loads the topic page data with one request and turns the response into the flat row list that
 * the activity's adapter shows. extractData binds the header, builds one tab bean per topic and
 * adds it followed by that topic's products, tagging each with the topic's position so the
 * activity can map rows to tabs. showContentView then adds a blank footer sized to the screen
 * space left below the last section. These methods override hooks of CostRefreshStatePresenter.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.topic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.topic.bean.TopicBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.topic.view.PriceTopicHeaderView;
import com.cydetec.jinggong.sdk.activity.pricedictionary.topic.view.PriceTopicTabLayout;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题页逻辑处理类
 */
public class PriceTopicPresenter extends CostRefreshStatePresenter<TopicBean, BaseItemDto> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Incremented once for each request sendRequest sends.
     */
    protected int monitorRequestCount = 0;

    private PriceTopicTabLayout mTabLayout;

    private PriceTopicHeaderView mHeaderView;

    public PriceTopicPresenter(Activity activity, MonitorPullRefreshRecycleView refreshView, PriceTopicTabLayout tabLayout, PriceTopicHeaderView headerView) {
        super(activity, refreshView);
        this.mTabLayout = tabLayout;
        this.mHeaderView = headerView;
    }

    @Override
    public void extractData(TopicBean data, List<BaseItemDto> items) {
        if (PatchProxy.proxy(new Object[]{data, items}, this, changeQuickRedirect, false, 18589, new Class[]{TopicBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            mHeaderView.bindData(data);
            if (data.topics != null) {
                List<TopicBean.TopicTabBean> tabData = new ArrayList<>();
                // 合并tab和产品为一个list
                for (int i = 0; i < data.topics.size(); i++) {
                    TopicBean.TopicsItemBean topic = data.topics.get(i);
                    TopicBean.TopicTabBean topicTabBean = new TopicBean.TopicTabBean(topic.sort, topic.tabCode, topic.tab);
                    // tabIndex is the topic's position in the list, not its sort value, and it
                    // matches the order of tabs passed to bindData.
                    topicTabBean.tabIndex = i;
                    tabData.add(topicTabBean);
                    items.add(topicTabBean);
                    if (topic.data != null) {
                        for (TopicBean.TopicProductBean productBean : topic.data) {
                            // The product beans from the response are changed in place.
                            productBean.tabIndex = i;
                            items.add(productBean);
                        }
                    }
                }
                mTabLayout.bindData(tabData);
            }
        }
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<TopicBean>> listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{page, listener}, this, changeQuickRedirect, false, 18590, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        LinkCall<BaseResultDataInfo<TopicBean>> priceTopics = RetrofitFactory.createRetrofitService(JingGongApiService.class).getPriceTopics();
        priceTopics.enqueue(listener);
        monitorRequestCount++;
        return priceTopics;
    }

    @Override
    public void showContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showContentView();
        // The footer is worked out after the base class has shown the content, and only once data
        // is ready.
        if (!isDataReady()) {
            return;
        }
        Context context = mActivity;
        View view = new View(context);
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(context);
        int tabHeight = titleHeight;
        // Estimated height of a topic title row: 17 dp of text plus its top and bottom margins.
        int titleViewHeight = AppContextUtils.dip2px(context, 17) + context.getResources().getDimensionPixelSize(R.dimen.price_topic_title_top_margin) + context.getResources().getDimensionPixelSize(R.dimen.price_topic_title_bottom_margin);
        int cardHeight = AppContextUtils.dip2px(context, 104);
        // Space left below the last section when it sits under the status bar, title bar and tab
        // strip, with the tab height taken as equal to the title bar, e.g. 2000 - 72 - 132 - 132 -
        // 111 - 3 × 312 = 617 px.
        int emptyHeight = mActivity.findViewById(android.R.id.content).getHeight() - statusBarHeight - titleHeight - tabHeight - titleViewHeight - getLastTopicCardCount() * cardHeight;
        // Existing footers are removed first so repeated calls don't stack footers; when the last
        // section already fills the screen, no footer is added.
        mRefreshView.getAdapter().removeAllFooterView();
        if (emptyHeight > 0) {
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, emptyHeight));
            mRefreshView.getAdapter().addFooterView(view);
        }
    }

    /**
     * Counts items backwards from the end of the list while they are
     * PriceDictionaryHomeResultBean.ProductItemBean instances and stops at the first item of
     * another type; returns 0 before data is ready.
     */
    private int getLastTopicCardCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18592, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (!isDataReady()) {
            return 0;
        }
        List<BaseItemDto> list = getListItems();
        int cardCount = 0;
        for (int i = list.size() - 1; i >= 0; i--) {
            BaseItemDto itemDto = list.get(i);
            if (itemDto instanceof PriceDictionaryHomeResultBean.ProductItemBean) {
                cardCount++;
            } else {
                break;
            }
        }
        return cardCount;
    }
}
