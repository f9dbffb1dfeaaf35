/*
 * Binds one construction search result row with a keyword-bolded title, the price and the unit.
 * When the item has a schema, tapping anywhere on the row opens it through RouteNavigator.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.wrap;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean.PriceSearchConstructionBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * @Description 施工过程规则
 */
public class PriceSearchConstructionWrap extends PriceSearchCommonWrap<PriceSearchConstructionBean, BaseViewHolder> {

    public PriceSearchConstructionWrap(String keyword) {
        super(keyword);
    }

    @Override
    public int layout() {
        return R.layout.price_search_construction_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final PriceSearchConstructionBean data, int position) {
        if (data == null) {
            return;
        }
        holder.setText(R.id.tv_title, getSpannable(data.title));
        holder.setText(R.id.tv_price, String.valueOf(data.price));
        holder.setText(R.id.tv_unit, data.unit);
        // The listener captures data at bind time; a null or empty schema leaves the row with no
        // click action.
        if (!TextUtils.isEmpty(data.schema)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the analytics bridge returns 1, navigation is skipped.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(context, data.schema);
                }
            });
        } else {
            // Clearing the listener stops a recycled row from keeping the previous item's
            // navigation.
            holder.itemView.setOnClickListener(null);
        }
    }

}
