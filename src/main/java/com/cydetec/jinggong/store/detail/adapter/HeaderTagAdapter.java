/*
 * Supplies header tag views from a list of strings. A fresh 12dp dark TextView is built per call,
 * and a " . " separator is appended to every tag but the last, so adjacent views read as one
 * dotted line.
 */
package com.cydetec.jinggong.store.detail.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.share.DataListAdapter;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.util.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HeaderTagAdapter extends DataListAdapter<String> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HeaderTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 20030, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Reports the view request to the analytics bridge before the view is built.
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        View view = null;
        TextView textView = new TextView(context);
        textView.setTextColor(UIUtil.getColor(context, R.color.color_222222));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        view = textView;
        String str = null;
        if (!CollectionUtil2.isEmpty(getDatas()) && getDatas().size() > position) {
            str = getDatas().get(position);
            // Example: tags ["A","B","C"] render as "A . ", "B . " and "C". A null entry that is
            // not last becomes "null . " through string concatenation; only a null last entry is
            // left blank.
            if (position != getDatas().size() - 1) {
                str = getDatas().get(position) + " . ";
            }
            if (str != null) {
                textView.setText(str);
            }
        }
        return view;
    }
}
