/*
 * Binds one construction-site item into a card. It sizes a square cover image from the screen
 * width and fills in the live status, VR badge, view-count tag, title and description. The click
 * handler first notifies the optional listener with the position, then opens the item's schema.
 * The listener field is read at click time, so setItemClickListener affects cards that are already
 * bound.
 */
package com.cydetec.jinggong.sdk.activity.map.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.map.nearby.MapSiteItem;
import com.ke.libcore.base.support.route.JingGongRoute;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.livesite.LiveSiteTagView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;

public class MapNearByConstructionItemWrap extends RecyBaseViewObtion<MapSiteItem, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnItemClickListener itemClickListener;

    @Override
    public void bindViewHolder(BaseViewHolder vh, MapSiteItem data, int position) {
        if (PatchProxy.proxy(new Object[] {vh, data, new Integer(position)}, this, changeQuickRedirect, false, 16843, new Class[] {BaseViewHolder.class, MapSiteItem.class, int.class}, Void.TYPE).isSupported)
            return;
        if (data == null) {
            return;
        }
        // The cover side is half of the screen width minus 53dp, using integer division. For
        // example, a 1080px screen at density 3 gives (1080 - 159) / 2 = 460px, which is used for
        // both the layout size and the image resize.
        int width = DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 53);
        int imageSize = width / 2;
        LiveSiteTagView liveSiteTagView = vh.getView(R.id.live_site_tag);
        liveSiteTagView.setLiveStatus(data.liveStatus);

        RoundedImageView ivImage = vh.getView(R.id.iv_image);
        ivImage.setCornerRadius(AppContextUtils.dip2px(MyApplication.getInstance(), 5));
        ViewGroup.LayoutParams params = ivImage.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        ivImage.setLayoutParams(params);
        // The VR badge shows only when hasVr is exactly 1.
        vh.setVisible(R.id.vr_loadingview, data.hasVr == 1);
        // A null or empty imageUrl is passed to the loader as an empty string.
        LJImageLoader.with(EngineApplication.getInstance()).resizePx(imageSize, imageSize).url(TextUtils.isEmpty(data.imageUrl) ? "" : data.imageUrl).into(ivImage);
        TextView readNumTagView = vh.getView(R.id.img_cover_tips);
        // Counts from 0 to 9999 show the raw number. Counts of 10000 and above are scaled to tens
        // of thousands with one decimal: 12345 becomes 1.2345, formatted as "1.2" with the w
        // suffix. A negative count hides the tag.
        if (data.pvCountOriginal >= 0 && data.pvCountOriginal <= 9999) {
            readNumTagView.setVisibility(View.VISIBLE);
            readNumTagView.setText(data.pvCountOriginal + "人看过");
        } else if (data.pvCountOriginal >= 10000) {
            DecimalFormat format = new DecimalFormat("0.0");
            String pvCount = format.format(data.pvCountOriginal / 10000f);
            if (!TextUtils.isEmpty(pvCount)) {
                readNumTagView.setVisibility(View.VISIBLE);
                readNumTagView.setText(pvCount + "w人看过");
            }
        } else {
            readNumTagView.setVisibility(View.GONE);
        }
        TextView titleView = vh.getView(R.id.tv_title);
        // A null title is shown as empty text, so a recycled card never keeps a previous title.
        titleView.setText(TextUtils.isEmpty(data.verticleTitle) ? "" : data.verticleTitle);

        TextView descView = vh.getView(R.id.tv_desc);
        // An empty description clears the existing text.
        if (!TextUtils.isEmpty(data.verticleDesc)) {
            descView.setText(data.verticleDesc);
        } else {
            descView.setText("");
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 16844, new Class[] {View.class}, Void.TYPE).isSupported)
                    return;
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1)
                    return;
                // The listener runs before navigation and gets the position captured when this
                // card was bound.
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
                // Schemas containing http get a page referrer appended before opening. Others,
                // including null or empty ones, are opened unchanged.
                if (!TextUtils.isEmpty(data.schema) && data.schema.contains("http")) {
                    String path = JingGongRoute.appendPageReferrer(data.schema, "map/land/list");
                    RouteNavigator.openScheme(context, path);
                }else {
                    RouteNavigator.openScheme(context, data.schema);
                }
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.map_nearby_construction_item;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for card clicks; it receives the bound position.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
