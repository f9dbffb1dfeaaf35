/*
 * Binds a construction-site feed item into a card. It tags the view for exposure tracking and
 * sizes the cover image by the same half-screen rule as the video card. It then fills in the
 * view-count tag, the title, the brand name in its own colour, the distance from the user and a
 * short area-and-stage line. Each bind sets every view it touches in both directions, because
 * recycled holders keep the previous item's state.
 */
package com.cydetec.jinggong.sdk.activity.main.home.construction;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.main.HomeConstructionBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.image.StableGlideUrl;
import com.ke.libcore.support.location.LocationManager;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;

public class ConstructionWrap extends RecyBaseViewObtion<HomeConstructionBean.ListBean, BaseViewHolder> {
    ConstructionWrap() {}

    @Override
    public void bindViewHolder(BaseViewHolder holder, HomeConstructionBean.ListBean item, int position) {
        if (item == null) {
            return;
        }

        // The exposure tag carries the item's request_id, stamped by ConstructionManager, and the
        // adapter position at bind time as click_position.
        ExposureTags.setExposureTag(holder.itemView, holder.getAdapterPosition(), new ModuleViewEvent("30669")
                .action(5)
                .put("feed_id",item.request_id)
                .put("content_type","在线工地")
                .put("content_id",item.projectOrderId)
                .put("click_position",String.valueOf(holder.getAdapterPosition()))
                .put("feed_source", "home/page/gongdi")
                .build());

        // The view-count tag is hidden for an empty count or the string "0"; otherwise it shows
        // the count with its suffix.
        if (TextUtils.isEmpty(item.pvCount) || "0".equals(item.pvCount)) {
            holder.setVisible(R.id.home_construction_item_tag, false);
        } else {
            holder.setVisible(R.id.home_construction_item_tag, true);
            holder.setText(R.id.home_construction_item_tag,item.pvCount+"人看过");
        }

        ImageView imgView = holder.getView(R.id.home_construction_item_image);
        float imgWidth = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 54)) / 2;
        int width = item.width;
        int height = item.height;
        // Same sizing as the video card: landscape becomes square, portrait is capped at 16:9
        // using integer division, and zero sizes fall back to a square.
        if (height < width) {
            height = width;
        } else {
            int max = width / 9 * 16;
            height = Math.min(height, max);

        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        int imgHeight;
        if (width == 0 || height == 0) {
            imgHeight = (int) (imgWidth);
        } else {
            imgHeight = (int) (height * (imgWidth / width));
        }
        if (params == null) {
            params = new RelativeLayout.LayoutParams((int) imgWidth, imgHeight);
        } else {
            params.height = imgHeight;
            params.width = (int) imgWidth;
        }
        imgView.setLayoutParams(params);

        if (!TextUtils.isEmpty(item.imageUrl)) {
            LJImageLoader.with(MyApplication.getInstance()).glideUrl(new StableGlideUrl(item.imageUrl)).placeHolder(R.drawable.lib_placeholder).into(imgView);
        } else {
            // Resetting to the placeholder keeps a recycled view from showing the previous item's
            // cover.
            imgView.setImageResource(R.drawable.lib_placeholder);
        }

        holder.setText(R.id.home_construction_item_title, item.title);

        TextView brandView = (TextView) holder.getView(R.id.brand);
        // The layout's original text colours are saved once per view under its own id. A later
        // bind can then restore them after an earlier item applied a parsed colour.
        if (brandView.getTag(R.id.brand) == null) {
            brandView.setTag(R.id.brand, brandView.getTextColors());
        }
        brandView.setText(item.brandName);
        // parseColor throws on null or malformed input, and the view then falls back to the
        // colour it had from the layout.
        try {
            brandView.setTextColor(Color.parseColor(item.brandNameColor));
        } catch (Exception e) {
            e.printStackTrace();
            brandView.setTextColor((ColorStateList) brandView.getTag(R.id.brand));
        }
        TextView distance = (TextView) holder.getView(R.id.distance);
        // Distance appears only when a location fix exists and the item has coordinates other than
        // (0, 0); one zero coordinate alone still counts as set.
        if (LocationManager.getInstance().getBDLocation() != null && (item.latitude != 0 || item.longitude != 0)) {
            distance.setVisibility(View.VISIBLE);
            distance.setText(getDistance(item));
        } else {
            distance.setVisibility(View.GONE);
        }

        // Builds e.g. "120m² | stageName" when both parts are present, just one part when only one
        // is, and an empty string when neither is.
        StringBuffer desc = new StringBuffer();
        if (!TextUtils.isEmpty(item.area)) {
            desc.append(item.area + "m²");
        }
        if (item.stageInfo != null) {
            if (!TextUtils.isEmpty(item.area)) {
                desc.append(" | ");
            }
            desc.append(item.stageInfo.stageName);
        }
        holder.setText(R.id.desc, desc.toString());
    }

    private String getDistance(HomeConstructionBean.ListBean item) {
        if (item == null) {
            return "";
        }

        // The distance is split by 1000 and then by 100, truncating rather than rounding. 2345
        // gives 2 and 3, so "2.3km"; 980 gives "0.9km".
        double dis = LocationManager.getInstance().getDistance(item.latitude, item.longitude);
        int intpart = (int) (dis / 1000);//整数部分
        int decpart = (int) ((dis % 1000) / 100);//小数部分（只保留一位）
        return intpart + "." + decpart + "km";
    }

    @Override
    public int layout() {
        return R.layout.home_construction_item;
    }
}
