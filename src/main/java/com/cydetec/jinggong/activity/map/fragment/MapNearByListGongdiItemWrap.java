/*
 * Binds one gongdi bean into a cell of the two-column grid. It pads the cell toward the centre and
 * sizes a square rounded image from the screen width. It then loads the cover and logo, fills the
 * texts, and routes a click to the bean's schema.
 */
package com.cydetec.jinggong.activity.map.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.net.bean.map.nearby.MapNearbyGongdiDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.config.SingleConfig;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.map.dragview.MapNearbyDragOutViewManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MapNearByListGongdiItemWrap extends RecyBaseViewObtion<MapNearbyGongdiDetailBean, BaseViewHolder> {
    private MapNearbyDragOutViewManager mapNearbyDragOutViewManager;
    public static ChangeQuickRedirect changeQuickRedirect;

    public MapNearByListGongdiItemWrap(MapNearbyDragOutViewManager mapNearbyDragOutViewManager) {
        this.mapNearbyDragOutViewManager = mapNearbyDragOutViewManager;
    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, final MapNearbyGongdiDetailBean data, int position) {
        // If the patch proxy handles the call, nothing below runs.
        if (PatchProxy.proxy(new Object[]{viewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 10465, new Class[]{BaseViewHolder.class, MapNearbyGongdiDetailBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        // Two-column grid: pad the inner side of each cell
        View layout_content = viewHolder.getView(R.id.layout_content);
        // Even positions are the left column and get 10 dp on the right. Odd positions get 10 dp
        // on the left, so the two columns sit 20 dp apart. setPadding replaces all four sides, so
        // top and bottom are reset to 0.
        int i = position % 2;
        if (i == 0) {
            layout_content.setPadding(0, 0, AppContextUtils.dip2px(context, 10), 0);
        } else if (i == 1) {
            layout_content.setPadding(AppContextUtils.dip2px(context, 10), 0, 0, 0);
        }
        // Example: on a 1080 px screen where 60 dp maps to 180 px, width is 900 and each image is
        // 450 px square.
        int width = DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 60);
        int img_layout = width / 2;
        RoundedImageView iv_image = viewHolder.getView(R.id.iv_image);
        iv_image.setCornerRadius(AppContextUtils.dip2px(MyApplication.getAppContext(), 5.0f));
        ViewGroup.LayoutParams lp = iv_image.getLayoutParams();
        lp.width = img_layout;
        lp.height = img_layout;
        iv_image.setLayoutParams(lp);

        // The loader resizes to the same pixel size as the view, so the decoded image matches the
        // square.
        SingleConfig.ConfigBuilder singleConfigBuilder = LJImageLoader.with(EngineApplication.getAppContext()).resizePx(img_layout, img_layout);
        singleConfigBuilder.url(TextUtils.isEmpty(data.imageUrl) ? "" : data.imageUrl).into(iv_image);

        TextView tvImgCoverTips = viewHolder.getView(R.id.img_cover_tips);
        // TextUtils.isEmpty treats null as empty, so a missing view count hides the badge.
        // Otherwise the count is shown with a fixed text suffix.
        if (TextUtils.isEmpty(data.pvCount)) {
            tvImgCoverTips.setVisibility(View.GONE);
        } else {
            tvImgCoverTips.setVisibility(View.VISIBLE);
            tvImgCoverTips.setText(data.pvCount + "人看过");
        }
        TextView title = viewHolder.getView(R.id.tv_title);
        title.setText(TextUtils.isEmpty(data.verticleTitle) ? "" : data.verticleTitle);
        ImageView iv_ico = viewHolder.getView(R.id.iv_icon);

        // brandLogoUrl is passed without the empty check used for imageUrl and is drawn as a
        // circle.
        LJImageLoader.with(EngineApplication.getAppContext()).url(data.brandLogoUrl).asCircle().into(iv_ico);
        TextView subtitle = viewHolder.getView(R.id.tv_subtitle);
        subtitle.setText(TextUtils.isEmpty(data.brandName) ? "" : data.brandName);

        TextView desc = viewHolder.getView(R.id.tv_desc);
        // With no stageInfo the text is cleared.
        if (data.stageInfo != null) {
            // A missing stage name still leaves the separator, e.g. area 89 with no stage name
            // shows "89㎡ | ".
            String stageName = TextUtils.isEmpty(data.stageInfo.stageName) ? "" : data.stageInfo.stageName;
            desc.setText(data.area + "㎡ | " + stageName);
        } else {
            desc.setText("");
        }
        // A fresh listener replaces the previous one on every bind, so it always captures the bean
        // now bound. If the analytics bridge returns 1, the click is consumed before the patch
        // check and navigation.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge
                        .onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10466, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.navigate(context, data.schema);
            }
        });
    }

    @Override
    public int layout() {
        // The layout must contain every view id looked up in bindViewHolder.
        return R.layout.map_nearby_construction_item;
    }
}
