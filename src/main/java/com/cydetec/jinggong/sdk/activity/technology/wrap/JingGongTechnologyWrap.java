/*
 * Binds one archive item to a row of the technology list: the name and description text, an image
 * loaded by URL with a placeholder, and a click that opens the item's schema through the route
 * navigator. layout() supplies the row layout that the adapter inflates for this view type.
 */
package com.cydetec.jinggong.sdk.activity.technology.wrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.archives.ArchivesDetailBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class JingGongTechnologyWrap extends RecyBaseViewObtion<ArchivesDetailBean.ArchivesDetailItemBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, ArchivesDetailBean.ArchivesDetailItemBean data, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 19492, new Class[]{BaseViewHolder.class, ArchivesDetailBean.ArchivesDetailItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item leaves the row exactly as it was bound before.
        if (null == data) {
            return;
        }
        if (!TextUtils.isEmpty(data.name)) {
            baseViewHolder.setText(R.id.tv_name, data.name);
        }
        ImageView imgView = baseViewHolder.getView(R.id.img);
        // The image loads only when the view exists in the layout and a URL is present; the
        // placeholder drawable is shown until the image arrives.
        if (null != imgView && !TextUtils.isEmpty(data.imageUrl)) {
            LJImageLoader.with(baseViewHolder.itemView.getContext())
                    .url(data.imageUrl)
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(imgView);
        }
        if (!TextUtils.isEmpty(data.desc)) {
            baseViewHolder.setText(R.id.tv_desc, data.desc);
        }
        // A listener is set only when a schema exists. Rows without one have any earlier listener cleared.
        if (!TextUtils.isEmpty(data.schema)) {
            baseViewHolder.getView(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19493, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A return value of 1 from the analytics bridge ends the click here without
                    // navigating.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // The schema is opened with the application context, using the item captured
                    // when the row was bound.
                    RouteNavigator.openScheme(MyApplication.getAppContext(), data.schema);
                }
            });
        } else {
            baseViewHolder.getView(R.id.layout_item).setOnClickListener(null);
        }
    }

    @Override
    public int layout() {
        // The adapter inflates this layout for each row registered under this wrapper's view type.
        return R.layout.jinggong_technology_item;
    }
}
