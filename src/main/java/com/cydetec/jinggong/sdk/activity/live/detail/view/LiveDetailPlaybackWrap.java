/*
 * Binds a recorded-video item into a list row. It sizes the row's playback player to the screen
 * width and loads the item's video through the Exo media engine. If playback fails, it reloads the
 * same source through the Ijk engine and starts it. The poster comes from the item's image URL, or
 * from the placeholder when there is none.
 */
package com.cydetec.jinggong.sdk.activity.live.detail.view;

import android.text.TextUtils;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.videoplay.player.JZMediaExo;
import com.ke.libcore.base.videoplay.player.JZMediaIjk;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.image.StableGlideUrl;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.live.PlaybackItemBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveDetailPlaybackWrap extends RecyBaseViewObtion<PlaybackItemBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int layout() {
        return R.layout.construction_playback_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, PlaybackItemBean item, int position) {
        if (PatchProxy.proxy(new Object[]{helper, item, new Integer(position)}, this, changeQuickRedirect, false, 15363, new Class[]{BaseViewHolder.class, PlaybackItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item leaves the row's views exactly as they were.
        if (item == null) {
            return;
        }

        bindVideo(helper, item, position);
    }

    private void bindVideo(BaseViewHolder helper, final PlaybackItemBean item, int position) {
        if (PatchProxy.proxy(new Object[]{helper, item, new Integer(position)}, this, changeQuickRedirect, false, 15364, new Class[]{BaseViewHolder.class, PlaybackItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final LiveDetailPlaybackPlayer jzvdStd = (LiveDetailPlaybackPlayer) helper.getView(R.id.jz_video);
        //处理视频宽高
        if (jzvdStd != null) {
            int screenWidth = DeviceUtil.getScreenWidth(context);
            jzvdStd.getLayoutParams().width = screenWidth;
            // The height is 56% of the width, roughly 16:9: a 1080px-wide screen gives 1080 * 0.56
            // = 604.8, which is truncated to 604.
            jzvdStd.getLayoutParams().height = (int) (screenWidth * 0.56d);
        }

        final JZDataSource jzDataSource = new JZDataSource(item.videoUrl, item.title);
        // The second argument is the player's screen value, here 0 rather than the fullscreen
        // value 1 that the player checks.
        jzvdStd.setUp(jzDataSource, 0, JZMediaExo.class);

        // on playback error, retry with the Ijk player
        jzvdStd.setRetryOnErrorCallback(new cn.jzvd.Jzvd.c() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void retry() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15365, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // All videos are released before the same captured data source is set up again
                // with the Ijk engine and restarted.
                Jzvd.releaseAllVideos();
                jzvdStd.setUp(jzDataSource, 0, JZMediaIjk.class);
                jzvdStd.startVideo();
            }
        });

        // The placeholder shows while the image loads, and it also replaces the poster when the
        // item has no image URL.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            LJImageLoader.with(MyApplication.getInstance())
                    .glideUrl(new StableGlideUrl(item.imageUrl))
                    .placeHolder(R.drawable.lib_placeholder)
                    .into(jzvdStd.posterImageView);
        } else {
            jzvdStd.posterImageView.setImageResource(R.drawable.lib_placeholder);
        }
        Jzvd.setVideoImageDisplayType(1);
    }
}
