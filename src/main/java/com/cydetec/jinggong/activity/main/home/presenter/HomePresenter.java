/*
 * Adapts the generic refresh-list presenter to the home page. sendRequest starts the network call,
 * and extractData flattens the response through HomeItemHelper into the list. After each
 * refreshContentView, the first list item, if it is a header, is handed to HomeFloatPresenter to
 * fill the floating bar.
 */
package com.cydetec.jinggong.activity.main.home.presenter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.a.b.b;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.cydetec.jinggong.activity.main.home.bean.HomeHeaderBean;
import com.cydetec.jinggong.activity.main.home.floating.HomeFloatView;

import java.util.List;

public class HomePresenter extends RefreshStatePresenter<HomeBean, BaseItemDto> {
    private HomeFloatPresenter mHomeFloatPresenter;
    private PullRefreshRecycleView mRecycleView;

    /**
     * Creating the float presenter here adds its scroll listener to this list, once per
     * HomePresenter.
     */
    public HomePresenter(PullRefreshRecycleView recycleView, HomeFloatView mHomeFloatView, ImageView ivLocation, TextView tvLocation) {
        super(recycleView);
        this.mRecycleView = recycleView;
        mHomeFloatPresenter = new HomeFloatPresenter(recycleView, mHomeFloatView, ivLocation, tvLocation);
    }

    /**
     * Index 0 is checked because extractPageList always places the header first. This returns null
     * when the list is empty or starts with another item.
     */
    public HomeHeaderBean getHomeHeaderBean() {
        if (mListItems.size() > 0) {
            Object o = mListItems.get(0);
            if (o instanceof HomeHeaderBean)
                return (HomeHeaderBean) o;

        }
        return null;
    }

    @Override
    public void refreshContentView() {
        // The base refresh runs first. The floating bar is then bound only when a header can be
        // found, and is otherwise left as it was.
        super.refreshContentView();

        HomeHeaderBean homeHeaderBean = getHomeHeaderBean();
        if (homeHeaderBean == null) return;

        mHomeFloatPresenter.bindHeaderBean(homeHeaderBean);
    }

    @Override
    protected void extractData(HomeBean homeBean, List<BaseItemDto> list) {
        List<BaseItemDto> pageList = HomeItemHelper.extractPageList(homeBean);
        if (!CollectionUtil2.isEmpty(pageList))
            list.addAll(pageList);
    }

    @Override
    public com.ke.libcore.support.net.a.a.a sendRequest(int offset, b<BaseResultDataInfo<HomeBean>> callback) {
        com.ke.libcore.support.net.a.a.a<BaseResultDataInfo<HomeBean>> mHomeCaller =
                com.ke.libcore.support.net.b.a.m(com.ke.libcore.support.net.d.a.class).rE();
        mHomeCaller.a(callback);
        return mHomeCaller;
    }


}
