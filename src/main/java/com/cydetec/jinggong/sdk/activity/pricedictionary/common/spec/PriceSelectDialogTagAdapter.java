/*
 * Builds one pill-shaped TextView per spec value for a tag cloud and styles it from the value's
 * isSelect and canSelect flags: selected, still reachable, or unreachable and struck through. A
 * new view is created on every getView call, so each call reflects the flags as they are at that
 * moment.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.share.DataListAdapter;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.bean.PriceSpecValuesBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class PriceSelectDialogTagAdapter extends DataListAdapter<PriceSpecValuesBean> {
    public PriceSelectDialogTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        PriceSpecValuesBean bean = getDatas().get(position);
        TextView textView = new TextView(context);
        int px12 = AppContextUtils.dip2px(context, 12);
        int px8 = AppContextUtils.dip2px(context, 8);

        textView.setPadding(px12, px8, px12, px8);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // isSelect takes precedence over canSelect: a selected value gets the first color even
        // when canSelect is false, and otherwise canSelect picks between the other two.
        textView.setTextColor(AppContextUtils.getColor(bean.isSelect ? R.color.color_222222 : (bean.canSelect ? R.color.color_666666 : R.color.color_CCCCCC)));
        textView.setMinWidth(AppContextUtils.dip2px(context, 48));
        textView.setMaxLines(1);
        // One line with an end ellipsis and at most 26 ems keeps a long value name from widening
        // the tag past that limit.
        textView.setMaxEms(26);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        textView.setText(bean.specValue);
        // Only values that are neither selected nor selectable are struck through, which matches
        // the third color above.
        if (!bean.canSelect && !bean.isSelect) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        textView.setBackground(AppContextUtils.getDrawable(bean.isSelect ? R.drawable.sdk_shape_radius_16_solid_4dffe177_stroke_ffffe177 : R.drawable.sdk_shape_radius_16_solid_fff8f8f8));
        return textView;
    }
}
