/*
 * Connects the filter title bar, the tag row of chosen filters and the case list through
 * CaseSelectManager. Opening a popup restores the stored selection and redraws the bar and the
 * tags. Confirming a filter gathers the selected beans from the four popup adapters, stores them,
 * redraws the tags and reloads the list. Deleting a tag removes that bean, redraws the tags and
 * reloads the list. Call setCaseListPresenter and attatchView before any of these callbacks can
 * run.
 */
package com.cydetec.jinggong.sdk.activity.picture.caselist.header.view;

import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.activity.picture.caselist.fragment.CaseListPresenter;
import com.cydetec.jinggong.sdk.multiunit.filter.cases.CaseSelectManager;
import com.cydetec.jinggong.sdk.multiunit.filter.view.FilterTagView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class FilterPresenter{
    public static ChangeQuickRedirect changeQuickRedirect;
    private CaseListPresenter mCaseListPresenter;
    private FilterTitleView mFilterTitleView;
    private FilterTagView mFilterTagView;

    public void setCaseListPresenter(CaseListPresenter presenter){
        mCaseListPresenter = presenter;
    }

    /**
     * Stores both views and registers the three listeners below on them. The callbacks use the
     * stored fields, so this must run first.
     */
    public void attatchView(FilterTitleView titleView, FilterTagView tagView) {
        if (PatchProxy.proxy(new Object[]{titleView, tagView}, this, changeQuickRedirect, false, 17596, new Class[]{FilterTitleView.class, FilterTagView.class}, Void.TYPE).isSupported) {
            return;
        }
        mFilterTitleView = titleView;
        mFilterTagView = tagView;

        mFilterTitleView.setOnFilterListener(mOnFilterListener);
        mFilterTitleView.setPopShowListener(mPopShowListener);

        mFilterTagView.setOnDeleteListener(mOnDeleteListener);
    }

    private FilterTitleView.PopShowListener mPopShowListener = new FilterTitleView.PopShowListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPopShow() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17597, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The manager's resumeSelectStatus runs before the redraw, so the popup shows the
            // stored selection and not rows changed but never confirmed.
            CaseSelectManager.getInstance().resumeSelectStatus();
            mFilterTitleView.updateData();
            mFilterTagView.updateData(CaseSelectManager.getInstance().getAllSelectBeans());
        }
    };

    private FilterTitleView.OnFilterListener mOnFilterListener = new FilterTitleView.OnFilterListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFilter() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17598, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The four popups are read in a fixed order: room, area, style, budget. The unlimited
            // room item is never included, because RoomAdapter filters it out.
            List<FilterItemBean> selectBeans = new ArrayList<FilterItemBean>();
            selectBeans.addAll(mFilterTitleView.mRoomPopWindow.mAdapter.getSelectedBeans());
            selectBeans.addAll(mFilterTitleView.mAreaPopWindow.mAdapter.getSelectedBeans());
            selectBeans.addAll(mFilterTitleView.mStylePopWindow.mAdapter.getSelectedBeans());
            selectBeans.addAll(mFilterTitleView.mBudgetPopWindow.mAdapter.getSelectedBeans());
            // The combined list is handed to the manager as a whole, and the tags and case list
            // are then rebuilt from the manager.
            CaseSelectManager.getInstance().replaceSelectBeans(selectBeans);
            mFilterTagView.updateData(CaseSelectManager.getInstance().getAllSelectBeans());
            mCaseListPresenter.refreshData();
        }
    };

    private FilterTagView.OnDeleteListener mOnDeleteListener = new FilterTagView.OnDeleteListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDelete(FilterItemBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 17599, new Class[]{FilterItemBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the manager's selection changes here. The tag view and the case list are
            // rebuilt from it afterwards.
            CaseSelectManager.getInstance().removeSelectBean(bean);
            mFilterTagView.updateData(CaseSelectManager.getInstance().getAllSelectBeans());
            mCaseListPresenter.refreshData();
        }
    };
}
