/*
 * Builds list rows for hot search tags: each getView call constructs a new SearchHotView and, when
 * the adapter's data holds a non-null bean at that position, binds the bean to it. Before any of
 * that, PatchProxy is consulted so an installed redirect can replace the whole method.
 */
package com.cydetec.jinggong.sdk.activity.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.share.DataListAdapter;
import com.cydetec.jinggong.sdk.activity.search.view.SearchHotView;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchHotTagBean;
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
        // When the redirect reports the call as supported, its result is returned instead of
        // running the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 19167, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // convertView is never reused, so every call allocates a fresh view.
        SearchHotView hotView = new SearchHotView(context);
        // Guards against a position past the current list; for example, with 3 items and position
        // 3 the view is returned unbound.
        if (!CollectionUtil2.isEmpty(getDatas()) && getDatas().size() > position) {
            SearchHotTagBean bean = getDatas().get(position);
            if (bean != null) {
                hotView.bindData(bean);
            }
        }
        return hotView;
    }
}
