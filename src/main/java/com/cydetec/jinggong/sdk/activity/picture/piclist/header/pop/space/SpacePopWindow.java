/*
 * Popup holding a vertical RecyclerView backed by a SpaceAdapter. onCreateView creates that
 * adapter, so updateData and setItemClickListener need it to have run first. mAdapter is public
 * because FilterPresenter reads its selection directly.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.header.pop.space;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.ui.pop.BaseFilterPopup;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.multiunit.filter.pic.PicSelectManager;

/**
 * Pic List 空间 PopWindow
 */

public class SpacePopWindow extends BaseFilterPopup {

    public SpaceAdapter mAdapter;


    public SpacePopWindow(Context context) {
        super(context);
    }

    public void updateData() {
        // Reloads the space beans from PicSelectManager each time, so the popup reflects the
        // manager's current state.
        mAdapter.replaceData(PicSelectManager.getInstance().getSpaceBeans());
    }


    public void setItemClickListener(SpaceAdapter.OnItemClickListener listener) {
        mAdapter.setItemClickListener(listener);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.filter_pop_list, null);
        AutoLayoutRecycleView recyclerView = (AutoLayoutRecycleView) view.findViewById(R.id.recyclerview);
        // Caps the list height at 330dp, converted to pixels for this device.
        recyclerView.setMaxHeight(DensityUtil.dip2px(mContext, 330f));
        mAdapter = new SpaceAdapter();
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }
}
