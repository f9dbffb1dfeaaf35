/*
 * Supplies the coupon tag views for the header's coupon list, backed by DataListAdapter<String>.
 * Each getView call builds a fresh styled TextView and ignores convertView, so views are never
 * reused. It then fills the view with the string at that position.
 */
package com.cydetec.jinggong.store.detail.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.share.DataListAdapter;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.util.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HeaderCouponAdapter extends DataListAdapter<String> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HeaderCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 20029, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Reports the view request to the analytics bridge before the view is built.
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        View view = null;
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppContextUtils.dip2px(context, 20));
        params.gravity = Gravity.CENTER_VERTICAL;
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Red 10dp text on the coupon background drawable, with 7dp padding on the left and right
        // only.
        textView.setTextColor(UIUtil.getColor(context, R.color.color_FF5040));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setBackground(AppContextUtils.getDrawable(R.drawable.store_build_detail_coupon_bg));
        textView.setPadding(AppContextUtils.dip2px(context, 7), 0, AppContextUtils.dip2px(context, 7), 0);
        view = textView;
        String str = null;
        // A position past the end of the data, a null or empty list, or a null entry still returns
        // the styled view, just with no text.
        if (!CollectionUtil2.isEmpty(getDatas()) && getDatas().size() > position) {
            str = getDatas().get(position);
            if (str != null) {
                textView.setText(str);
            }
        }
        return view;
    }
}
