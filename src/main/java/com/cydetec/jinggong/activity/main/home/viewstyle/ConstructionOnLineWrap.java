/*
 * Fills a home-page card of construction sites from a ConstructionOnLineBean. If the item list is
 * null or empty, the card's container is hidden and nothing else is bound. Otherwise the header
 * and an optional "more" link are set, and up to four item tiles are filled across two rows. Each
 * tile shows an image, a title and a tag made from the stage name and view count. Clicking the
 * link or a tile passes its schema to com.ke.libcore.support.g.c.n unless the analytics bridge
 * consumes the click.
 */
package com.cydetec.jinggong.activity.main.home.viewstyle;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.bean.ConstructionOnLineBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class ConstructionOnLineWrap extends RecyBaseViewObtion<ConstructionOnLineBean,BaseViewHolder> {

    @Override
    public int layout() {
        return R.layout.home_construction_online_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ConstructionOnLineBean data, int pos) {
        // A null bean or cell returns without touching any view, so whatever the holder showed
        // before stays as it was.
        if (data == null || data.constructionSiteCellBean == null) {
            return;
        }

        final View constructionOnLine = holder.dc(R.id.home_construction_online_container);
        List<HomeBean.BodyBean.BodyListBean.ConstructionSiteCellBean.ItemsBean> list = data.constructionSiteCellBean.list;
        // An empty list hides the whole container and returns before the header, link or tiles are
        // touched.
        if (list == null || list.size() <= 0) {
            constructionOnLine.setVisibility(View.GONE);
            return;
        }

        constructionOnLine.setVisibility(View.VISIBLE);
        holder.a(R.id.home_construction_online_header, data.constructionSiteCellBean.title);

        final TextView more = (TextView) holder.dc(R.id.home_construction_online_more);

        // The link is shown only when moreText is non-empty; the listener reads moreSchema from
        // the captured bean when the click happens, not at bind time.
        if (!TextUtils.isEmpty(data.constructionSiteCellBean.moreText)) {
            more.setVisibility(View.VISIBLE);
            more.setText(data.constructionSiteCellBean.moreText);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A return value of 1 from the analytics bridge ends the click, so the schema
                    // is not opened.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(data.constructionSiteCellBean.moreSchema)) {
                        com.ke.libcore.support.g.c.n(more.getContext(), data.constructionSiteCellBean.moreSchema);
                    }
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }

        LinearLayout layout1 = (LinearLayout) holder.dc(R.id.home_construction_layout1);
        LinearLayout layout2 = (LinearLayout) holder.dc(R.id.home_construction_layout2);

        // The second row holds tiles three and four: with 2 items only layout1 shows, with 3 or 4
        // items both rows show.
        if (list.size() <= 2) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        } else {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
        }

        int[] linearIds = {R.id.home_construction_online_ll1, R.id.home_construction_online_ll2,
                R.id.home_construction_online_ll3, R.id.home_construction_online_ll4};
        int[] imgIds = {R.id.home_construction_online_img1, R.id.home_construction_online_img2,
                R.id.home_construction_online_img3, R.id.home_construction_online_img4};
        int[] tagIds = {R.id.home_construction_online_tag_tv1, R.id.home_construction_online_tag_tv2,
                R.id.home_construction_online_tag_tv3, R.id.home_construction_online_tag_tv4};
        int[] titleIds = {R.id.home_construction_online_title1, R.id.home_construction_online_title2,
                R.id.home_construction_online_title3, R.id.home_construction_online_title4};
        // Every tile is reset to INVISIBLE first, so tiles from an earlier bind with more items do
        // not stay visible; INVISIBLE keeps their space, so the remaining tiles keep their places.
        for (int id: linearIds) {
            holder.dc(id).setVisibility(View.INVISIBLE);
        }

        int realSize;
        // The count is capped at the four id slots, so 6 items fill tiles 1 to 4 and the rest are
        // ignored.
        if (list.size() > 4) {
            realSize = 4;
        } else {
            realSize = list.size();
        }

        for (int i = 0; i < realSize; i++) {
            final HomeBean.BodyBean.BodyListBean.ConstructionSiteCellBean.ItemsBean bean = list.get(i);
            // A null entry leaves its tile invisible; later items are not moved up to fill that
            // slot.
            if (bean != null) {
                holder.dc(linearIds[i]).setVisibility(View.VISIBLE);
                holder.dc(linearIds[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(bean.schema)) {
                            com.ke.libcore.support.g.c.n(MyApplication.getInstance(), bean.schema);
                        }
                    }
                });
                TextView title = (TextView) holder.dc(titleIds[i]);
                title.setText(bean.title);
                RoundedImageView imageView = (RoundedImageView) holder.dc(imgIds[i]);
                LJImageLoader.with(MyApplication.getInstance()).url(bean.imageUrl).into(imageView);
                // With no stageInfo the tag starts with an empty stage name, so a view count of
                // 120 gives "·120人看过".
                String stageName = bean.stageInfo == null ? "" : bean.stageInfo.stageName;
                String pvCount = bean.pvCount;
                holder.a(tagIds[i], stageName + "·" + pvCount + "人看过");
            }
        }
    }
}
