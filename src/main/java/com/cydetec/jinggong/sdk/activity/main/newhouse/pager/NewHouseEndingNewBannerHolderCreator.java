/*
 * Builds each banner page view from a NewHouseAfterBean.OperationPositionBean. It inflates the
 * shared banner item layout and loads the bean's large image URL. When the bean's url is
 * non-empty, tapping the image routes to it through RouteNavigator.openScheme. It works like the
 * before-work creator, but reads url instead of schema and checks the item type first.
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
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.to.aboomy.banner.HolderCreator;

public class NewHouseEndingNewBannerHolderCreator implements HolderCreator {
    @Override
    public View createView(final Context context, int position, Object data) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_house_banner_item, null);
        ImageView mIvImg = view.findViewById(R.id.iv_image);
        final NewHouseAfterBean.OperationPositionBean bannerBean;
        // instanceof is false for null and for any other type, so such items get the plain
        // inflated layout and no crash.
        if (data instanceof NewHouseAfterBean.OperationPositionBean) {
            bannerBean = (NewHouseAfterBean.OperationPositionBean) data;
            if (bannerBean != null) {
                LJImageLoader.with(MyApplication.getInstance())
                        .url(bannerBean.imageUrl.large.url)
                        .into(mIvImg);
                // An empty or null url leaves the image without a click listener, so the banner is
                // shown but not tappable.
                if (!TextUtils.isEmpty(bannerBean.url) && mIvImg != null) {
                    mIvImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the analytics bridge returns 1, the click is dropped before any
                            // routing.
                            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                                return;
                            }
                            RouteNavigator.openScheme(MyApplication.getInstance(), bannerBean.url);
                        }
                    });
                }
            }
        }
        return view;
    }
}
