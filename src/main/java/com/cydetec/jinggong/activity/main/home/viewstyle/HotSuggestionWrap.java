/*
 * Fills a recommended-services card from a HotSuggestionBean with up to three service tiles. If
 * the list is null or empty, the container is hidden and the method returns. Otherwise all tiles
 * are first hidden, then one is shown and filled for each non-null entry among the first three.
 * Each tile shows an image, a type tag, a name, a description, an optional service badge, a price
 * and a unit. A click passes the tile's schema to com.ke.libcore.support.g.c.n unless the
 * analytics bridge consumes it.
 */
package com.cydetec.jinggong.activity.main.home.viewstyle;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.bean.HotSuggestionBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class HotSuggestionWrap extends RecyBaseViewObtion<HotSuggestionBean,BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.home_hot_suggestion_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, HotSuggestionBean data, int pos) {
        // A null bean or cell returns without changing any view.
        if (data == null || data.recommendationServiceCellBean == null) {
            return;
        }

        final View hotSuggest = holder.dc(R.id.home_hot_suggest_container);
        List<HomeBean.BodyBean.BodyListBean.RecommendationServiceCellBean.ListBean> list = data.recommendationServiceCellBean.list;
        // An empty list hides the whole card and skips the header and tiles.
        if (list == null || list.size() <= 0) {
            hotSuggest.setVisibility(View.GONE);
            return;
        }

        hotSuggest.setVisibility(View.VISIBLE);
        holder.a(R.id.home_hot_suggest_header, data.recommendationServiceCellBean.title);

        // The arrays are indexed in parallel: index i holds the ids for tile i, so each array
        // needs three entries.
        int[] linearIds = {R.id.home_hot_suggest_rl1, R.id.home_hot_suggest_rl2, R.id.home_hot_suggest_rl3};
        int[] imgIds = {R.id.home_hot_item_iv_image1, R.id.home_hot_item_iv_image2, R.id.home_hot_item_iv_image3};
        int[] tagIds = {R.id.home_hot_item_tv_tag1, R.id.home_hot_item_tv_tag2, R.id.home_hot_item_tv_tag3};
        int[] titleIds = {R.id.home_hot_item_tv_title1, R.id.home_hot_item_tv_title2, R.id.home_hot_item_tv_title3};
        int[] descIds = {R.id.home_hot_item_tv_desc1, R.id.home_hot_item_tv_desc2, R.id.home_hot_item_tv_desc3};
        int[] serveIds = {R.id.home_hot_item_ll_serve1, R.id.home_hot_item_ll_serve2, R.id.home_hot_item_ll_serve3};
        int[] serveIconIds = {R.id.home_hot_item_iv_icon1, R.id.home_hot_item_iv_icon2, R.id.home_hot_item_iv_icon3};
        int[] serveTextIds = {R.id.home_hot_item_tv_serve1, R.id.home_hot_item_tv_serve2, R.id.home_hot_item_tv_serve3};
        int[] priceIds = {R.id.home_hot_item_tv_price1, R.id.home_hot_item_tv_price2, R.id.home_hot_item_tv_price3};
        int[] unitIds = {R.id.home_hot_item_unit1, R.id.home_hot_item_unit2, R.id.home_hot_item_unit3};
        // GONE, unlike INVISIBLE, frees the space: with 2 items the third tile collapses and the
        // row is shorter.
        for (int id: linearIds) {
            holder.dc(id).setVisibility(View.GONE);
        }

        int realSize;
        // The count is capped at the three id slots, so 5 items fill tiles 1 to 3 and the rest are
        // ignored.
        if (list.size() > 3) {
            realSize = 3;
        } else {
            realSize = list.size();
        }

        for (int i = 0; i < realSize; i++) {
            final HomeBean.BodyBean.BodyListBean.RecommendationServiceCellBean.ListBean bean = list.get(i);
            // A null entry leaves its tile hidden; later items are not moved up into it.
            if (bean != null) {
                holder.dc(linearIds[i]).setVisibility(View.VISIBLE);
                RoundedImageView imageView = (RoundedImageView) holder.dc(imgIds[i]);
                LJImageLoader.with(MyApplication.getInstance()).url(bean.imageUrl).into(imageView);
                holder.a(tagIds[i], bean.type);
                holder.a(titleIds[i], bean.name);
                holder.a(descIds[i], bean.description);
                // The badge row shows only when insideLogo is present; otherwise it is GONE and
                // takes no space.
                if (bean.insideLogo != null) {
                    holder.dc(serveIds[i]).setVisibility(View.VISIBLE);
                    LJImageLoader.with(MyApplication.getInstance()).url(bean.insideLogo.icon).into(holder.dc(serveIconIds[i]));
                    holder.a(serveTextIds[i], bean.insideLogo.text);
                } else {
                    holder.dc(serveIds[i]).setVisibility(View.GONE);
                }
                holder.a(priceIds[i], bean.price);
                holder.a(unitIds[i], bean.unitText);
                // The listener captures this entry, so a click on tile i uses that entry's schema,
                // read at click time.
                holder.dc(linearIds[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A return value of 1 from the analytics bridge ends the click before the
                        // schema is opened.
                        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(bean.schema)) {
                            com.ke.libcore.support.g.c.n(MyApplication.getInstance(), bean.schema);
                        }
                    }
                });

            }
        }
    }
}
