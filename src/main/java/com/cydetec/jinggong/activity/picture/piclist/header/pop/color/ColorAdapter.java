/*
 * Binds the colour filter grid: each item shows a rounded swatch filled from its bean's colour
 * string, a selection mark and its name, all styled by the bean's isSelected flag. Tapping an item
 * flips that flag on the bean in mList and rebinds the whole list, so selection state lives on the
 * beans rather than in the adapter.
 */
package com.cydetec.jinggong.activity.picture.piclist.header.pop.color;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.multiunit.filter.pop.BasePopAdapter;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ColorAdapter extends BasePopAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reports the bind to AnalyticsEventsBridge, then delegates; the cast holds because
        // onCreateViewHolder only creates BaseViewHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 11282, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        if (proxyResult.isSupported) {
            return (BaseViewHolder) proxyResult.result;
        }
        View rootView = View.inflate(parent.getContext(), R.layout.piclist_filter_item_color, null);
        BaseViewHolder baseViewHolder = new BaseViewHolder(rootView);
        return baseViewHolder;
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 11283, new Class[]{BaseViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        final FilterItemBean bean = mList.get(position);
        // Color.parseColor throws IllegalArgumentException on an unparseable string, so every bean
        // needs a valid colour such as #RRGGBB.
        int color = Color.parseColor(bean.color);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the bridge returns 1, the click is dropped and the selection stays
                // unchanged.
                if (AnalyticsEventsBridge.onViewClick(v,this)==1)return;

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11285, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                bean.isSelected = !bean.isSelected;
                // Rebinds every item, not only this one, so the mark and the label style refresh
                // together.
                notifyDataSetChanged();
            }
        });

        ImageView img = (ImageView) holder.I(R.id.img_color);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Exact match only: #FFFFFF gets a 1dp light grey stroke, while a near-white such as
        // #FEFEFE gets none.
        if (color == Color.WHITE) {
            gradientDrawable.setStroke(DensityUtil.dip2px(MyApplication.getInstance(), 1), 0xffeeeeee);
        }
        final int radius = DensityUtil.dip2px(MyApplication.getInstance(), 20);
        // The eight values give the x and y radius for each of the four corners, all 20dp.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        gradientDrawable.setColor(color);
        img.setBackground(gradientDrawable);

        ImageView imgSelect = (ImageView) holder.I(R.id.img_select);
        if (bean.isSelected) {
            // Uses the same exact-white test as the stroke to pick the mark drawable.
            if (color != Color.WHITE) {
                imgSelect.setImageResource(R.drawable.filter_color_select_w);
            } else {
                imgSelect.setImageResource(R.drawable.filter_color_select_b);
            }
        } else {
            // Unselected items set a transparent image, so a recycled holder drops an earlier
            // mark.
            imgSelect.setImageResource(R.drawable.transparent);
        }

        TextView textView = (TextView) holder.I(R.id.text);
        textView.setText(bean.name);
        // Both branches set the colour and the fake bold, so a recycled view never keeps the other
        // state.
        if (bean.isSelected) {
            textView.setTextColor(0xff222222);
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.setTextColor(0xff666666);
            textView.getPaint().setFakeBoldText(false);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11284, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return mList.size();
    }
}
