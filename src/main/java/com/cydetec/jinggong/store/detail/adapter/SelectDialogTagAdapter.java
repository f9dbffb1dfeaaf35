/*
 * Builds one tag view per spec value for the picker dialog, restyled on every call from the
 * value's isSelect and canSelect flags. Selected values get dark text on a stroked background.
 * Selectable values get grey text, and unavailable ones get light grey struck-through text;
 * neither has the stroke.
 */
package com.cydetec.jinggong.store.detail.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.share.DataListAdapter;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.business.detail.SpecValuesBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SelectDialogTagAdapter extends DataListAdapter<SpecValuesBean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SelectDialogTagAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 20036, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // The position must lie within getDatas(); there is no bounds or null check here.
        final SpecValuesBean bean = getDatas().get(position);
        TextView textView = new TextView(context);
        int hPadding = AppContextUtils.dip2px(context, 12);
        int vPadding =  AppContextUtils.dip2px(context, 8);

        textView.setPadding(hPadding,vPadding,hPadding,vPadding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // isSelect wins over canSelect, so a value that is selected but no longer selectable still
        // shows as selected and can be clicked to clear it.
        textView.setTextColor(AppContextUtils.getColor(bean.isSelect ? R.color.color_222222 : (bean.canSelect ? R.color.color_666666 : R.color.color_CCCCCC)));
        textView.setText(bean.specValue);
        // The strike-through goes only on values that are both unavailable and unselected.
        if (!bean.canSelect && !bean.isSelect) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        textView.setBackground( AppContextUtils.getDrawable(bean.isSelect ? R.drawable.radius_16_width_1_stroke_main : R.drawable.radius_16_bg_f8f8f8));
        return textView;
    }
}
