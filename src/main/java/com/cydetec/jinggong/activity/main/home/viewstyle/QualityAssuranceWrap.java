/*
 * Fills a home-screen card with a title and up to three fixed slots, each holding an icon, title
 * and subtitle taken from footerBean. bindViewHolder first hides every slot, then reveals one slot
 * for each non-null item among the first three list entries. An absent or empty list hides the
 * whole container instead.
 */
package com.cydetec.jinggong.activity.main.home.viewstyle;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.bean.QualityAssuranceBean;

import java.util.List;

/**
 * 首页-服务保障
 */
public class QualityAssuranceWrap extends RecyBaseViewObtion<QualityAssuranceBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.home_quality_assurance_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, QualityAssuranceBean qualityAssuranceBean, int index) {
        // A missing bean or footerBean returns before any reset, so the views keep whatever the
        // previous bind put there.
        if (qualityAssuranceBean == null || qualityAssuranceBean.footerBean == null) {
            return;
        }

        View container = holder.dc(R.id.home_quality_container);

        // header
        holder.a(R.id.home_quality_tv_header, qualityAssuranceBean.footerBean.title);

        // body
        final List<HomeBean.FooterBean.ListBean> data = qualityAssuranceBean.footerBean.list;
        // The header has already been written at this point, but an empty or absent list hides the
        // container and skips all slot work.
        if (data == null || data.size() <= 0) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);

        int i = 0;
        // 最多只能展示三条
        int max = 3;
        // The four arrays are parallel: index i of each names the views of slot i, so list item i
        // always lands in slot i.
        int[] layoutId = {R.id.home_quality_layout1, R.id.home_quality_layout2, R.id.home_quality_layout3};
        int[] iconId = {R.id.home_quality_icon1, R.id.home_quality_icon2, R.id.home_quality_icon3};
        int[] titleId = {R.id.home_quality_title1, R.id.home_quality_title2, R.id.home_quality_title3};
        int[] descId = {R.id.home_quality_desc1, R.id.home_quality_desc2, R.id.home_quality_desc3};

        // 默认状态下，所有item置为空
        for (int id : layoutId) {
            // Slots become INVISIBLE rather than GONE, so unused slots keep their space. The reset
            // matters because a recycled holder may still show slots from an earlier bind.
            View v = (View) holder.dc(id);
            v.setVisibility(View.INVISIBLE);
        }

        // Caps the loop at the array length: 5 items give listSize 3 and 2 items give 2, so
        // layoutId[i] never overflows.
        int listSize = max;
        if (data.size() <= max) {
            listSize = data.size();
        }

        while (i < listSize) {
            HomeBean.FooterBean.ListBean item = data.get(i);
            // A null item skips its slot without shifting later items: with [a, null, c], slot 2
            // stays invisible and c appears in slot 3.
            if (item == null) {
                i++;
                continue;
            }

            View v = (View) holder.dc(layoutId[i]);
            v.setVisibility(View.VISIBLE);

            // icon
            ImageView iconView = (ImageView) holder.dc(iconId[i]);
            LJImageLoader.with(MyApplication.getInstance())
                    .url(item.icon)
                    .into(iconView);

            // title
            holder.a(titleId[i], item.title);

            // desc
            holder.a(descId[i], item.subtitle);

            i++;
        }
    }
}
