/*
 * Connects the filter title bar and tag view to PicSelectManager and the picture-list presenter.
 * attatchView registers three listeners. setPicListPresenter must be called before a filter or
 * delete callback runs, because both call refreshData. Opening a popup restores the saved
 * selection and refreshes the views. Confirming a filter gathers the choices from the four popups
 * into the manager. Deleting a tag removes one bean and then refreshes the tags and the list.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.header.view;

import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.activity.picture.piclist.activity.PicListPresenter;
import com.cydetec.jinggong.sdk.multiunit.filter.pic.PicSelectManager;
import com.cydetec.jinggong.sdk.multiunit.filter.view.FilterTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表 筛选逻辑
 */

public class FilterPresenter {

    private FilterTitleView mFilterTitleView;
    private FilterTagView mFilterTagView;

    private PicListPresenter mPicListPresenter;

    //---------------------------------筛选监听---------------------------------

    /**
     * 显示PopWindow时，更新数据
     */
    private FilterTitleView.PopShowListener mPopShowListener = new FilterTitleView.PopShowListener() {
        @Override
        public void onPopShow() {
            // 恢复状态
            PicSelectManager.getInstance().resumeSelectStatus();

            // Runs after resumeSelectStatus so the popups draw the restored selection rather than
            // unconfirmed edits.
            mFilterTitleView.updateData();

            mFilterTagView.updateData(PicSelectManager.getInstance().getAllSelectBeans());
        }
    };

    /**
     * 筛选回调
     */
    private FilterTitleView.OnFilterListener mOnFilterListener = new FilterTitleView.OnFilterListener() {
        @Override
        public void onFilter() {
            // Collected in the order my home, space, style, color; this becomes the order passed
            // to replaceSelectBeans.
            List<FilterItemBean> selectedBeans = new ArrayList<>();

            selectedBeans.addAll(mFilterTitleView.mMyHomePopWindow.getSelectedBeans());
            selectedBeans.addAll(mFilterTitleView.mSpacePopWindow.mAdapter.getSelectedBeans());
            selectedBeans.addAll(mFilterTitleView.mStylePopWindow.mAdapter.getSelectedBeans());
            selectedBeans.addAll(mFilterTitleView.mColorPopWindow.mAdapter.getSelectedBeans());

            // Replaces the whole selection rather than merging, so anything deselected in the
            // popups is dropped.
            PicSelectManager.getInstance().replaceSelectBeans(selectedBeans);

            // Tags are rebuilt from the manager's result, not from the local list.
            mFilterTagView.updateData(PicSelectManager.getInstance().getAllSelectBeans());

            // 刷新列表
            mPicListPresenter.refreshData();
        }

    };

    /**
     * Tag删除监听
     */
    private FilterTagView.OnDeleteListener mOnDeleteListener = new FilterTagView.OnDeleteListener() {
        @Override
        public void onDelete(FilterItemBean bean) {
            // Changes only the manager's selection here; the popups pick it up the next time they
            // are shown through onPopShow.
            PicSelectManager.getInstance().removeSelectBean(bean);

            mFilterTagView.updateData(PicSelectManager.getInstance().getAllSelectBeans());

            // 刷新列表
            mPicListPresenter.refreshData();
        }
    };

    //--------------------------------View绑定数据---------------------------------
    public void setPicListPresenter(PicListPresenter presenter) {
        this.mPicListPresenter = presenter;
    }

    public void attatchView(FilterTitleView filterTitleView, FilterTagView filterTagView) {
        this.mFilterTitleView = filterTitleView;
        this.mFilterTagView = filterTagView;

        mFilterTitleView.setOnFilterListener(mOnFilterListener);
        mFilterTitleView.setPopShowListener(mPopShowListener);
        mFilterTagView.setOnDeleteListener(mOnDeleteListener);
    }
}
