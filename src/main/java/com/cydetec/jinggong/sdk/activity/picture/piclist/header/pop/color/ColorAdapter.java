/*
 * Renders a grid of colour filter choices for a popup: each cell gets a rounded swatch filled with
 * the item's parsed colour, a tick image when selected and a name styled darker and bold when
 * selected. Tapping a cell flips that item's isSelected flag in place and redraws the whole list,
 * so any number of colours can be selected at once. Each PatchProxy.proxy call lets a Robust patch
 * take over the method: when it reports isSupported, the patched result is returned and the body
 * below is skipped.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.header.pop.color;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.pop.BasePopAdapter;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ColorAdapter extends BasePopAdapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The analytics bridge sees the bind first; the cast holds because onCreateViewHolder
        // builds a BaseViewHolder.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17973, new Class[]{ViewGroup.class, int.class}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        // Inflated with a null parent, so layout_ attributes on the item layout's root are not
        // applied.
        View contentView = View.inflate(parent.getContext(), R.layout.piclist_filter_item_color, null);
        return new BaseViewHolder(contentView);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17974, new Class[]{BaseViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // mList comes from BasePopAdapter; the click listener captures this same bean object, so
        // the toggle changes the list entry itself.
        final FilterItemBean bean = mList.get(position);
        // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it cannot parse, which fails the bind.
        final int color = Color.parseColor(bean.color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17976, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click is consumed and the selection is
                // left unchanged.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Other items are not cleared, so selection is multi-choice; notifyDataSetChanged
                // rebinds every cell so each tick and text style follows its flag.
                bean.isSelected = !bean.isSelected;
                ColorAdapter.this.notifyDataSetChanged();
            }
        });
        ImageView imgColor = (ImageView) holder.getView(R.id.img_color);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
        // white swatches get a light border so they stay visible
        if (Color.parseColor(bean.color) == -1) {
            gradientDrawable.setStroke(DensityUtil.dip2px(MyApplication.getAppContext(), 1), 0xffeeeeee);
        }
        // 20dp is converted to pixels and used for every corner; the array holds an x and y radius
        // per corner, hence eight entries.
        int radius = DensityUtil.dip2px(MyApplication.getAppContext(), 20);
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        gradientDrawable.setColor(color);
        imgColor.setBackground(gradientDrawable);

        ImageView imgSelect = (ImageView) holder.getView(R.id.img_select);
        if (bean.isSelected) {
            // -1 is opaque white (0xFFFFFFFF): a selected white swatch gets filter_color_select_b,
            // and every other colour gets filter_color_select_w.
            if (color != -1) {
                imgSelect.setImageResource(R.drawable.filter_color_select_w);
            } else {
                imgSelect.setImageResource(R.drawable.filter_color_select_b);
            }
        } else {
            // Unselected cells still set an image, so a recycled holder never keeps an earlier
            // tick.
            imgSelect.setImageResource(R.drawable.transparent);
        }

        TextView text = (TextView) holder.getView(R.id.text);
        text.setText(bean.name);
        if (bean.isSelected) {
            // Both branches set colour and weight, so a recycled view is reset: selected is
            // #222222 with fake bold, unselected is #666666 and regular.
            text.setTextColor(0xff222222);
            text.getPaint().setFakeBoldText(true);
        } else {
            text.setTextColor(0xff666666);
            text.getPaint().setFakeBoldText(false);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17975, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // The count follows mList, so replaceData from the popup changes what the grid shows.
        return mList.size();
    }
}
