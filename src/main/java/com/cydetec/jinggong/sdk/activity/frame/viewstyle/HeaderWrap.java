/*
 * Binds the header row: the frame image stretched to screen width at a 4:3 height, the title, and
 * a background view resized to the same height. Tapping the row opens the photo browser with that
 * one image and title.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.JsonUtils2;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailHeaderBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class HeaderWrap extends RecyBaseViewObtion<FrameDetailHeaderBean, BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.frame_detail_header;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, final FrameDetailHeaderBean data, int position) {
        // Both the image and the title come from frame, so a missing frame skips binding entirely.
        if (data == null || data.frame == null) {
            return;
        }
        ImageView headerIm = holder.getView(R.id.img_header);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerIm.getLayoutParams();
        layoutParams.width = DeviceUtil.getScreenWidth(context);
        // Integer division runs before the multiply. For example, width 1080 gives 270 * 3 = 810,
        // and width 1081 also gives 810 because 1081 / 4 = 270.
        layoutParams.height = layoutParams.width / 4 * 3;
        headerIm.setLayoutParams(layoutParams);

        LJImageLoader.with(MyApplication.getAppContext()).url(data.frame.frameImage).into(headerIm);
        holder.setText(R.id.tv_title, data.frame.title);

        View viewBg = holder.getView(R.id.view_bg);
        RelativeLayout.LayoutParams viewBgLayoutParams = (RelativeLayout.LayoutParams) viewBg.getLayoutParams();
        // The background view takes the image's computed height so the two cover the same area.
        viewBgLayoutParams.height = layoutParams.height;
        viewBg.setLayoutParams(viewBgLayoutParams);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                gotoPhotoViewer(data.frame.frameImage, data.frame.title);
            }
        });
    }

    /**
     * Wraps the single image URL and title in one-element JSON arrays. It passes index "0" as a
     * string so the browser opens on that image, then routes to PHOTO_BROWSER.
     */
    private void gotoPhotoViewer(String frameImage, String title) {
        List<String> urls = new ArrayList<>();
        urls.add(frameImage);
        String imgUrls = JsonUtils2.toJsonStr(urls);
        Bundle bundle = new Bundle();
        List<String> titles = new ArrayList<>();
        titles.add(title);
        String titleJson = JsonUtils2.toJsonStr(titles);
        bundle.putString("data", imgUrls);
        bundle.putString("titles", titleJson);
        bundle.putString("index", "0");
        Router.create(AppRoute.PHOTO_BROWSER)
                .with(bundle)
                .navigate(context);
    }
}
