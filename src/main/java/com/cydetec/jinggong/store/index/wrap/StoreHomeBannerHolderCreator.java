/*
 * Creates one banner page view for a banner library's HolderCreator: it inflates the item layout,
 * loads the banner's image and, when a schema exists, opens it on tap. The data object must be an
 * IndexResponse.Banner, since it is cast without a check.
 */
package com.cydetec.jinggong.store.index.wrap;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.index.IndexResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.HolderCreator;

public class StoreHomeBannerHolderCreator implements HolderCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View createView(Context context, int viewType, Object data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(viewType), data}, this, changeQuickRedirect, false, 20351, new Class[]{Context.class, Integer.TYPE, Object.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflating with a null root means the layout_ attributes on the layout's root are not
        // applied to the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.store_home_banner_item, null);
        ImageView imageView = view.findViewById(R.id.iv_image);
        IndexResponse.Banner banner = (IndexResponse.Banner) data;
        // Without an image URL neither the image nor a click listener is set, so the page shows
        // only the inflated layout.
        if (!TextUtils.isEmpty(banner.imageUrl)) {
            LJImageLoader.with(MyApplication.getInstance()).url(banner.imageUrl).into(imageView);
            if (!TextUtils.isEmpty(banner.schema)) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }

                        // Navigation uses the application instance rather than the context passed
                        // to createView.
                        RouteNavigator.openScheme(MyApplication.getInstance(), banner.schema);
                    }
                });
            }
        }

        return view;
    }
}
