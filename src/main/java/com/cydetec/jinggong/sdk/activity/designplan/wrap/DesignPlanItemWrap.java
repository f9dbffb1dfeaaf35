/*
 * Binds a design-plan file group. Each row shows the group's title and a nested vertical
 * RecyclerView whose DesignPlanDetailAdapter lists the group's files. bindViewHolder builds that
 * inner list anew on every bind, and layout names the row's layout resource.
 */
package com.cydetec.jinggong.sdk.activity.designplan.wrap;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.net.bean.designplan.DesignPlanDetailBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designplan.adapter.DesignPlanDetailAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 设计方案-列表逻辑层
 */
public class DesignPlanItemWrap extends RecyBaseViewObtion<DesignPlanDetailBean.FileListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DesignPlanItemWrap(Context context) {
        this.context = context;

    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, DesignPlanDetailBean.FileListBean data, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 14796, new Class[]{BaseViewHolder.class, DesignPlanDetailBean.FileListBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        // An empty title leaves tv_plan_title as it was, but the nested list is still rebuilt.
        if (!TextUtils.isEmpty(data.title))
            viewHolder.setText(R.id.tv_plan_title, data.title);
        RecyclerView recyclerView = viewHolder.getView(R.id.recyclerview);

        // A new layout manager and adapter are made on each bind, so nothing from the previous
        // group carries over to a recycled row.
        LinearLayoutManager fluidLayoutManager = new LinearLayoutManager(context);
        fluidLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(fluidLayoutManager);
        DesignPlanDetailAdapter adapter = new DesignPlanDetailAdapter();
        recyclerView.setAdapter(adapter);
        // bindData copies data.list, so a null list shows no files and later edits to data.list
        // don't appear.
        adapter.bindData(data.list);

    }

    @Override
    public int layout() {
        return R.layout.design_plan_file_item;
    }
}
