/*
 * Binds the VR scheme row of the design plan. The title view appears only when a title exists. The
 * image block appears only when the content has a thumbnail; the thumbnail is loaded into the
 * rounded image, and tapping it opens accessUrl when one is present.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.designplan;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.designplan.DesignPlan;

/**
 * @description: 设计方案VR方案模块
 */
public class DesignPlanVRWrap extends RecyBaseViewObtion<DesignPlan.VRScheme, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.design_plan_vr_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, final DesignPlan.VRScheme data, int position) {
        if (data == null) {
            return;
        }
        // setGone with true makes the view visible here; an empty or null title hides it.
        if(!TextUtils.isEmpty(data.title)){
            baseViewHolder.setGone(R.id.tv_vr_title, true);
            baseViewHolder.setText(R.id.tv_vr_title, data.title);
        }else{
            baseViewHolder.setGone(R.id.tv_vr_title, false);
        }
        // The image block needs both a content object and a non-empty thumbnail.
        if (data.content != null && !TextUtils.isEmpty(data.content.thumbnail)) {
            baseViewHolder.setGone(R.id.iv_image_layout, true);
            RoundedImageView imageView = baseViewHolder.getView(R.id.iv_image);
            LJImageLoader.with(EngineApplication.getInstance())
                    .url(data.content.thumbnail)
                    .into(imageView);
            // The click listener is cleared when there is no accessUrl, because a reused view
            // would otherwise keep an earlier row's listener.
            if (!TextUtils.isEmpty(data.content.accessUrl)) {
                imageView.setOnClickListener(v -> RouteNavigator.openScheme(MyApplication.getInstance(), data.content.accessUrl));
            } else {
                imageView.setOnClickListener(null);
            }
        } else {
            baseViewHolder.setGone(R.id.iv_image_layout, false);
        }

    }
}
