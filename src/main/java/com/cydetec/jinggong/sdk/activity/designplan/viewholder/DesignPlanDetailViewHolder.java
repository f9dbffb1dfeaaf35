/*
 * Shows one design-plan file row. The constructor looks up the title text and rounded image once.
 * bindData fills them from a FileItemBean, loads the preview through the image loader and makes
 * the whole row open the item's schema when tapped. Each field is handled both when present and
 * when absent, so the next bind fully resets a recycled row.
 */
package com.cydetec.jinggong.sdk.activity.designplan.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.designplan.DesignPlanDetailBean;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 设计方案详情页面-列表item
 */
public class DesignPlanDetailViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RoundedImageView roundedImageView;
    private TextView tvTitle;

    public DesignPlanDetailViewHolder(View itemView) {
        super(itemView);
        // Looked up once here, so each bind reuses these views instead of searching the view tree
        // again.
        roundedImageView = itemView.findViewById(R.id.img);
        tvTitle = itemView.findViewById(R.id.tv_title);
    }

    public void bindData(DesignPlanDetailBean.FileItemBean itemBean) {
        if (PatchProxy.proxy(new Object[]{itemBean}, this, changeQuickRedirect, false, 14793, new Class[]{DesignPlanDetailBean.FileItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemBean == null) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing desc hides the title with GONE,
        // which also gives up its layout space.
        if (!TextUtils.isEmpty(itemBean.desc)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(itemBean.desc);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // With no preview URL the image view is cleared, so a recycled row keeps no old picture.
        if (!TextUtils.isEmpty(itemBean.previewUrl)) {
            LJImageLoader.with(MyApplication.getInstance()).url(itemBean.previewUrl).into(roundedImageView);
        } else {
            roundedImageView.setImageDrawable(null);
        }

        // The listener is set or removed on every bind, so a recycled row that once had a schema
        // does not keep opening the previous item's link.
        if (!TextUtils.isEmpty(itemBean.schema)) {
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Here this is the anonymous listener, so the patch check and the analytics
                    // call receive the listener, not the holder.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14794, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A result of 1 from the analytics bridge ends the click before any
                    // navigation.
                    if (1 == AnalyticsEventsBridge.onViewClick(v,this))
                        return;
                    // Uses the itemBean captured when this listener was created; binding another
                    // item replaces the listener along with it.
                    RouteNavigator.openScheme(itemView.getContext(), itemBean.schema);
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }

    }
}
