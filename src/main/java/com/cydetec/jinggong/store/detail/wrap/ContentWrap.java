/*
 * Binds one block of detail content in a staggered-grid list; the type string decides whether the
 * block is text or an image. A text block shows the text view and hides the image. Any other type
 * treats content as an image URL: the image view is sized from the given display size, the image
 * loads with a placeholder, and a tap opens it alone in the multi-image photo browser. The divider
 * above the block follows the showTop flag.
 */
package com.cydetec.jinggong.store.detail.wrap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.JsonUtils2;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.business.detail.DetailsBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class ContentWrap extends RecyBaseViewObtion<DetailsBean, BaseViewHolder> {
    /**
     * Only an exact "text" type picks the text branch; a null or unknown type falls through to the
     * image branch.
     */
    private static final String TYPE_TEXT = "text";
    @Override
    public void bindViewHolder(BaseViewHolder holder, DetailsBean data, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        }

        // setGone with true shows the view, so a showTop of true makes the divider visible.
        holder.setGone(R.id.view_line, data.showTop);
        if (TextUtils.equals(data.type, TYPE_TEXT)) {
            holder.setGone(R.id.tv_content, true);
            holder.setGone(R.id.img_content, false);
            holder.setText(R.id.tv_content, data.content);
        } else {
            holder.setGone(R.id.tv_content, false);
            holder.setGone(R.id.img_content, true);

            updateImageViewSize(holder.getView(R.id.img_content), data);

            LJImageLoader.with(context)
                    .url(data.content)
                    .placeHolder(R.drawable.shape_product_detail_image_placeholder)
                    .into(holder.getView(R.id.img_content));

            holder.getView(R.id.img_content).setOnClickListener(new View.OnClickListener() { // 图片需要点击
                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    gotoPhotoViewer(data.content);
                }
            });
        }
    }

    private void updateImageViewSize(View view, DetailsBean data) {
        // The cast requires the image view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // If either size is zero, the image fills the width and wraps its height. Otherwise both
        // values are used as pixels, so 750 and 400 fix the view at 750 by 400 px.
        if (data.displayWidth == 0 || data.displayHeight == 0) { // 宽高为空
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = data.displayWidth;
            params.height = data.displayHeight;
        }
        view.setLayoutParams(params);
    }

    /**
     * 去图片展示大图,仅单图
     */
    private void gotoPhotoViewer(String imgUrl) {
        // The single URL is wrapped in a one-element list at index 0, so the bundle has the same
        // "data" and "index" shape as a multi-image call.
        List<String> images = new ArrayList<>();
        images.add(imgUrl);
        int index = 0;
        String url = JsonUtils2.toJsonStr(images);
        Bundle bundle = new Bundle();
        bundle.putString("data", url);
        bundle.putString("index", String.valueOf(index));
        Router.create(AppRoute.PHOTO_BROWSER_MULTIPLE)
                .with(bundle)
                .navigate(context);
    }

    @Override
    public int layout() {
        return R.layout.build_business_detail_content;
    }
}
