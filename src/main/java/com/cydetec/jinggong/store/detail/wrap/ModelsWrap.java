/*
 * Shows a product's model rows: each ModelsBean in the wrap bean becomes a 60dp
 * BusinessDetailModelView stacked in one vertical group. The row is rebuilt on every bind, and
 * only the last entry is told it is last.
 */
package com.cydetec.jinggong.store.detail.wrap;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.detail.view.BusinessDetailModelView;
import com.cydetec.jinggong.store.net.bean.business.detail.ModelWrapBean;
import com.cydetec.jinggong.store.net.bean.business.detail.ModelsBean;

public class ModelsWrap extends RecyBaseViewObtion<ModelWrapBean, BaseViewHolder> {

    @Override
    public void bindViewHolder(BaseViewHolder helper, ModelWrapBean data, int position) {
        // Full span is set before the null check, so even an empty bind covers every column.
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            helper.itemView.setLayoutParams(params);
        }
        if (data == null) {
            return;
        }
        LinearLayout linearLayout = helper.getView(R.id.ll_model_group);
        // Clears the views added in an earlier bind of this recycled holder.
        linearLayout.removeAllViews();

        for (ModelsBean bean : data.beans) {
            // Each row is as wide as the parent and 60dp high.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppContextUtils.dip2px(context, 60));
            BusinessDetailModelView businessDetailModelView = new BusinessDetailModelView(context);
            // The flag is true only when the bean's position in the list equals the final index.
            businessDetailModelView.bindData(bean, data.beans.indexOf(bean) == data.beans.size() - 1);
            linearLayout.addView(businessDetailModelView, params1);
        }
    }

    @Override
    public int layout() {
        return R.layout.build_business_detail_model;
    }
}
