/*
 * Binds one home picture card per item in a two-column grid. It tags the cell for exposure
 * tracking, sizes the cover from the screen width and the image's own width and height, and loads
 * the medium image. It then fills the title and the author's avatar, name and badge. Because
 * BaseQuickAdapter reuses cells, the image is first reset to the placeholder, and the author
 * fields are cleared when a card has no author.
 */
package com.cydetec.jinggong.sdk.activity.main.home.pic;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.image.StableGlideUrl;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomePicBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<HomePicBean.HomePicItem, BaseViewHolder> {


    public static ChangeQuickRedirect changeQuickRedirect;

    public PicAdapter(@LayoutRes int layoutResId, @Nullable List<HomePicBean.HomePicItem> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final HomePicBean.HomePicItem homePicItem) {
        if (PatchProxy.proxy(new Object[]{helper, homePicItem}, this, changeQuickRedirect, false, 15559, new Class[]{BaseViewHolder.class, HomePicBean.HomePicItem.class}, Void.TYPE).isSupported) {
            return;
        }

        // The adapter position is used both as the tag position and as click_position. feed_id
        // comes from the item's own request_id.
        ExposureTags.setExposureTag(helper.itemView, helper.getAdapterPosition(), new ModuleViewEvent("30669")
                .action(5)
                .put("feed_id", homePicItem.request_id)
                .put("content_type", "图片")
                .put("content_id", homePicItem.feedId)
                .put("click_position", String.valueOf(helper.getAdapterPosition()))
                .put("feed_source", "home/page/pic")
                .getEvent());

        ImageView imageView = helper.getView(R.id.img);
        // A card without a medium url shows the placeholder, not a recycled cell's picture.
        imageView.setImageResource(R.drawable.lib_placeholder);
        if (homePicItem.imageCard != null) {
            if (homePicItem.imageCard.displayResources != null && homePicItem.imageCard.displayResources.medium != null) {
                if (!TextUtils.isEmpty(homePicItem.imageCard.displayResources.medium.url)) {

                    float coverImageSize;
                    float coverImageHeight;
                    // Two columns share the screen width minus three 18dp gaps. For example, a
                    // 1080px screen at 3x density gives (1080 - 162) / 2 = 459px per column, and
                    // the subtraction and halving happen before the result is stored as a float.
                    coverImageSize = (DeviceUtil.getScreenWidth(MyApplication.getAppContext()) -
                            AppContextUtils.dip2px(MyApplication.getAppContext(), 18 + 18 + 18)) / 2;

                    int width = homePicItem.imageCard.width;
                    int height = homePicItem.imageCard.height;
                    /**
                     * 最小宽高比为1:1
                     * 最大宽高比为16:9
                     */
                    if (height < width) {
                        height = width;
                    } else {
                        int maxHeight = 16 * (width / 9);
                        if (height > maxHeight) {
                            height = maxHeight;
                        }
                    }

                    // The cast expects the image to sit in a LinearLayout. A view without layout
                    // params gets new ones below instead of being modified.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();

                    // Height scales by the column width over the image width. For example,
                    // 1000x1776 in a 459px column gives 1776 * 0.459, about 815px. A zero width or
                    // height, such as a card with no size, falls back to a square cell.
                    if (width != 0 && height != 0) {
                        coverImageHeight = height * (coverImageSize / width);
                    } else {
                        coverImageHeight = coverImageSize;
                    }

                    if (lp == null) {
                        lp = new LinearLayout.LayoutParams((int) coverImageSize, (int) coverImageHeight);
                    } else {
                        lp.height = (int) coverImageHeight;
                        lp.width = (int) coverImageSize;
                    }

                    imageView.setLayoutParams(lp);

                    // The same placeholder that was set above also stays visible while the image
                    // loads.
                    LJImageLoader.with(helper.itemView.getContext())
                            .glideUrl(new StableGlideUrl(homePicItem.imageCard.displayResources.medium.url))
                            .placeHolder(R.drawable.lib_placeholder)
                            .into(imageView);
                }
            }

            TextView textView = helper.getView(R.id.title);
            // An empty title uses GONE rather than INVISIBLE, so the title takes no space under
            // the picture.
            if (!TextUtils.isEmpty(homePicItem.imageCard.title)) {
                textView.setText(homePicItem.imageCard.title);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        ImageView head = helper.getView(R.id.head);
        ImageView vTag = helper.getView(R.id.iv_avatar_tag);
        TextView name = helper.getView(R.id.name);
        // The avatar, name and certification badge come from the author; without one they are cleared.
        if (homePicItem.author != null) {
            // The avatar is cropped to a circle, and the badge shows only when the author is
            // certified.
            LJImageLoader.with(helper.itemView.getContext())
                    .url(homePicItem.author.avatar)
                    .asCircle()
                    .into(head);
            name.setText(homePicItem.author.name);
            if (homePicItem.author.isCertified) {
                vTag.setVisibility(View.VISIBLE);
            } else {
                vTag.setVisibility(View.GONE);
            }
        } else {
            // Clearing the drawable keeps a reused cell from showing the avatar of another author.
            head.setImageDrawable(null);
            name.setText("");
            vTag.setVisibility(View.GONE);
        }
    }
}
