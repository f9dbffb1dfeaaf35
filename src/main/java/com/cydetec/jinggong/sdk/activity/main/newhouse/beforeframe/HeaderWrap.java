/*
 * Binds the header row of the frame page: it loads the house frame image, shows the title, opens
 * the edit schema when the title is tapped and opens the multi-photo browser on the frame image
 * when the image is tapped. Each method defers to PatchProxy first and stops when it reports the
 * call as supported.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforeframe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforeframe.bean.HeaderBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class HeaderWrap extends RecyBaseViewObtion<HeaderBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package, such as the fragment's adapter setup, creates
     * it.
     */
    HeaderWrap() {
    }

    @Override
    public void bindViewHolder(BaseViewHolder vh, HeaderBean data, int index) {
        if (PatchProxy.proxy(new Object[]{vh, data, new Integer(index)}, this, changeQuickRedirect, false, 15813, new Class[]{BaseViewHolder.class, HeaderBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a myHouseBean nothing is bound, and that includes the click listeners.
        if (data == null || data.myHouseBean == null) {
            return;
        }
        ImageView imgFrame = vh.getView(R.id.img_frame);
        LJImageLoader.with(MyApplication.getInstance()).url(data.myHouseBean.frameImage).into(imgFrame);
        vh.setText(R.id.tv_dec, data.myHouseBean.title);
        // Both listeners read data.myHouseBean at click time from the bean captured in this bind.
        // Each rebind sets new listeners that replace these.
        vh.getView(R.id.tv_dec).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15815, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge swallows the click before any
                // navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                RouteNavigator.openScheme(HeaderWrap.this.context, data.myHouseBean.editSchema);
            }
        });
        vh.getView(R.id.img_frame).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15816, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // The photo viewer is opened on the single frame image with an empty title.
                HeaderWrap.this.gotoPhotoViewer(data.myHouseBean.frameImage, "");
            }
        });
    }

    public int layout() {
        return R.layout.newhouse_before_frame_header;
    }


    private void gotoPhotoViewer(String url, String title) {
        if (PatchProxy.proxy(new Object[]{url, title}, this, changeQuickRedirect, false, 15814, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The browser takes parallel JSON arrays built with JsonUtils2: one URL and one title,
        // with index "0" selecting that only entry. The index is passed as a string, not as an
        // int.
        List urlList = new ArrayList();
        urlList.add(url);
        String urlsJson = JsonUtils2.toJsonStr(urlList);
        Bundle bundle = new Bundle();
        List titleList = new ArrayList();
        titleList.add(title);
        String titlesJson = JsonUtils2.toJsonStr(titleList);
        bundle.putString("data", urlsJson);
        bundle.putString("titles", titlesJson);
        bundle.putString("index", "0");
        // Navigates with the wrap's own context.
        Router.create(AppRoute.PHOTO_BROWSER_MULTIPLE).with(bundle).navigate(this.context);
    }
}
