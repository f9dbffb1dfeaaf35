/*
 * Binds the designer team row: when the bean holds a non-empty team list, it shows the team
 * container and fills a horizontal list through DesignerDetailDesignerTeamAdapter.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.wrap;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designerdetail.adapter.DesignerDetailDesignerTeamAdapter;
import com.cydetec.jinggong.sdk.activity.designerdetail.bean.DesignerTeamBean;

public class DesignerTeamWrap extends RecyBaseViewObtion<DesignerTeamBean, BaseViewHolder> {

    private Context mContext;

    public DesignerTeamWrap(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, DesignerTeamBean data, int position) {
        // For a null bean or an empty team the method changes nothing, so the container keeps its
        // layout default or the visibility a previous binding set.
        if (data != null && data.designerTeam != null && data.designerTeam.size() > 0) {
            holder.getView(R.id.designer_detail_team).setVisibility(View.VISIBLE);
            RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.designer_team_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            // A new adapter is made on every bind, attached first and then given the team list
            // through bindData.
            DesignerDetailDesignerTeamAdapter adapter = new DesignerDetailDesignerTeamAdapter();
            mRecyclerView.setAdapter(adapter);
            adapter.bindData(data.designerTeam);

        }
    }

    @Override
    public int layout() {
        return R.layout.designer_detail_team;
    }
}
