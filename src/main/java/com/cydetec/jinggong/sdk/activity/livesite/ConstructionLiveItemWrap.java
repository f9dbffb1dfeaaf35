/*
 * Binds one live-site list entry into a two-column grid cell. bindViewHolder sizes the cover image
 * to half the usable screen width, loads it, and switches between a live layout with a viewer
 * count and a replay label based on liveStatus. It also sets the title, subtitle and 3D icon, and
 * attaches a click listener that opens the entry's schema through RouteNavigator.
 */
package com.cydetec.jinggong.sdk.activity.livesite;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.LiveView;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.livesite.LiveSiteListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConstructionLiveItemWrap extends RecyBaseViewObtion<LiveSiteListBean.ListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context passed in by the list screen; used for image loading and for opening the item's
     * schema.
     */
    private Context mContext;

    public ConstructionLiveItemWrap(Context context) {
        this.mContext = context;
    }

    @Override
    public int layout() {
        return R.layout.construction_live_item;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final LiveSiteListBean.ListBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 15406, new Class[]{BaseViewHolder.class, LiveSiteListBean.ListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        RoundedImageView ivImage = (RoundedImageView) holder.getView(R.id.iv_image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
        // Width is half of the screen width minus 54dp; on a 1080px screen with 3x density, (1080
        // - 162) / 2 = 459px. The height is left as the layout defines it.
        layoutParams.width = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 54.0f)) / 2;
        ivImage.setLayoutParams(layoutParams);
        LJImageLoader.with(mContext).url(data.imageUrl).into(ivImage);
        // Only a tag3D of 1 shows the icon; every other value hides it with GONE, so recycled
        // cells never keep a stale icon.
        holder.getView(R.id.icon_3d).setVisibility(data.tag3D == 1 ? View.VISIBLE : View.GONE);

        // Each branch sets the visibility of all three views, so a recycled cell from the other
        // branch is fully reset. Only a liveStatus of 1 takes the live branch; every other value
        // shows the replay label "回放 | " followed by lookText.
        if (data.liveStatus == 1) {
            holder.getView(R.id.live_layout).setVisibility(View.VISIBLE);
            ((LiveView) holder.getView(R.id.live_status_tag)).setLiveStatus(2);
            holder.setText(R.id.live_count_tv, data.lookText);
            holder.getView(R.id.live_count_tv).setVisibility(View.VISIBLE);
            holder.getView(R.id.live_replay_tv).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.live_replay_tv).setVisibility(View.VISIBLE);
            String lookText = data.lookText;
            holder.setText(R.id.live_replay_tv, "回放 | " + lookText);
            holder.getView(R.id.live_layout).setVisibility(View.GONE);
            holder.getView(R.id.live_count_tv).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_title, data.title);
        holder.setText(R.id.tv_desc, data.subTitle);

        // A new listener is set on every bind, replacing the one from the cell's previous item, so
        // a click always opens the schema of the item bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15407, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                RouteNavigator.openScheme(mContext, data.schema);
            }
        });
    }
}
