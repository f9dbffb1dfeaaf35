/*
 * Binds one online construction-site card of the home recommend feed into a RecyclerView row.
 * bindViewHolder takes the ConstructionSite from the recommend item and tags the row for exposure
 * tracking. It sizes the cover to half the screen width less margins, with a height clamped
 * between square and 9:16. It then fills the view count, brand, distance, area and stage line, and
 * author avatar. getDistance formats the distance from the LocationManager singleton for the
 * distance label, and each view is set shown or hidden on every bind because rows are reused.
 */
package com.cydetec.jinggong.sdk.activity.main.home.recommend;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.main.NewHomeRecommendBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.image.StableGlideUrl;
import com.ke.libcore.support.location.LocationManager;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NewConstructionWrap extends RecyBaseViewObtion<NewHomeRecommendBean.RecommendItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    NewConstructionWrap() {
    }

    @Override
    public int layout() {
        return R.layout.home_construction_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, NewHomeRecommendBean.RecommendItemBean dto, int position) {
        // When the proxy supports the call, a patched implementation replaces this whole binding.
        if (PatchProxy.proxy(new Object[]{holder, dto, new Integer(position)}, this, changeQuickRedirect, false, 12240, new Class[]{BaseViewHolder.class, NewHomeRecommendBean.RecommendItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (dto == null) {
            return;
        }
        // Items whose data is not a ConstructionSite return early and leave the row as it was.
        NewHomeRecommendBean.ConstructionSite constructionSite = null;
        if (dto.getDataByType() instanceof NewHomeRecommendBean.ConstructionSite) {
            constructionSite = (NewHomeRecommendBean.ConstructionSite) dto.getDataByType();
        }
        if (constructionSite == null) {
            return;
        }

        // The exposure event uses the adapter position at bind time both as the tag position and
        // as click_position.
        ExposureTags.setExposureTag(holder.itemView, holder.getAdapterPosition(), new ModuleViewEvent("30669")
                .action(5)
                .put("feed_id", constructionSite.request_id)
                .put("content_type", "在线工地")
                .put("content_id", constructionSite.projectOrderId)
                .put("click_position", String.valueOf(holder.getAdapterPosition()))
                .put("feed_source", "home/page/gongdi")
                .build());
        // 访问量
        if (TextUtils.isEmpty(constructionSite.pvCount) || "0".equals(constructionSite.pvCount)) {
            // A missing count or "0" hides the tag; a count of "128" shows as "128人看过".
            holder.setVisible(R.id.home_construction_item_tag, false);
        } else {
            holder.setVisible(R.id.home_construction_item_tag, true);
            String hotCount = constructionSite.pvCount;
            holder.setText(R.id.home_construction_item_tag, hotCount + "人看过");
        }

        ImageView coverImage = holder.getView(R.id.home_construction_item_image);
        float ratio = 0;
        // Item显示时的宽度
        float showWidth = (float) ((DeviceUtil.getScreenWidth(MyApplication.getInstance())
                - AppContextUtils.dip2px(MyApplication.getInstance(), 54)) / 2);
        // 图片的宽度
        int switchDisplayWidth = constructionSite.width;
        // 图片的高度
        int switchDisplayHeight = constructionSite.height;

        // The image height is clamped before scaling. A wider-than-tall image is made square, and
        // a taller one is capped at width/9*16, with the integer division done first (width 1000
        // gives 111*16 = 1776). With showWidth 459, a 1200x800 image becomes 1200x1200 and shows
        // 459 tall, while a 900x2000 image is capped at 1600 and shows 1600*459/900 = 816 tall.
        if (switchDisplayHeight < switchDisplayWidth) {
            switchDisplayHeight = switchDisplayWidth;
        } else {
            int limitMaxSize = switchDisplayWidth / 9 * 16;
            if (switchDisplayHeight > limitMaxSize) {
                switchDisplayHeight = limitMaxSize;
            }
        }

        RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        int actualHeight;
        // A zero width or height gives a square cover of showWidth. This includes width 0, where
        // the cap has already cut the height to 0.
        if (switchDisplayWidth != 0 && switchDisplayHeight != 0) {
            // ratio starts at 0 and gets showWidth added, so it equals showWidth and the scale
            // factor is showWidth over the image width.
            ratio = ratio + showWidth;
            actualHeight = (int) (switchDisplayHeight * (ratio / switchDisplayWidth));
        } else {
            actualHeight = (int) showWidth;
        }

        // Existing params are resized in place so other RelativeLayout rules on the cover stay;
        // new params are made only when none exist.
        if (imageLp == null) {
            imageLp = new RelativeLayout.LayoutParams((int) showWidth, actualHeight);
        } else {
            imageLp.height = actualHeight;
            imageLp.width = (int) showWidth;
        }
        coverImage.setLayoutParams(imageLp);
        // The cover loads only when the medium url is non-empty. Otherwise the view shows the
        // placeholder.
        if (constructionSite.image != null && constructionSite.image.displayResources != null &&
                constructionSite.image.displayResources.medium != null &&
                !TextUtils.isEmpty(constructionSite.image.displayResources.medium.url)) {
            LJImageLoader.with(MyApplication.getInstance())
                    .glideUrl(new StableGlideUrl(constructionSite.image.displayResources.medium.url))
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(coverImage);
        } else {
            coverImage.setImageResource(R.drawable.lib_placeholder);
        }

        holder.setText(R.id.home_construction_item_title, constructionSite.title);
        TextView brand = holder.getView(R.id.brand);
        // The first bind of a view stores its layout text colors as a tag under the view's own id.
        // A later bind with a bad color then restores those colors rather than one left by an
        // earlier site.
        if (brand.getTag(R.id.brand) == null) {
            brand.setTag(R.id.brand, brand.getTextColors());
        }
        brand.setText(constructionSite.brandName);
        try {
            // parseColor throws on a null or malformed color. The text then falls back to the
            // color it had from the layout.
            brand.setTextColor(Color.parseColor(constructionSite.brandNameColor));
        } catch (Exception e) {
            e.printStackTrace();
            brand.setTextColor((ColorStateList) brand.getTag(R.id.brand));
        }

        TextView distanceView = holder.getView(R.id.distance);
        // Distance shows only when there is a location fix and the site has coordinates. A location
        // of 0,0 counts as no location.
        if (LocationManager.getInstance().getBDLocation() == null || (constructionSite.latitude == 0 && constructionSite.longitude == 0)) {
            distanceView.setVisibility(View.GONE);
        } else {
            distanceView.setVisibility(View.VISIBLE);
            distanceView.setText(getDistance(constructionSite));
        }

        // The description joins area and stage name, with " | " only when area is non-empty and
        // stageInfo exists: area "120" and stage "水电" give "120m² | 水电", and area alone gives
        // "120m²".
        StringBuffer description = new StringBuffer();

        if (!TextUtils.isEmpty(constructionSite.area)) {
            description.append(constructionSite.area + "m²");
        }
        if (constructionSite.stageInfo != null) {
            if (!TextUtils.isEmpty(constructionSite.area)) {
                description.append(" | ");
            }
            description.append(constructionSite.stageInfo.stageName);
        }
        ImageView desc_head = holder.getView(R.id.desc_head);

        // The avatar view shows only when an author exists; otherwise it is hidden, so a reused
        // row does not show an earlier avatar.
        if (constructionSite.author != null) {
            desc_head.setVisibility(View.VISIBLE);
            LJImageLoader.with(holder.itemView.getContext())
                    .url(constructionSite.author.avatar)
                    .into(desc_head);
        } else {
            desc_head.setVisibility(View.GONE);
        }

        holder.setText(R.id.desc, description.toString());
    }

    /**
     * Formats the distance to the site with one truncated decimal. The distance is split into
     * whole thousands and the hundreds digit of the remainder, so 2345.6 gives "2.3km" and 950
     * gives "0.9km"; nothing rounds up. A null site gives an empty string.
     */
    private String getDistance(NewHomeRecommendBean.ConstructionSite constructionSite) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{constructionSite},
                this, changeQuickRedirect, false, 12241, new Class[]{NewHomeRecommendBean.ConstructionSite.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (constructionSite == null) {
            return "";
        }
        double distance = LocationManager.getInstance().getDistance(constructionSite.latitude, constructionSite.longitude);
        int km = (int) (distance / 1000);
        int m = (int) ((distance % 1000) / 100);
        return km + "." + m + "km";
    }
}
