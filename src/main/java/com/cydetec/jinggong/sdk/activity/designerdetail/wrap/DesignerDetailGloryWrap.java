/*
 * Binds a bean's gloryList into a nested vertical RecyclerView held in one row of an outer list,
 * using a new LinearLayoutManager and DesignerDetailGloryAdapter on each bind; layout gives the
 * row's resource.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.wrap;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designerdetail.adapter.DesignerDetailGloryAdapter;
import com.cydetec.jinggong.sdk.activity.designerdetail.bean.DesignerDetailGloryBean;

public class DesignerDetailGloryWrap extends RecyBaseViewObtion<DesignerDetailGloryBean, BaseViewHolder> {
    private Context mContext;

    public DesignerDetailGloryWrap(Context context) {
        mContext = context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, DesignerDetailGloryBean data, final int position) {
        // Only a null bean is skipped, and the row's views are left as they were. The row is never
        // hidden here.
        if (data == null) {
            return;
        }
        RecyclerView recyclerView = holder.getView(R.id.glory_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        DesignerDetailGloryAdapter adapter = new DesignerDetailGloryAdapter();
        recyclerView.setAdapter(adapter);
        // The whole gloryList goes to the adapter with no cap and no check for null or empty.
        adapter.bindData(data.gloryList);
    }

    @Override
    public int layout() {
        return R.layout.designer_detail_glory;
    }

}
