/*
 * Binds one construction-site card in the home feed. For each bind it registers an exposure event,
 * then fills a view-count tag, a thumbnail sized from the screen width and the image's aspect
 * ratio, the title, the brand name and its color, an optional distance, and an area and stage
 * line. bindViewHolder does all of this and calls getDistance only when a location is known and
 * the item has coordinates. layout names the item layout. Every view touched here is set in both
 * branches of its condition, so a recycled holder does not keep values from its previous item.
 */
package com.cydetec.jinggong.activity.main.home.construction;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.analytics.event.ExposeEventBuilder;
import com.ke.libcore.support.expose.core.ExposeHelper;
import com.ke.libcore.support.image.ImageGlideUrl;
import com.ke.libcore.support.location.LocationHelper;
import com.ke.libcore.support.net.bean.main.HomeConstructionBean;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConstructionWrap extends RecyBaseViewObtion<HomeConstructionBean.ListBean, BaseViewHolder> {
    /**
     * Hook checked at the top of each method: when PatchProxy.proxy reports the call as supported,
     * the method returns at once, with the proxy's result where it has one, and its own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    ConstructionWrap() {
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, HomeConstructionBean.ListBean b, int position) {
        // A null item returns here and leaves the holder as it was after its last bind.
        if (PatchProxy.proxy(new Object[]{baseViewHolder, b, new Integer(position)}, this, changeQuickRedirect, false, 9821, new Class[]{BaseViewHolder.class, HomeConstructionBean.ListBean.class, Integer.TYPE}, Void.TYPE).isSupported || b == null) {
            return;
        }
        // Exposure is tied to the item view and its current adapter position, which is also
        // reported as click_position.
        ExposeHelper.bindExpose(baseViewHolder.itemView, baseViewHolder.getAdapterPosition(),
                new ExposeEventBuilder("30669")
                        .setEventType(5)
                        .addParam("feed_id",b.request_id)
                        .addParam("content_type","在线工地")
                        .addParam("content_id",b.projectOrderId)
                        .addParam("click_position", String.valueOf(baseViewHolder.getAdapterPosition()))
                        .addParam("feed_source","home/page/gongdi")
                        .build());

        // 标签
        if (!TextUtils.isEmpty(b.pvCount) && !"0".equals(b.pvCount)) {
            // Reached only when pvCount is non-empty and not the literal "0"; an empty or zero
            // count takes the else branch.
            baseViewHolder.d(R.id.home_construction_item_tag, true);
            baseViewHolder.a(R.id.home_construction_item_tag, b.pvCount + "人看过");
        } else {
            baseViewHolder.d(R.id.home_construction_item_tag, false);
        }

        // 图片
        ImageView thumbnail = (ImageView) baseViewHolder.I(R.id.home_construction_item_image);
        // The screen width minus 54dp is split between two columns: with a 1080px screen and 54dp
        // converting to 162px, each card is 459 wide.
        float thumbnailWidth = (DeviceUtil.getScreenWidth(MyApplication.getAppContext()) - AppContextUtils.dip2px(MyApplication.getAppContext(), 54.0f)) / 2;
        int width = b.width;
        int height = b.height;
        // The aspect ratio is clamped between square and 9:16. A landscape image is treated as
        // square, and a tall one is cut to width / 9 * 16 with integer division, so width 100 caps
        // the height at 176, not 177.
        if (height < width) {
            height = width;
        } else {
            int maxHeight = width / 9 * 16;
            if (height > maxHeight) {
                height = maxHeight;
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
        int thumbnailHeight;
        // Height follows the clamped ratio: width 600 and height 1200 clamp to 1056, and 459 / 600
        // * 1056 gives 807. A zero width, which also clamps height to 0, or a zero height falls
        // back to a square.
        if (width != 0 && height != 0) {
            thumbnailHeight = (int) (thumbnailWidth / width * height);
        } else {
            thumbnailHeight = (int) thumbnailWidth;
        }

        // A view with no layout params gets new RelativeLayout params. Otherwise the existing
        // params are resized in place and keep their layout rules.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams((int) thumbnailWidth, thumbnailHeight);
        } else {
            layoutParams.height = thumbnailHeight;
            layoutParams.width = (int) thumbnailWidth;
        }
        thumbnail.setLayoutParams(layoutParams);

        // Without a URL the placeholder is set directly, so a recycled view does not show the
        // previous item's picture.
        if (!TextUtils.isEmpty(b.imageUrl))
            LJImageLoader.with(MyApplication.getAppContext())
                    .glideUrl(new ImageGlideUrl(b.imageUrl))
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(thumbnail);
        else
            thumbnail.setImageResource(R.drawable.lib_placeholder);

        // 信息
        baseViewHolder.a(R.id.home_construction_item_title, b.title);
        TextView brandView = (TextView) baseViewHolder.I(R.id.brand);
        // The layout's original text colors are stored on the view under R.id.brand once, before
        // any parsed color is applied. A recycled view keeps that first value, so the fallback
        // below restores the layout color and not a previous item's brand color.
        if (brandView.getTag(R.id.brand) == null) {
            brandView.setTag(R.id.brand, brandView.getTextColors());
        }
        brandView.setText(b.brandName);
        // parseColor throws on null or malformed input. The exception is caught and the text falls
        // back to the color it had from the layout.
        try {
            brandView.setTextColor(Color.parseColor(b.brandNameColor));
        } catch (Exception e) {
            e.printStackTrace();
            brandView.setTextColor((ColorStateList) brandView.getTag(R.id.brand));
        }

        //显示距离
        TextView distanceView = (TextView) baseViewHolder.I(R.id.distance);
        // Coordinates of exactly (0, 0) count as missing, as does having no known location.
        if (LocationHelper.getInstance().hasLocation() && !(b.latitude == 0 && b.longitude == 0)) {
            distanceView.setVisibility(View.VISIBLE);
            distanceView.setText(getDistance(b));
        } else {
            distanceView.setVisibility(View.GONE);
        }

        StringBuffer sb = new StringBuffer();
        // The area with m² comes first, then the stage name. " | " goes between them only when
        // both are present, and with neither the line is empty.
        if (!TextUtils.isEmpty(b.area)) {
            sb.append(b.area + "m²");
        }
        if (b.stageInfo != null) {
            if (!TextUtils.isEmpty(b.area)) {
                sb.append(" | ");
            }
            sb.append(b.stageInfo.stageName);
        }
        baseViewHolder.a(R.id.desc, sb.toString());
    }

    @Override
    public int layout() {
        return R.layout.home_construction_item;
    }

    /**
     * Treats distanceTo's result as metres and formats whole and tenth kilometres: 2345.6 gives 2
     * and 3, so "2.3km". The tenths digit is truncated, not rounded, so anything under 100 shows
     * "0.0km". A null item gives "".
     */
    private String getDistance(HomeConstructionBean.ListBean b) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{b}, this, changeQuickRedirect, false, 9822, new Class[]{HomeConstructionBean.ListBean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (b == null) {
            return "";
        }

        LocationHelper locationManager = LocationHelper.getInstance();
        double distance = locationManager.distanceTo(b.latitude, b.longitude);
        int iDistanceLeft = (int) (distance / 1000);
        int iDistanceRight = (int) ((distance % 1000) / 100);
        return iDistanceLeft + "." + iDistanceRight + "km";
    }
}
