/*
 * Supplies one tag view per hot-search entry to a tag-cloud layout. Each call builds a fresh
 * SearchHotView and fills it from the entry at that position.
 */
package com.cydetec.jinggong.store.search.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.base.support.net.bean.search.SearchHotTagBean;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.share.DataListAdapter;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchHotTagAdapter extends DataListAdapter<SearchHotTagBean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchHotTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 20633, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Reports the getView call to the analytics SDK before the view is built.
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // A new view is created on every call, and convertView is ignored.
        SearchHotView hotView = new SearchHotView(context);
        // An out-of-range position or a null entry yields an unbound view instead of throwing.
        // This keeps view positions aligned with the data list that click handling indexes.
        if (!CollectionUtil2.isEmpty(getDatas()) && getDatas().size() > position) {
            SearchHotTagBean hotBean = getDatas().get(position);
            if (hotBean != null) {
                hotView.bindData(hotBean);
            }
        }
        return hotView;
    }

}
