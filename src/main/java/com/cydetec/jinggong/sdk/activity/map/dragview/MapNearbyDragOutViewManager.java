/*
 * Connects a DragOutView to a MapNearByListFragment that lists nearby MENDIAN or GONGDI items.
 * bindData stores both lists, hooks a page-view event to the panel's open callback, shows the
 * panel after a delay and then creates, fills and adds the fragment. switchMendianAndGongdi later
 * changes which list the fragment shows, and openView and closeView forward to the panel.
 */
package com.cydetec.jinggong.sdk.activity.map.dragview;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ke.libcore.base.support.net.bean.map.nearby.MapNearbyGongdiDetailBean;
import com.ke.libcore.base.support.net.bean.map.nearby.MapNearbyMendianDetailBean;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.fragment.MapNearByListFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 地图附近列表dragout view 管理类
 *
 */
public class MapNearbyDragOutViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Also used as the tag of the fragment transaction.
     */
    private static final String TAG = "MapNearbyDragOutViewManager.class";
    /**
     * Values passed to the fragment's setListType; GONGDI is the default only until the
     * constructor stores showType.
     */
    public static final int MENDIAN = 1;//门店
    public static final int GONGDI = 2;//工地

    /**
     * Milliseconds bindData waits before making the panel visible.
     */
    private static final int INIT_DELAY_TIME = 500;//延迟0.5秒显示

    private int mType = GONGDI;

    /**
     * 当前activity
     */
    private AppCompatActivity mActivity;

    /**
     * drag out view
     */
    private DragOutView mDragOutView;

    /**
     * 门店list
     */
    private List<MapNearbyMendianDetailBean> mendianList;

    /**
     * 工地list
     */
    private List<MapNearbyGongdiDetailBean> gongdiList;

    /**
     * 显示门店和工地的fragment
     */
    private MapNearByListFragment mFragment;

    public MapNearbyDragOutViewManager(AppCompatActivity activity, DragOutView dragOutView, int showType) {
        mActivity = activity;
        mDragOutView = dragOutView;
        mType = showType;
    }

    /**
     * 绑定数据
     */
    public void bindData(List<MapNearbyMendianDetailBean> list1, List<MapNearbyGongdiDetailBean> list2) {
        if (PatchProxy.proxy(new Object[]{list1, list2}, this, changeQuickRedirect, false, 16792, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // The lists are stored before the null check, so a call with two nulls still replaces
        // earlier data but leaves the panel and fragment untouched.
        mendianList = list1;
        gongdiList = list2;

        if (null == mendianList && null == gongdiList) {
            return;
        }

        // Each call installs a new listener on the panel, and the page-view event is posted
        // whenever the panel reaches its open end from closed.
        mDragOutView.setmDragOutViewOpenListener(new DragOutView.DragOutViewOpenListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void open() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16797, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                PageViewEvent event = new PageViewEvent();
                event.uicode("map_store_list").post();
            }
        });

        // Visibility is set after INIT_DELAY_TIME through the panel's message queue, and each
        // bindData call posts another runnable.
        mDragOutView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16798, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                mDragOutView.setVisibility(View.VISIBLE);
            }
        }, INIT_DELAY_TIME);

        initFragmet();
    }

    /**
     * 初始化fragment
     */
    private void initFragmet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16793, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The fragment is created once and reused, so later bindData calls only refresh its list
        // type and data.
        if (null == mFragment) {
            mFragment = new MapNearByListFragment();
        }

        mFragment.setListType(mType);

        // The fragment receives this manager along with both lists, either of which may be null.
        mFragment.bindData(mendianList, gongdiList, MapNearbyDragOutViewManager.this);

        // The fragment's flag keeps a second bindData from adding it again while isAdded() is
        // still false because the first commit has not run yet; commitAllowingStateLoss lets the
        // add go through even after the activity state was saved.
        if (null != mFragment && !mFragment.isAdded() && !mFragment.isAlreadyAddToDragoutView) {
            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
            ft.add(R.id.dragview_content, mFragment, TAG);
            ft.commitAllowingStateLoss();
            mFragment.isAlreadyAddToDragoutView = true;
        }
    }

    /**
     * 切换门店和工地的管理类的方法
     */
    public void switchMendianAndGongdi(int showType) {
        if (PatchProxy.proxy(new Object[]{new Integer(showType)}, this, changeQuickRedirect, false, 16794, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Choosing the current type again is a no-op, so the list is not rebuilt.
        if (mType == showType) {
            return;
        }

        mType = showType;

        // Without a fragment only the type is stored, and initFragmet applies it later.
        if (null != mFragment) {
            mFragment.setListType(mType);
            mFragment.initRecyclerView();
        }
    }

    public void openView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16795, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The panel animates to top 0 and sets its open hint; the open listener fires once it
        // arrives.
        mDragOutView.openView();
    }

    public void closeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16796, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The panel animates to its collapsed top and sets the collapsed hint.
        mDragOutView.closeView();
    }

}
