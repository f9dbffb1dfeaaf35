/*
 * Binds a video feed item into a card whose thumbnail width is half the screen minus 54dp and
 * whose height follows the item's own width and height. The video background overlay is then given
 * the same size as the thumbnail, and the title, author and view-count texts are filled in.
 */
package com.cydetec.jinggong.sdk.activity.main.home.construction;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.main.HomeConstructionBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.image.StableGlideUrl;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;

public class ConstructionVideoWrap extends RecyBaseViewObtion<HomeConstructionBean.ListBean, BaseViewHolder> {
    ConstructionVideoWrap() {}

    @Override
    public void bindViewHolder(BaseViewHolder holder, HomeConstructionBean.ListBean item, int position) {
        holder.setText(R.id.title, item.title);
        ImageView imgView = holder.getView(R.id.img);
        View directorView = holder.getView(R.id.view_video_bg);
        float imgWidth = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 54)) / 2;
        int width = item.width;
        int height = item.height;
        // Landscape media is shown square; portrait media keeps its ratio but is capped at 16:9.
        if (height < width) {
            height = width;
        } else {
            // Integer division runs first. A width of 900 gives 100 * 16 = 1600, so a 900 x 2000
            // item is cut to 1600 high.
            int max = width / 9 * 16;
            height = Math.min(height, max);

        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        int imgHeight;
        // A zero width or height falls back to a square thumbnail. A zero width with any height
        // also reaches this branch, because its cap becomes 0.
        if (width == 0 || height == 0) {
            imgHeight = (int) (imgWidth);
        } else {
            // Scales the chosen height to the thumbnail width: 1600 * (500 / 900) gives 888 for a
            // 500-pixel-wide thumbnail.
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
        }
        if (!TextUtils.isEmpty(item.authorAvatar)) {
            LJImageLoader.with(holder.itemView.getContext()).url(item.authorAvatar).into(holder.getView(R.id.desc_head));
        }
        RelativeLayout.LayoutParams directParams = (RelativeLayout.LayoutParams) directorView.getLayoutParams();
        // The size is read back from the image view after setLayoutParams above, so the overlay
        // exactly matches the thumbnail; moving this before the sizing step would copy stale
        // values.
        directParams.height = imgView.getLayoutParams().height;
        directParams.width = imgView.getLayoutParams().width;
        holder.getView(R.id.view_video_bg).setLayoutParams(directParams);
        holder.setText(R.id.desc_left, item.authorName);

        holder.setText(R.id.desc_right, "浏览量：" + item.pvCount);
    }

    @Override
    public int layout() {
        return R.layout.home_construction_video_item;
    }
}
