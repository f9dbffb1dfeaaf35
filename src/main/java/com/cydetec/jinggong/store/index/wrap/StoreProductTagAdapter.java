/*
 * Turns a list of ProductTagBean items into small text labels for a tag cloud. It builds a new
 * 10dp TextView for each position with 4dp side padding, centered text and a 16dp height. Type 1
 * tags get one text color and background drawable, and every other type gets a second pair.
 */
package com.cydetec.jinggong.store.index.wrap;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.share.DataListAdapter;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.index.ProductTagBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StoreProductTagAdapter extends DataListAdapter<ProductTagBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StoreProductTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 20360, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The analytics bridge is told about each view request before the label is built.
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ProductTagBean bean = getDatas().get(position);
        // A new TextView is built on every call, and convertView is never reused.
        TextView tv = new TextView(context);
        tv.setText(bean.tag);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        int space = AppContextUtils.dip2px(context, 4);
        tv.setPadding(space, 0, space, 0);
        tv.setGravity(Gravity.CENTER);
        // A newly built TextView has no layout params yet, so this branch always runs and sets a
        // wrap-content width with a 16dp height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppContextUtils.dip2px(context, 16));
        }
        tv.setLayoutParams(layoutParams);
        // Coupon tags built with type 1 by the product row get one color and drawable pair, and
        // regular type 2 tags get the other.
        tv.setTextColor(AppContextUtils.getColor(bean.type == 1 ? R.color.color_FF5040 : R.color.color_af9164));
        tv.setBackground(AppContextUtils.getDrawable(bean.type == 1 ? R.drawable.radius_2_color_ff5040_8 : R.drawable.radius_2_color_fbf9f6));
        return tv;
    }
}
