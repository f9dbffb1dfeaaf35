/*
 * List row for a package header: it loads the image, fills in the name, price, unit and
 * feature-tag text, and opens the item's schema route on tap.
 */
package com.cydetec.jinggong.store.setmeal.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.StringUtils2;
import com.ke.libcore.support.image.StableGlideUrl;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class SetMealHeaderWrap extends RecyBaseViewObtion<SetMealPageBean.Item, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder helper, final SetMealPageBean.Item data, int position) {
        ImageView imageView = helper.getView(R.id.iv_image);
        // With an empty URL the loader is not called and the ImageView is not touched in this
        // bind.
        if (!TextUtils.isEmpty(data.imageUrl)) {
            LJImageLoader.with(MyApplication.getInstance())
                    .glideUrl(new StableGlideUrl(data.imageUrl))
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(imageView);
        }
        helper.setText(R.id.title, data.packageName);
        helper.setText(R.id.tv_price, data.packagePrice);
        helper.setText(R.id.tv_unit, data.priceUnit);
        // featureTag must be non-null here; its entries are joined with " | ", so ["A","B"]
        // becomes "A | B".
        String tag = StringUtils2.join(" | ", data.featureTag.toArray());
        helper.setText(R.id.tag, tag);
        // data is final so the listener can capture it. A tap goes to the analytics bridge and,
        // unless that returns 1, opens data.schema through RouteNavigator.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AnalyticsEventsBridge.onViewClick(v, this)==1)return;
                RouteNavigator.openScheme(v.getContext(), data.schema);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.layout_setmeal_header_wrap;
    }
}
