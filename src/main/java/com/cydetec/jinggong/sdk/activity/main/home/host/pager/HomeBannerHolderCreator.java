/*
 * Builds one banner page view per operating-position entry for the banner library's HolderCreator
 * callback. createView inflates home_banner_item and loads the entry's image; only when the entry
 * has a schema does the image become clickable, logging a module click and opening that schema.
 */
package com.cydetec.jinggong.sdk.activity.main.home.host.pager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomeIndexBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.HolderCreator;

public class HomeBannerHolderCreator implements HolderCreator {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public View createView(Context context, int index, Object data) {
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{context,new Integer(index),data}, this, changeQuickRedirect,false, 15521, new Class[]{Context.class,int.class,Object.class}, View.class);
        if( proxyResult.isSupported){ return (View)proxyResult.result; }
        // Inflated with a null root, so the root element's layout_width and layout_height are not
        // turned into layout params here.
        View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
        ImageView imageView = view.findViewById(R.id.iv_image);
        // The data object must be an OperatingPositionBean or null; any other type makes this cast
        // throw ClassCastException.
        final HomeIndexBean.OperatingPositionBean banner = (HomeIndexBean.OperatingPositionBean) data;
        if (banner != null){
            LJImageLoader.with(MyApplication.getInstance()).url(banner.image).into(imageView);
            if (!TextUtils.isEmpty(banner.schema)){
                if (imageView != null){
                    imageView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onClick(View v) {
                            if( PatchProxy.proxy( new Object[]{v}, this, changeQuickRedirect,false, 15522, new Class[]{View.class}, void.class).isSupported ) { return; }
                            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) { return; }
                            new ModuleClickEvent("35525")
                                    .uicode("home/page")
                                    .action(1)
                                    .put("click_url", !TextUtils.isEmpty(banner.schema) ? banner.schema : "")
                                    .post();
                            // Opens the schema with the application instance rather than the
                            // context handed to createView.
                            RouteNavigator.openScheme(MyApplication.getInstance(), banner.schema);
                        }
                    });
                }
            }
        }
        // A null entry still yields the inflated view, just with no image loaded and no click
        // handling.
        return view;
    }
}
