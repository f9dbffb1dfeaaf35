/*
 * Filter popup whose content depends on HomeManager's home bean: it shows a CurHouseView when that
 * bean has a current house, and otherwise an AddFrameView. The setters only store listeners, and
 * updateData passes them to the child view, so set them before calling updateData. onCreateView
 * must already have built mContainer, because updateData uses it directly. Each child view is
 * created the first time it is needed and reused afterwards.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.header.pop.myhome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ke.libcore.base.support.myhome.HomeManager;
import com.ke.libcore.base.support.net.bean.myhome.na.CurHouseItemBean;
import com.ke.libcore.base.support.net.bean.myhome.na.MyHomeBean;
import com.ke.libcore.core.ui.pop.BaseFilterPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pic List 我的房子 PopWindow
 */

public class MyHomePopWindow extends BaseFilterPopup {
    private CurHouseView.OnItemClickListener mCurHouseItemClickListener;
    private View.OnClickListener mModifyFrameClickListener;
    private View.OnClickListener mAddFrameClickListener;
    private FrameLayout mContainer;
    private CurHouseView mCurHouseView;
    private AddFrameView mAddFrameView;

    public MyHomePopWindow(Context context) {
        super(context);
    }

    public void setModifyFrameClickListener(View.OnClickListener listener) {
        this.mModifyFrameClickListener = listener;
    }

    public void setCurHouseItemClickListener(CurHouseView.OnItemClickListener listener) {
        this.mCurHouseItemClickListener = listener;
    }

    public void setAddFrameClickListener(View.OnClickListener listener) {
        this.mAddFrameClickListener = listener;
    }

    /**
     * Returns a new empty list until a CurHouseView has been created. After that it keeps
     * delegating to that view, even while the AddFrameView is the one being shown.
     */
    public List<CurHouseItemBean> getSelectedBeans() {
        if (mCurHouseView != null) {
            return mCurHouseView.getSelectedBeans();
        }
        return new ArrayList<>();
    }

    public void updateData() {
        MyHomeBean homeBean = HomeManager.getInstance().getHomeBean();

        // Clears the previous child so the container holds exactly one of the two views after each
        // update.
        mContainer.removeAllViews();

        // Both views use full width and wrap their content height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (homeBean != null && homeBean.curHouseBean != null) {
            if (mCurHouseView == null) {
                mCurHouseView = new CurHouseView(mContext);
            }
            // Listeners are re-passed on every update, so a listener changed through a setter
            // takes effect at the next updateData.
            mCurHouseView.updateData(mCurHouseItemClickListener, mModifyFrameClickListener);
            mContainer.addView(mCurHouseView, layoutParams);
        } else {
            if (mAddFrameView == null) {
                mAddFrameView = new AddFrameView(mContext);
            }
            mAddFrameView.updateData(mAddFrameClickListener);
            mContainer.addView(mAddFrameView, layoutParams);
        }
    }

    @Override
    public View onCreateView() {
        mContainer = new FrameLayout(mContext);
        return mContainer;
    }
}
