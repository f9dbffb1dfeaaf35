/*
 * Binds one ranked construction item to its row layout. The header image, title and description
 * show only on the first row, using the response linked from the item. Each field either gets the
 * item's value or is cleared, because rows are recycled. Tapping a row that has a schema routes to
 * it and sends a click event. The first three positions show their icon in the hot slot and the
 * rest use the normal slot.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.toptenlist.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.route.SchemeRouter;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.toptenlist.bean.DictionaryTopTenListResponse;

public class DictionaryTopTenListItemWrap extends RecyBaseViewObtion<DictionaryTopTenListResponse.CommonConstructionItemsBean, BaseViewHolder> {

    @Override
    public void bindViewHolder(BaseViewHolder holder, DictionaryTopTenListResponse.CommonConstructionItemsBean item, int position) {
        ImageView headerBgImageView = holder.getView(R.id.imv_header_bg);
        TextView headerTitleTextView = holder.getView(R.id.tv_title);
        TextView headerSubTitleTextView = holder.getView(R.id.tv_subtitle);
        ImageView itemImageView = holder.getView(R.id.item_image);
        TextView itemTitleTextView = holder.getView(R.id.item_title);
        TextView itemSubTitleTextView = holder.getView(R.id.item_desc);
        TextView itemSaleNumTextView = holder.getView(R.id.item_sale);
        TextView itemPriceTextView = holder.getView(R.id.item_price);
        TextView priceUnitTextView = holder.getView(R.id.item_unit);
        ImageView topIconImageViewHot = holder.getView(R.id.item_top_icon_hot);
        ImageView topIconImageView = holder.getView(R.id.item_top_icon_normal);
        View contentLayout = holder.getView(R.id.layout_content);
        // A null item leaves the recycled row exactly as it was last bound.
        if (item != null) {
            // Only the first row carries the list header. Later rows hide it with GONE so it takes
            // no space.
            if (position == 0) {
                headerBgImageView.setVisibility(View.VISIBLE);
                headerTitleTextView.setVisibility(View.VISIBLE);
                headerSubTitleTextView.setVisibility(View.VISIBLE);
                // Each header field is only set when it is present, so a missing value keeps
                // whatever the view already showed.
                if (item.topListContent != null && !TextUtils.isEmpty(item.topListContent.backgroundImageUrl)) {
                    LJImageLoader.with(holder.itemView.getContext()).url(item.topListContent.backgroundImageUrl).into(headerBgImageView);
                }
                if (item.topListContent != null && !TextUtils.isEmpty(item.topListContent.title)) {
                    headerTitleTextView.setText(item.topListContent.title);
                }
                if (item.topListContent != null && !TextUtils.isEmpty(item.topListContent.desc)) {
                    headerSubTitleTextView.setText(item.topListContent.desc);
                }
            } else {
                headerBgImageView.setVisibility(View.GONE);
                headerTitleTextView.setVisibility(View.GONE);
                headerSubTitleTextView.setVisibility(View.GONE);
            }
            // An empty URL clears the image so a recycled row does not keep the previous item's
            // picture.
            if (!TextUtils.isEmpty(item.imgUrl))
                LJImageLoader.with(holder.itemView.getContext()).url(item.imgUrl).into(itemImageView);
            else
                itemImageView.setImageDrawable(null);
            if (!TextUtils.isEmpty(item.title)) {
                itemTitleTextView.setText(item.title);
            } else {
                itemTitleTextView.setText("");
            }
            if (!TextUtils.isEmpty(item.desc)) {
                itemSubTitleTextView.setText(item.desc);
            } else {
                itemSubTitleTextView.setText("");
            }
            // Example: a saleNum of 12 shows "已售12单". A negative count skips the update, so a
            // recycled row may keep its old text.
            if (item.saleNum >= 0) {
                itemSaleNumTextView.setText("已售" + item.saleNum + "单");
            }
            if (!TextUtils.isEmpty(item.price))
                itemPriceTextView.setText(item.price);
            else
                itemPriceTextView.setText("");
            if (!TextUtils.isEmpty(item.unit))
                priceUnitTextView.setText(item.unit);
            else
                priceUnitTextView.setText("");
            // Tapping the row routes to the item's schema and posts click event 49713, tagged with
            // the rank page id and the current project order id.
            if (!TextUtils.isEmpty(item.schema) && contentLayout != null) {
                contentLayout.setOnClickListener(v -> {
                    SchemeRouter.route(context, item.schema);
                    new ModuleClickEvent("49713")
                            .uicode("utopia/saasc/price_dictionary/rank")
                            .action(1)
                            .putParam("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                            .post();
                });
            } else if (contentLayout != null) {
                // Clears the listener so a recycled row with no schema does not open the previous
                // item's target.
                contentLayout.setOnClickListener(null);
            }

            if (!TextUtils.isEmpty(item.iconUrl)) {
                // Positions 0, 1 and 2 use the hot icon view; later positions use the normal one.
                // The unused view is set INVISIBLE rather than GONE, so it keeps its space.
                if (position <= 2) {
                    topIconImageViewHot.setVisibility(View.VISIBLE);
                    topIconImageView.setVisibility(View.INVISIBLE);
                    LJImageLoader.with(holder.itemView.getContext()).url(item.iconUrl).into(topIconImageViewHot);
                } else {
                    topIconImageViewHot.setVisibility(View.INVISIBLE);
                    topIconImageView.setVisibility(View.VISIBLE);
                    LJImageLoader.with(holder.itemView.getContext()).url(item.iconUrl).into(topIconImageView);
                }
            } else {
                // Without an icon URL, both icon views are hidden but keep their space in the
                // layout.
                topIconImageViewHot.setVisibility(View.INVISIBLE);
                topIconImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int layout() {
        // Row layout inflated for every item of this type, and it holds both the header and the
        // item views.
        return R.layout.layout_dictionary_toplist_item;
    }
}
