/*
 * Binds one MapNearbyGongdiDetailBean into a cell of the two-column grid. It pads the cell by
 * column, sizes the cover image as a square from the screen width, and loads the cover and a
 * circular brand logo. It fills in the view count, title, brand name and an area/stage line. A
 * click on the cell opens the bean's schema. The layout comes from layout().
 */
package com.cydetec.jinggong.sdk.activity.map.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.map.nearby.MapNearbyGongdiDetailBean;
import com.ke.libcore.base.support.route.JingGongRoute;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.dragview.MapNearbyDragOutViewManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MapNearByListGongdiItemWrap extends RecyBaseViewObtion<MapNearbyGongdiDetailBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private MapNearbyDragOutViewManager mapNearbyDragOutViewManager;

    public MapNearByListGongdiItemWrap(MapNearbyDragOutViewManager mapNearbyDragOutViewManager) {
        this.mapNearbyDragOutViewManager = mapNearbyDragOutViewManager;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final MapNearbyGongdiDetailBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 16804, new Class[]{BaseViewHolder.class, MapNearbyGongdiDetailBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (null == data) {
            return;
        }
        View llContentLayout = holder.getView(R.id.layout_content);
        // In the two-span grid, even positions are the left column and get 10dp right padding; odd
        // positions get 10dp left padding. This leaves a 20dp gap between columns. Non-negative
        // positions only ever hit these two branches.
        if (position % 2 == 0) {
            llContentLayout.setPadding(0, 0, PackageUtil.dp2px(context, 10), 0);
        } else if (position % 2 == 1) {
            llContentLayout.setPadding(PackageUtil.dp2px(context, 10), 0, 0, 0);
        }

        int screenWidth = DeviceUtil.getScreenWidth(context);
        // Both dimensions use the same formula, so the image is square. For example, a 1080px-wide
        // screen at 3px per dp gives (1080 - 180) / 2 = 450px on each side, and the loader below
        // resizes to that.
        int iconWidth = (screenWidth - PackageUtil.dp2px(context, 60)) / 2;
        int iconHeight = (screenWidth - PackageUtil.dp2px(context, 60)) / 2;

        RoundedImageView iv_image = holder.getView(R.id.iv_image);
        iv_image.setCornerRadius(AppContextUtils.dip2px(MyApplication.getInstance(), 5));

        ViewGroup.LayoutParams layoutParams = iv_image.getLayoutParams();
        layoutParams.width = iconWidth;
        layoutParams.height = iconHeight;
        iv_image.setLayoutParams(layoutParams);

        // The VR overlay shows only when hasVr is exactly 1.
        holder.setVisible(R.id.vr_loadingview, data.hasVr == 1);

        //单图
        LJImageLoader.with(EngineApplication.getInstance()).resizePx(iconWidth, iconHeight).url(TextUtils.isEmpty(data.imageUrl) ? "" : data.imageUrl).into(iv_image);

        TextView img_cover_tips = holder.getView(R.id.img_cover_tips);
        // An empty or null pvCount hides the tip. Otherwise the count is shown followed by a fixed
        // suffix.
        if (TextUtils.isEmpty(data.pvCount)) {
            img_cover_tips.setVisibility(View.GONE);
        } else {
            img_cover_tips.setVisibility(View.VISIBLE);
            img_cover_tips.setText(data.pvCount + "人看过");
        }

        ((TextView) holder.getView(R.id.tv_title)).setText(TextUtils.isEmpty(data.verticleTitle) ? "" : data.verticleTitle);

        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        //此处为圆形
        LJImageLoader.with(EngineApplication.getInstance()).url(data.brandLogoUrl).asCircle().into(ivIcon);

        ((TextView) holder.getView(R.id.tv_subtitle)).setText(TextUtils.isEmpty(data.brandName) ? "" : data.brandName);

        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        // The text reads "area㎡ | stage", for example "89㎡ | " followed by the stage name. It ends
        // in " | " when the stage name is empty, and is cleared without stageInfo.
        if (null != data.stageInfo) {
            String status = !TextUtils.isEmpty(data.stageInfo.stageName) ? data.stageInfo.stageName : "";
            tvDesc.setText(data.area + "㎡" + " | " + status);
        } else {
            tvDesc.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            // Page name appended as the referrer on http schemas.
            public static final String LAND_LIST = "map/land/list";

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16805, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge ends the click without navigating.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // Only schemas that contain "http" get the referrer appended. Any other schema,
                // including an empty or null one, is passed to openScheme unchanged.
                if (!TextUtils.isEmpty(data.schema) && data.schema.contains("http")) {
                    String url = JingGongRoute.appendPageReferrer(data.schema, LAND_LIST);
                    RouteNavigator.openScheme(context, url);
                } else {
                    RouteNavigator.openScheme(context, data.schema);
                }

            }
        });
    }

    @Override
    public int layout() {
        return R.layout.map_nearby_construction_item;
    }
}
