/*
 * Binds the recommendation section of a case detail page, a two-column grid of recommended cases
 * plus a "more" link. bindViewHolder builds a new CaseRecommendItemAdapter on every binding, fills
 * it from the bean's recommends list and attaches two click handlers that read the same final data
 * parameter. Each click posts a ClickTrack event and then routes with RouteNavigator: the more
 * link goes to moreSchema, and a grid item goes to that item's own schema.
 */
package com.cydetec.jinggong.activity.picture.casedetail.viewstyle.recommend;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.analytics.event.ClickTrack;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailRecommendBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 作品详情页– 推荐
 */
public class CaseDetailRecommendWrap extends RecyBaseViewObtion<CaseDetailRecommendBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.case_detail_recommend;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final CaseDetailRecommendBean data, int position) {
        // When PatchProxy reports the call as supported, its handling replaces this body and
        // nothing here is bound.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10898, new Class[]{BaseViewHolder.class, CaseDetailRecommendBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView recyclerView = holder.getView(R.id.recycleview);
        // Two spans per row, so for example four recommends fill two rows.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);
        CaseRecommendItemAdapter adapter = new CaseRecommendItemAdapter(R.layout.case_detail_recommend_item, new ArrayList());
        // The flag is true only when moreSchema is non-empty, the same value the more click
        // navigates to.
        holder.c(R.id.tv_more, !TextUtils.isEmpty(data.moreSchema));
        holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // A return value of 1 from onViewClick ends the click before any tracking or
                // navigation.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10899, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                new ClickTrack("31903")
                        .setType(3)
                        .put("designer_name", data.author)
                        .put("case_title", data.title)
                        .put("caseid", data.id)
                        .post();
                RouteNavigator.navigate(context, data.moreSchema);
            }
        });
        recyclerView.setAdapter(adapter);
        // The adapter starts from an empty list, so after this call its position i matches index i
        // of data.recommends, which the item click below relies on.
        adapter.addData(data.recommends);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (PatchProxy.proxy(new Object[]{baseQuickAdapter, view, new Integer(i)}, this, changeQuickRedirect, false, 10900, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Title and id come from the clicked recommend, while designer_name stays the
                // author of the case shown on this page.
                new ClickTrack("31905")
                        .setType(3)
                        .put("designer_name", data.author)
                        .put("case_title", data.recommends.get(i).title)
                        .put("caseid", data.recommends.get(i).albumCaseId)
                        .post();
                RouteNavigator.navigate(context, data.recommends.get(i).schema);
            }
        });
    }
}
