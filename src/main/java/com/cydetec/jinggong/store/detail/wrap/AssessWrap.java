/*
 * Binds one review card in a staggered-grid list. It makes the card span the full width, links the
 * detail button to the review's scheme and fills the avatar, name, title, text and spec line. It
 * then rebuilds up to three thumbnails and the score rows. Both helpers clear their container
 * before adding views, so a recycled holder never keeps rows from an earlier review. Tapping a
 * thumbnail passes the full image list and the tapped index to the multi-image photo browser
 * route.
 */
package com.cydetec.jinggong.store.detail.wrap;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.detail.view.BuildBusinessDetailScoreView;
import com.cydetec.jinggong.store.net.bean.business.detail.AssessBean;
import com.cydetec.jinggong.store.net.bean.business.detail.ItemSorceBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class AssessWrap extends RecyBaseViewObtion<AssessBean, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder holder, AssessBean data, int position) {

        if (data == null) return;

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Full span is set only when the list uses a StaggeredGridLayoutManager; other layout
        // params are left as they are.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        }
        holder.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics bridge sees the click first, and a return of 1 ends handling
                // before any navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                RouteNavigator.openScheme(context, data.schema);
            }
        });
        LJImageLoader.with(context)
                .asCircle()
                .url(data.assessorProfileUrl)
                .into(holder.getView(R.id.img_header));

        holder.setText(R.id.tv_name, data.assessorName);
        holder.setText(R.id.tv_title, data.assessorTitle);
        holder.setText(R.id.tv_content, data.content);
        holder.setText(R.id.sub_title, data.specValueText);

        // setGone with true shows the view, so the image group is visible only when at least one
        // URL exists.
        holder.setGone(R.id.rl_img_group, CollectionUtil2.isNotEmpty(data.imgUrls));
        addImageView((LinearLayout) holder.getView(R.id.ll_image_group), data.imgUrls);

        // With no score info, the score block is hidden and binding stops here; every field above
        // is already set.
        if (data.scoreInfo == null) {
            holder.setGone(R.id.rl_score_group, false);
            return;
        }
        holder.setGone(R.id.rl_score_group, true);

        addScoreList((LinearLayout) holder.getView(R.id.ll_score_group), data.scoreInfo.itemSorce);

        holder.setText(R.id.tv_score, data.scoreInfo.totalScore);
    }

    /**
     * Rebuilds the score rows from scratch, one view per item. An empty list leaves no rows.
     */
    private void addScoreList(LinearLayout scoreWrapper, List<ItemSorceBean> scroeList) {
        if (scoreWrapper == null) return;
        scoreWrapper.removeAllViews();
        if (CollectionUtil2.isEmpty(scroeList)) return;
        for (int i = 0; i < scroeList.size(); i++) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            BuildBusinessDetailScoreView scoreItemView = new BuildBusinessDetailScoreView(context);
            scoreItemView.bindData(scroeList.get(i));
            scoreWrapper.addView(scoreItemView, llp);
        }
    }

    /**
     * 去图片展示大图
     */
    private void gotoPhotoViewer(List<String> images, int index) {
        if (CollectionUtil2.isEmpty(images)) return;
        // The whole image list is sent as a JSON string under "data", with the index as a string
        // under "index"; an empty list opens nothing.
        String url = JsonUtils2.toJsonStr(images);
        Bundle bundle = new Bundle();
        bundle.putString("data", url);
        bundle.putString("index", String.valueOf(index));
        Router.create(AppRoute.PHOTO_BROWSER_MULTIPLE)
                .with(bundle)
                .navigate(context);
    }

    private void addImageView(LinearLayout imageWrapper, List<String> imageList) {
        if (imageWrapper == null) return;
        imageWrapper.removeAllViews();
        if (CollectionUtil2.isEmpty(imageList)) return;
        // At most three thumbnails are built. With five URLs, views exist only for indexes 0, 1
        // and 2, yet a tap still passes all five to the viewer.
        for (int i = 0; i < imageList.size() && i < 3; i++) {
            String url = imageList.get(i);
            ImageView itemView = new ImageView(context);
            // The loop index is copied to an effectively final local so the click listener can
            // capture it.
            int finalI = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    gotoPhotoViewer(imageList, finalI);
                }
            });
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each thumbnail is a 72 dp square with a 10 dp right margin, converted to pixels for
            // the current screen density.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    AppContextUtils.dip2px(context, 72),
                    AppContextUtils.dip2px(context, 72));
            llp.rightMargin = AppContextUtils.dip2px(context, 10);
            imageWrapper.addView(itemView, llp);
            LJImageLoader.with(context)
                    .url(url)
                    .into(itemView);
        }
    }

    @Override
    public int layout() {
        return R.layout.build_business_detail_assess;
    }
}
