/*
 * Binds a brand card in a staggered-grid list. The card spans the full width, and the logo loads
 * with a circular border transform. Name, slogan and on-sale count fill the text views, and a tap
 * anywhere on the card opens the brand's scheme unless the analytics bridge handles the click. A
 * null bean returns at once and leaves the holder as it was.
 */
package com.cydetec.jinggong.store.detail.wrap;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.detail.view.GlideCircleBorderTransform;
import com.cydetec.jinggong.store.net.bean.business.detail.BrandBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class BrandWrap extends RecyBaseViewObtion<BrandBean, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder holder, BrandBean data, int position) {
        if (data == null) return;

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        }
        LJImageLoader.with(context)
                .url(data.logo)
                .transFormation(new GlideCircleBorderTransform(0.3f, R.color.color_eeeeee))
                .into(holder.getView(R.id.img_brand_header));
        holder.setText(R.id.tv_brand_name, data.brandName);
        holder.setText(R.id.tv_brand_dec, data.slogan);
        // The count is joined to a fixed suffix, so an onSale of 12 shows as "12件在售".
        holder.setText(R.id.tv_brand_on_sale, data.onSale + "件在售");
        // The listener is set on itemView, so the whole card is the tap target, and it is set
        // again on each bind so it always uses the current bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                RouteNavigator.openScheme(context, data.schema);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.build_business_detail_brand;
    }
}
