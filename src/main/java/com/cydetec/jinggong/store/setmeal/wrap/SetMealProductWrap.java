/*
 * List row for one product in a package: it loads the SKU image, shows the name, spec and upgrade
 * price, and opens the product detail schema on tap.
 */
package com.cydetec.jinggong.store.setmeal.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.image.StableGlideUrl;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class SetMealProductWrap extends RecyBaseViewObtion<SetMealPageListBean.Item,BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder helper, final SetMealPageListBean.Item data, int position) {
        ImageView imageView = helper.getView(R.id.iv_image);
        // Loading is skipped for an empty skuImgUrl, leaving the ImageView as it was.
        if(!TextUtils.isEmpty(data.skuImgUrl)) {
            LJImageLoader.with(MyApplication.getInstance())
                    .glideUrl(new StableGlideUrl(data.skuImgUrl))
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(imageView);
        }
        helper.setText(R.id.title, data.skuName);
        helper.setText(R.id.sub_title, data.specValue);
        // The upgrade price is written into the view with id tag.
        helper.setText(R.id.tag, data.upgradePrice);
        // The listener captures the final data; unless the analytics bridge returns 1, a tap opens
        // productDetailSchema through RouteNavigator.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AnalyticsEventsBridge.onViewClick(v, this)==1)return;
                RouteNavigator.openScheme(v.getContext(), data.productDetailSchema);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.layout_setmeal_product_wrap;
    }
}
