/*
 * Binds the recommendation block of a case detail page: a two-column grid of recommended cases
 * plus an optional more link. Each bind builds a fresh CaseRecommendItemAdapter, fills it from the
 * bean's recommends and wires two click handlers. One handler serves the link and one serves a
 * grid item; each posts a tracking event and then opens a scheme through RouteNavigator. Both
 * handlers read the final bean captured at bind time.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.recommend;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailRecommendBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class CaseDetailRecommendWrap extends RecyBaseViewObtion<CaseDetailRecommendBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int layout() {
        return R.layout.case_detail_recommend;
    }

    public void bindViewHolder(BaseViewHolder baseViewHolder, final CaseDetailRecommendBean caseDetailRecommendBean, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, caseDetailRecommendBean, new Integer(position)}, this, changeQuickRedirect, false, 17554, new Class[]{BaseViewHolder.class, CaseDetailRecommendBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(R.id.recycleview);
        // Two columns; CaseRecommendItemAdapter sizes its images to about half the screen width to
        // match.
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        final CaseRecommendItemAdapter caseRecommendItemAdapter = new CaseRecommendItemAdapter(R.layout.case_detail_recommend_item, new ArrayList());
        // The more link is shown only when moreSchema is non-empty; otherwise it is gone and its
        // click handler cannot fire.
        baseViewHolder.setGone(R.id.tv_more, !TextUtils.isEmpty(caseDetailRecommendBean.moreSchema));
        baseViewHolder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                // The click ends with no event and no navigation if a patch handles it or the
                // analytics bridge returns 1.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17555, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // The more-link event carries the author, title and id of the case being shown,
                // not of any recommendation.
                new ModuleClickEvent("31903").action(3).putParam("designer_name", caseDetailRecommendBean.author).putParam("case_title", caseDetailRecommendBean.title).putParam("caseid", caseDetailRecommendBean.id).post();
                RouteNavigator.openScheme(CaseDetailRecommendWrap.this.context, caseDetailRecommendBean.moreSchema);
            }
        });
        recyclerView.setAdapter(caseRecommendItemAdapter);
        // The adapter starts empty and receives exactly recommends, so the click position indexes
        // recommends directly.
        caseRecommendItemAdapter.addData(caseDetailRecommendBean.recommends);
        caseRecommendItemAdapter.notifyDataSetChanged();
        caseRecommendItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (PatchProxy.proxy(new Object[]{baseQuickAdapter, view, new Integer(position)}, this, changeQuickRedirect, false, 17556, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // position comes straight from the item adapter; title, albumCaseId and schema are
                // all read from that same recommends entry.
                new ModuleClickEvent("31905").action(3).putParam("designer_name", caseDetailRecommendBean.author).putParam("case_title", caseDetailRecommendBean.recommends.get(position).title).putParam("caseid", caseDetailRecommendBean.recommends.get(position).albumCaseId).post();
                RouteNavigator.openScheme(CaseDetailRecommendWrap.this.context, caseDetailRecommendBean.recommends.get(position).schema);
            }
        });
    }
}
