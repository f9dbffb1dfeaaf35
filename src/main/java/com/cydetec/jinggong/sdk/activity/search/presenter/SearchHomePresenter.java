/*
 * Loads hot search tags for either the home or the store search page, drops tags whose query is
 * blank, and shows the rest in a tag cloud under a title view. refreshData starts the request, and
 * its callback renders the list through dealData before storing it in mData. getClickQuery reads
 * that stored list, so it returns the query at a tag's position only after a successful load. The
 * first load also registers a one-shot draw listener that records when the page finished
 * rendering. onDestroy cancels the most recent request.
 */
package com.cydetec.jinggong.sdk.activity.search.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorTextView;
import com.ke.libcore.core.ui.tablayout.TagCloudLayout;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.search.adapter.SearchHotTagAdapter;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchHotResultBean;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchHotTagBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;

import shell.com.performanceprofiler.core.ActivityInfoManager;

public class SearchHomePresenter {
    /**
     * Robust hot-patch hook: when a patch is installed here and PatchProxy reports it as
     * supported, every method runs the patch and returns early instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mActivity;
    private LinkCall mCall;
    private TextView mTvHotTitle;
    private TagCloudLayout mHotFlowLayout;
    /**
     * Last list that was rendered, in the same filtered order as the tag cloud, so a tag's
     * position indexes straight into it.
     */
    private SearchHotResultBean mData;
    /**
     * Picks the endpoint in refreshData; only "from_home" and "from_store" are matched.
     */
    private String isFrom;

    /**
     * Counts refreshData calls so render timing is reported only for the first load; after a
     * second refresh the value is 2 and uploadPageCostTime does nothing.
     */
    private int monitorRequestCount = 0;

    public SearchHomePresenter(Activity activity, TextView tvHotTitle, TagCloudLayout hotFlowLayout, String isFrom) {
        mActivity = activity;
        mTvHotTitle = tvHotTitle;
        mHotFlowLayout = hotFlowLayout;
        this.isFrom = isFrom;
    }

    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Counted when the request is sent, not when it answers, so two quick refreshes both see a
        // count of 2 in their callbacks.
        monitorRequestCount++;
        if (TextUtils.equals(isFrom, "from_home")) {
            mCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getSearchHotTag();
        } else if (TextUtils.equals(isFrom, "from_store")) {
            mCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getStoreSearchHotTag();
        }
        mCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SearchHotResultBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<SearchHotResultBean> result, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{result, error, call}, this, changeQuickRedirect, false, 19198, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(result, error, call);
                // A failed or empty response returns here, leaving the tags already shown and
                // mData unchanged.
                if (result == null || !result.isSuccess() || result.data == null || result.data.list == null) {
                    return;
                }
                // Removing through the iterator edits the list in place without a
                // ConcurrentModificationException; for queries "sofa", "  " and "" only "sofa" is
                // kept, while null entries stay.
                Iterator iterator = result.data.list.iterator();
                while (iterator.hasNext()) {
                    SearchHotTagBean searchHotTagBean = (SearchHotTagBean) iterator.next();
                    if (searchHotTagBean != null && (TextUtils.isEmpty(searchHotTagBean.query) || TextUtils.isEmpty(searchHotTagBean.query.trim()))) {
                        iterator.remove();
                    }
                }
                // Rendering happens before mData is replaced, so getClickQuery sees the new list
                // only once it is on screen.
                dealData(result.data);
                mData = result.data;
                uploadPageCostTime();
            }
        });
    }

    /**
     * Reports render completion only on the first load, and only after the title view draws next,
     * not when the data arrives.
     */
    private void uploadPageCostTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //首页相关数据展示完成埋点
        if (mTvHotTitle != null && monitorRequestCount <= 1 && mActivity != null) {
            ((MonitorTextView) mTvHotTitle).setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onNextDrawFinished(Long drawTime) {
                    if (PatchProxy.proxy(new Object[]{drawTime}, this, changeQuickRedirect, false, 19199, new Class[]{Long.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ActivityInfoManager.getInstance().recordRerenderComplete(mActivity);
                }
            });
        }
    }

    /**
     * An empty list returns before any view changes, so the title and the old tags stay as they
     * were; the title is still shown even when the tag layout is null.
     */
    private void dealData(SearchHotResultBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19195, new Class[]{SearchHotResultBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || CollectionUtil2.isEmpty(data.list)) {
            return;
        }

        if (mTvHotTitle != null) {
            mTvHotTitle.setVisibility(View.VISIBLE);
        }

        if (mHotFlowLayout == null) {
            return;
        }

        // Old tag views are cleared before a fresh adapter is attached, so repeated refreshes do
        // not stack tags.
        mHotFlowLayout.removeAllViews();
        mHotFlowLayout.setVisibility(View.VISIBLE);
        SearchHotTagAdapter mAdapter = new SearchHotTagAdapter(mHotFlowLayout.getContext());
        mHotFlowLayout.setAdapter(mAdapter);
        mAdapter.setDatas(data.list);
    }

    /**
     * Only the latest request is held, so this cancels just that one call.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * Returns "" when nothing is loaded, when position is greater than or equal to the list size
     * (e.g. 5 in a 5-item list), or when the entry or its query is empty.
     */
    public String getClickQuery(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19197, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (mData == null || mData.list == null || mData.list.size() <= position) {
            return "";
        }
        if (mData.list.get(position) == null || TextUtils.isEmpty(mData.list.get(position).query)) {
            return "";
        }
        return mData.list.get(position).query;
    }
}
