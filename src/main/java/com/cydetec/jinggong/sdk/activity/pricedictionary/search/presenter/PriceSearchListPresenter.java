/*
 * Base presenter for a paged, pull-to-refresh search list. Each response's list is appended to the
 * rows, and loading more is allowed only while the response's isMore equals 1. An empty result
 * shows a search empty view and also tells the hosting result activity. With the report flag on,
 * each extraction reports the current row count to that activity. The disk hooks do nothing.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.presenter;

import android.content.Context;
import android.view.View;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.PriceSearchResultActivity;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchCommonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class PriceSearchListPresenter<K extends BaseItemDto> extends RefreshStatePresenter<PriceSearchCommonBean<K>, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced by setKeyWord for a new search without building a new presenter.
     */
    protected String mKeyWord;
    private boolean mShouldReport;

    public PriceSearchListPresenter(PullRefreshRecycleView refreshRecycleView, String keyWord, boolean shouldReport) {
        super(refreshRecycleView);
        this.mKeyWord = keyWord;
        this.mShouldReport = shouldReport;
    }

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

    @Override
    public void extractData(PriceSearchCommonBean<K> data, List<BaseItemDto> list) {
        if (PatchProxy.proxy(new Object[]{data, list}, this, changeQuickRedirect, false, 18546, new Class[]{PriceSearchCommonBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean or a null list adds nothing and reports nothing.
        if (data == null || data.list == null) {
            return;
        }
        list.addAll(data.list);
        // The count sent is the size of list after this page is added. If list already held 20
        // rows and 10 arrive, 30 is reported.
        if (mShouldReport) {
            Context context = mParentView.getContext();
            // Only a PriceSearchResultActivity host receives the report; any other context skips
            // it.
            if (context instanceof PriceSearchResultActivity) {
                ((PriceSearchResultActivity) context).reportSearchResult(list.size());
            }
        }
    }

    @Override
    public boolean canLoadMore(PriceSearchCommonBean<K> data) {
        // Null data, or any isMore value other than 1, stops further paging.
        return data != null && data.isMore == 1;
    }

    @Override
    public View createEmptyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18547, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with the application context and no parent.
        return View.inflate(EngineApplication.getInstance(), R.layout.search_empty_view, null);
    }

    @Override
    public void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showEmptyView();
        // After the base empty view appears, the hosting result activity, if that is the context,
        // is told to show its own empty view too.
        Context context = mParentView.getContext();
        if (context instanceof PriceSearchResultActivity) {
            ((PriceSearchResultActivity) context).showEmptyView();
        }
    }

    /**
     * This hook and saveToDisk do nothing, so this presenter adds no disk caching.
     */
    @Override
    public void loadFromDisk(LinkCall call) {

    }

    @Override
    public void saveToDisk(LinkCall call) {

    }
}
