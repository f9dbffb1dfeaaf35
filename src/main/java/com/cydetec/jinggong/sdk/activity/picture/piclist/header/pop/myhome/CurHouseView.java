/*
 * Builds the current-house section of the my-home filter: it reads house items from
 * PicSelectManager, groups them into rows and adds one CurHouseRowView per row to a vertical
 * container, with 10dp between rows. updateData wires the modify-frame button and rebuilds the
 * rows, passing the item listener down to every cell; getSelectedBeans returns the items whose
 * isSelected flag is set. No rows are shown when HomeManager has no home bean or no current house.
 * Robust's PatchProxy may take over any method when it reports isSupported.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.header.pop.myhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ke.libcore.base.support.myhome.HomeManager;
import com.ke.libcore.base.support.net.bean.myhome.na.CurHouseItemBean;
import com.ke.libcore.base.support.net.bean.myhome.na.MyHomeBean;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.piclist.bean.CurHouseRowBean;
import com.cydetec.jinggong.sdk.multiunit.filter.pic.PicSelectManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CurHouseView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called by a cell after it has marked its bean selected, with that bean.
     */
    public interface OnItemClickListener {
        void onItemClick(CurHouseItemBean bean);
    }

    /**
     * Found in init; updateData attaches the caller's click listener to it.
     */
    private View mModifyFrameView;
    private LinearLayout mContentContainer;

    public CurHouseView(Context context) {
        super(context);
        init();
    }

    public CurHouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void updateData(CurHouseView.OnItemClickListener listener, OnClickListener listener1) {
        if (PatchProxy.proxy(new Object[]{listener, listener1}, this, changeQuickRedirect, false, 17989, new Class[]{CurHouseView.OnItemClickListener.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mModifyFrameView.setOnClickListener(listener1);
        // Rows are rebuilt on every call, so changes to PicSelectManager's beans show up here.
        refreshView(listener);
    }

    public List<CurHouseItemBean> getSelectedBeans() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17990, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<CurHouseItemBean>) result.result;
        }
        // Filters the list returned by getCurHouseBeans in place through iterator.remove, which
        // avoids a ConcurrentModificationException; that list must support removal.
        List<CurHouseItemBean> beans = PicSelectManager.getInstance().getCurHouseBeans();
        Iterator<CurHouseItemBean> iterator = beans.iterator();
        while (iterator.hasNext()) {
            CurHouseItemBean bean = iterator.next();
            if (!bean.isSelected) {
                iterator.remove();
            }
        }
        return beans;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17991, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setOrientation(VERTICAL);
        View rootView = View.inflate(getContext(), R.layout.piclist_filter_myhome_cur_house, this);
        mModifyFrameView = rootView.findViewById(R.id.modify_frame);
        mContentContainer = rootView.findViewById(R.id.content_container);
    }

    private void refreshView(CurHouseView.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17992, new Class[]{CurHouseView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Old rows are removed first, so repeated refreshes do not duplicate them.
        mContentContainer.removeAllViews();
        List<CurHouseRowBean> rowBeans = buildRowBeans();
        for (int i = 0; i < rowBeans.size(); i++) {
            CurHouseRowBean bean = rowBeans.get(i);
            CurHouseRowView rowView = new CurHouseRowView(getContext());
            rowView.bindData(bean, listener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Only rows after the first get a 10dp top margin, so the block starts flush with the
            // container.
            if (i != 0) {
                params.topMargin = DensityUtil.dip2px(getContext(), 10);
            }
            mContentContainer.addView(rowView, params);
        }
    }

    // The first row holds two items, every following row holds three.
    private List<CurHouseRowBean> buildRowBeans() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17993, new Class[]{}, List.class);
        if (result.isSupported) {
            return (List<CurHouseRowBean>) result.result;
        }
        List<CurHouseRowBean> rowBeans = new ArrayList<>();
        MyHomeBean homeBean = HomeManager.getInstance().getHomeBean();
        // Without a home bean or current house the list stays empty and no rows are added, even if
        // PicSelectManager still holds beans.
        if (homeBean == null || homeBean.curHouseBean == null) {
            return rowBeans;
        }
        List<CurHouseItemBean> beans = PicSelectManager.getInstance().getCurHouseBeans();
        if (CollectionUtil2.isEmpty(beans)) {
            return rowBeans;
        }
        CurHouseRowBean curHouseRowBean = null;
        for (int i = 0; i < beans.size(); i++) {
            // Indexes 0 and 1 fill the first row; from index 2 on, (i - 2) % 3 picks the slot, and
            // slot 0 opens a new row.
            if (i == 0) {
                curHouseRowBean = new CurHouseRowBean();
                rowBeans.add(curHouseRowBean);
                curHouseRowBean.item1 = beans.get(i);
            } else if (i == 1) {
                curHouseRowBean.item2 = beans.get(i);
            } else {
                // Example with 7 beans: i=2 gives 0 (new row), i=3 gives 1, i=4 gives 2, i=5 gives
                // 0 (new row), i=6 gives 1, so the rows are [0,1], [2,3,4], [5,6] and the last
                // row's item3 stays null.
                int needToDiv = i - 2;
                int pos = needToDiv % 3;
                if (pos == 0) {
                    curHouseRowBean = new CurHouseRowBean();
                    rowBeans.add(curHouseRowBean);
                    curHouseRowBean.item1 = beans.get(i);
                } else if (pos == 1) {
                    curHouseRowBean.item2 = beans.get(i);
                } else {
                    curHouseRowBean.item3 = beans.get(i);
                }
            }
        }
        // For n beans with n of 2 or more this gives 1 + ceil((n - 2) / 3) rows; a single bean
        // gives one row holding only item1.
        return rowBeans;
    }
}
