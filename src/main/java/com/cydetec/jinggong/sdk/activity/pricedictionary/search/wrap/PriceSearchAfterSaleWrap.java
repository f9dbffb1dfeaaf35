/*
 * Binds one after-sale search result row: a title with the search keyword in bold, the price, the
 * unit, and a description that starts collapsed. The expand text and the arrow icon share one
 * click listener that toggles the description. Both the bind step and the collapse branch go
 * through hideDesc, so a collapsed row always looks the same.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.wrap;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchAfterSaleBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * @Description 售后页面
 */
public class PriceSearchAfterSaleWrap extends PriceSearchCommonWrap<PriceSearchAfterSaleBean, BaseViewHolder> {

    public PriceSearchAfterSaleWrap(String keyword) {
        super(keyword);
    }

    @Override
    public int layout() {
        return R.layout.price_search_aftersale_item;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, PriceSearchAfterSaleBean data, int position) {
        if (data == null) {
            return;
        }
        holder.setText(R.id.tv_title, getSpannable(data.title));
        holder.setText(R.id.tv_price, data.price);
        holder.setText(R.id.tv_unit, data.unit);
        holder.setText(R.id.tv_desc, data.desc);
        // Collapsing on every bind resets a recycled row that was left expanded for an earlier
        // item.
        hideDesc(holder);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click ends here without toggling.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (holder.getView(R.id.tv_desc).getVisibility() == View.VISIBLE) {
                    hideDesc(holder);
                } else {
                    // setGone with true makes the view visible, so this branch expands the
                    // description and switches the label and icon to their fold form.
                    holder.setGone(R.id.tv_desc, true);
                    holder.setText(R.id.tv_expand, R.string.price_after_sale_hide_detail);
                    holder.setImageResource(R.id.iv_expand, R.drawable.ic_price_after_sale_fold);
                }
            }
        };
        holder.setOnClickListener(R.id.tv_expand, listener);
        holder.setOnClickListener(R.id.iv_expand, listener);
    }

    private void hideDesc(BaseViewHolder holder) {
        holder.setGone(R.id.tv_desc, false);
        holder.setText(R.id.tv_expand, R.string.price_after_sale_show_detail);
        holder.setImageResource(R.id.iv_expand, R.drawable.ic_price_after_sale_expand);
    }
}
