/*
 * Builds each banner page by inflating home_banner_item and, for an OperateBannerBean with a
 * non-empty image URL, loading that image center-cropped with corners rounded by 5 into the item's
 * ImageView.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mine.OperateBannerBean;
import com.to.aboomy.banner.HolderCreator;

public class MineBannerHolderCreator implements HolderCreator {

    @Override
    public View createView(Context context, int position, Object data) {
        // With a null parent, the layout_ attributes on the item's XML root are not applied; the
        // banner sets the page's size.
        View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
        ImageView imageView = view.findViewById(R.id.iv_image);
        // Set before loading, so even an item with no image uses center-crop scaling.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Anything that is not an OperateBannerBean, or has no image, gets the inflated item
        // without loading an image.
        if (!(data instanceof OperateBannerBean)) {
            return view;
        }
        OperateBannerBean banner = (OperateBannerBean) data;
        if (banner == null || TextUtils.isEmpty(banner.image)) {
            return view;
        }
        LJImageLoader.with(context).centerCropAndRectRound(5).url(banner.image).into(imageView);
        return view;
    }
}
