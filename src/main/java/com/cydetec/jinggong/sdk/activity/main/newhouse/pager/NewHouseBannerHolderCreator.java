/*
 * Builds each page view for a banner carousel from a NewHouseBeforeWorkBean.BannerBean. It
 * inflates the shared banner item layout and loads the bean's large image URL into its ImageView.
 * When the bean carries a non-empty schema, tapping the image opens that schema through
 * RouteNavigator. A null data item yields the bare inflated layout, with no image and no click
 * handler.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.pager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.to.aboomy.banner.HolderCreator;

public class NewHouseBannerHolderCreator implements HolderCreator {
    @Override
    public View createView(final Context context, int position, Object data) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_house_banner_item, null);
        ImageView mIvImg = view.findViewById(R.id.iv_image);
        // The cast is unchecked, so any item that is not a BannerBean throws ClassCastException;
        // the sibling creator guards with instanceof instead.
        NewHouseBeforeWorkBean.BannerBean bannerBean = (NewHouseBeforeWorkBean.BannerBean) data;
        if (bannerBean != null) {
            // The image request uses the application context, not the context passed in.
            LJImageLoader.with(MyApplication.getInstance())
                    .url(bannerBean.imageUrl.large.url)
                    .into(mIvImg);
            if (!TextUtils.isEmpty(bannerBean.schema) && mIvImg != null) {
                mIvImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the analytics bridge returns 1 for this click, the handler stops
                        // without navigating.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        RouteNavigator.openScheme(MyApplication.getInstance(), bannerBean.schema);
                    }
                });
            }
        }
        return view;
    }
}
