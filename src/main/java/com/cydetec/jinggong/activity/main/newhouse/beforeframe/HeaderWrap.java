/*
 * Renders the header row of the before-frame page: it loads the frame image from myHouseBean into
 * an ImageView, shows the title text and wires two taps. A tap on the text follows editSchema
 * through RouteNavigator, while a tap on the image opens the photo viewer through gotoPhotoViewer,
 * which packs that single image into a Bundle. layout() supplies the row layout and bindViewHolder
 * fills it for each bound item.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforeframe;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.newhouse.beforeframe.bean.HeaderBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Row binder that the fragment registers with its adapter under view type 0; it keeps no per-row
 * state, so each bind reads everything from the HeaderBean it is given.
 */
public class HeaderWrap extends RecyBaseViewObtion<HeaderBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    HeaderWrap() {
    }

    @Override
    public int layout() {
        return R.layout.newhouse_before_frame_header;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, HeaderBean data, int position) {
        // When PatchProxy reports a redirect for this call as supported, the redirected code has
        // handled it and the body below is skipped; every method here starts with the same check.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10161,
                new Class[]{BaseViewHolder.class, HeaderBean.class, int.class},
                void.class).isSupported) {
            return;
        }
        // A null bean changes nothing, so the recycled row keeps the image and listeners from its
        // earlier bind.
        if (data != null) {
            final ImageView header = holder.getView(R.id.img_frame);
            // The bitmap arrives later through the listener, so the final ImageView is captured
            // here instead of being read from the holder again.
            LJImageLoader.with(MyApplication.getAppContext())
                    .url(data.myHouseBean.frameImage)
                    .asBitmap(new SingleConfig.BitmapListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 10163,
                                    new Class[]{Bitmap.class}, void.class).isSupported) {
                                return;
                            }
                            header.setImageBitmap(bitmap);
                        }

                        // A failed load leaves whatever the ImageView already shows.
                        @Override
                        public void onFail() {

                        }
                    });
            holder.setText(R.id.tv_dec, data.myHouseBean.title);
            holder.getView(R.id.tv_dec).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10164,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // context is not declared in this class and comes from the base class;
                    // editSchema is handed to RouteNavigator unchanged.
                    RouteNavigator.navigate(context, data.myHouseBean.editSchema);
                }
            });
            holder.getView(R.id.img_frame).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10165,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // The empty string becomes the title of the single image.
                    gotoPhotoViewer(data.myHouseBean.frameImage, "");
                }
            });
        }

    }

    /**
     * Puts the photo and the name each into a one-element list, serializes each list with
     * JsonUtils2 and sends the results as the data and titles extras, with index "0", the position
     * of the only entry, to the photo viewer route.
     */
    private void gotoPhotoViewer(String photo, String name) {
        if (PatchProxy.proxy(new Object[]{photo, name}, this, changeQuickRedirect, false, 10162,
                new Class[]{String.class, String.class},
                void.class).isSupported) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(photo);
        String images = JsonUtils2.toJsonStr(list);
        Bundle bundle = new Bundle();
        List<String> namelist = new ArrayList<>();
        namelist.add(name);
        String imageNames = JsonUtils2.toJsonStr(namelist);
        bundle.putString("data", images);
        bundle.putString("titles", imageNames);
        bundle.putString("index", "0");
        Router.create(RouteUrls.PHOTO_VIEWER).with(bundle).navigate(context);
    }

}
