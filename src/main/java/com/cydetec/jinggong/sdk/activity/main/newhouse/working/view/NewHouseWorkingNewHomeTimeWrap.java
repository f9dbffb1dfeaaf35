/*
 * Binds one "new home time" feed row: it loads a title image, a right-side icon and a description,
 * then shows either an autoplaying video or a static image at the same size. The row click opens
 * the item's scheme when one is present. bindViewHolder first runs the shared common and title
 * binding from the parent wrap, then this file's own views, and reports exposure last. bindVideo
 * and bindVideoImage each show one of the two media views and hide the other, so a recycled row
 * never shows both.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.videoplay.player.JZMediaExo;
import com.ke.libcore.base.videoplay.player.JZMediaIjk;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.image.StableGlideUrl;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.video.NewHouseFeedVideoWrapperPlayer;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseWorkingNewHomeTimeWrap extends NewHouseWorkingFeedCommonPropertyWrap<NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from item.type on each bind and returned by getReportBroadcastType. The click lambda
     * reads it when the click happens, so a click reports whatever value was stored by the most
     * recent bind.
     */
    private String mBroadcastType;

    @Override
    public int layout() {
        return R.layout.newhouse_working_feed_newhometime_wrap;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, final NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean item, final int position) {
        // Returns early when PatchProxy reports the call as handled, or when there is no item or
        // no newHomeTime payload; in that case none of the row's views are touched.
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 16287, new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class, Integer.TYPE}, Void.TYPE).isSupported || item == null || item.newHomeTime == null) {
            return;
        }
        mBroadcastType = item.type;

        bindCommonData(holder, item, position);
        // The title is bound with an empty title and a null author, because this card type
        // supplies neither.
        bindTitleData(holder, item, "", null, position);

        ImageView titleImage = holder.getView(R.id.imv_newhousetime_title);
        ImageView rightIcon = holder.getView(R.id.imv_newhousetime_right_icon);
        TextView content = holder.getView(R.id.tv_newhousetime_content);

        // 标题图片
        if (!TextUtils.isEmpty(item.newHomeTime.icon)) {
            LJImageLoader
                    .with(MyApplication.getInstance())
                    .url(item.newHomeTime.icon)
                    .into(titleImage);
        } else {
            // Clearing the drawable on an empty URL keeps a recycled row from showing the previous
            // item's image; the same applies to the icon and text below.
            titleImage.setImageDrawable(null);
        }

        // 右侧icon
        if (!TextUtils.isEmpty(item.newHomeTime.backLogo)) {
            LJImageLoader
                    .with(MyApplication.getInstance())
                    .url(item.newHomeTime.backLogo)
                    .into(rightIcon);
        } else {
            rightIcon.setImageDrawable(null);
        }

        // 内容
        if (!TextUtils.isEmpty(item.newHomeTime.description)) {
            content.setText(item.newHomeTime.description);
        } else {
            content.setText("");
        }

        // 视频/图片
        if (!TextUtils.isEmpty(item.newHomeTime.videoThumbnailUrl)) {
            // A non-empty videoThumbnailUrl is passed to the player as the video source, so it
            // selects video mode. Otherwise only imageUrl is shown, as a still image.
            bindVideo(holder, item.newHomeTime);
        } else {
            bindVideoImage(holder, item.newHomeTime.imageUrl);
        }

        if (!TextUtils.isEmpty(item.newHomeTime.schema)) {
            // The listener is replaced on every bind and set to null when there is no schema, so a
            // recycled row cannot open the previous item's scheme.
            holder.itemView.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{holder, item, v}, this, changeQuickRedirect, false, 16290, new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(holder.itemView.getContext(), item.newHomeTime.schema);
                bindCommonClickDig(getReportBroadcastType());
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
        bindExpousureDig(holder, getReportBroadcastType());
    }

    @Override
    public String getReportBroadcastType() {
        return mBroadcastType;
    }

    /**
     * Hides the player, shows the image container, sizes it like the video, and loads imageUrl
     * into it. An empty or null URL is passed to the loader as is.
     */
    private void bindVideoImage(BaseViewHolder holder, String imageurl) {
        if (PatchProxy.proxy(new Object[]{holder, imageurl}, this, changeQuickRedirect, false, 16288, new Class[]{BaseViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.getView(R.id.videoplayer).setVisibility(View.GONE);
        RelativeLayout image = holder.getView(R.id.rl_video_image);
        image.setVisibility(View.VISIBLE);
        // The width is the screen width minus 60dp, and the height is 56% of that width. For
        // example, with a 1080px screen and dip2px returning 180, the width is 900 and the height
        // is (int)(900 * 0.56) = 504.
        int screenWidth = DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 60);
        image.getLayoutParams().width = screenWidth;
        image.getLayoutParams().height = (int) (screenWidth * 0.56);
        LJImageLoader.with(context).url(imageurl).into((ImageView) holder.getView(R.id.video_image));
    }

    private void bindVideo(BaseViewHolder holder, NewHouseWorkingFeedBean.NewHomeTime item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 16289, new Class[]{BaseViewHolder.class, NewHouseWorkingFeedBean.NewHomeTime.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any playing videos are released before this row's player is set up, so at most this
        // newly bound player goes on to autoplay.
        Jzvd.releaseAllVideos();
        final NewHouseFeedVideoWrapperPlayer player = holder.getView(R.id.videoplayer);
        // Layouts without a videoplayer view skip video binding entirely, leaving the image
        // container in whatever state it had.
        if (player == null) {
            return;
        }
        player.setVisibility(View.VISIBLE);
        holder.getView(R.id.rl_video_image).setVisibility(View.GONE);
        int screenWidth = DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 60);
        player.getLayoutParams().width = screenWidth;
        player.getLayoutParams().height = (int) (screenWidth * 0.56);
        final JZDataSource jzDataSource = new JZDataSource(item.videoThumbnailUrl, "");
        jzDataSource.cf = true;
        // The first attempt uses JZMediaExo. On a playback error, the retry callback rebuilds the
        // player on JZMediaIjk with the same data source.
        player.setUp(jzDataSource, 0, JZMediaExo.class);
        // 播放出错时切换播放内核重试
        player.setRetryOnErrorCallback(new Jzvd.c() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void retry() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16291, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Jzvd.releaseAllVideos();
                // The retry releases everything again, switches the media class, reapplies mute
                // and the hidden loading view, and starts playing at once rather than after
                // preloading.
                player.setUp(jzDataSource, 0, JZMediaIjk.class);
                player.setForceCloseVolum(true);
                player.setForceCloseLoading(true);
                player.startVideo();
            }
        });
        // The poster is loaded only when imageUrl is set, using a StableGlideUrl and a placeholder
        // while it loads. Otherwise the poster view is left as it was.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            LJImageLoader
                    .with(MyApplication.getInstance())
                    .glideUrl(new StableGlideUrl(item.imageUrl))
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(player.posterImageView);
        }
        Jzvd.setVideoImageDisplayType(2);
        player.setForceCloseVolum(true);
        player.setForceCloseLoading(true);
        // The player is muted and shows no loading indicator; playback begins through the
        // preloading path.
        player.startVideoAfterPreloading();
    }
}
