/*
 * Connects a DragOutView to a MapNearByListFragment. bindData stores the two lists, registers a
 * tracking event for each opening of the panel, shows the panel after a delay and adds the
 * fragment into the panel's content container. The selected type reaches the fragment as its
 * "type" argument and can be switched later, and open and close calls are passed on to the view.
 */
package com.cydetec.jinggong.activity.map.dragview;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ke.libcore.support.track.builder.TrackEventBuilder;
import com.ke.libcore.support.net.bean.map.nearby.MapNearbyGongdiDetailBean;
import com.ke.libcore.support.net.bean.map.nearby.MapNearbyMendianDetailBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.map.fragment.MapNearByListFragment;

import java.util.List;

public class MapNearbyDragOutViewManager {

    public static final int MENDIAN = 1;
    public static final int GONGDI = 2;
    private static final String TAG = "MapNearbyDragOutViewManager.class";
    /**
     * Milliseconds bindData waits before making the panel visible.
     */
    private static final int INIT_DELAY_TIME = 500;

    private int mType = GONGDI;

    private MapNearByListFragment mFragment;
    private DragOutView mDragOutView;
    private AppCompatActivity mActivity;
    private FragmentTransaction fragmentTransaction;
    private List<MapNearbyMendianDetailBean> mendianList;
    private List<MapNearbyGongdiDetailBean> gongdiList;

    public MapNearbyDragOutViewManager(AppCompatActivity activity, DragOutView dragOutView, int type) {
        mActivity = activity;
        mDragOutView = dragOutView;
        mType = type;
    }

    public void bindData(List<MapNearbyMendianDetailBean> mendianList, List<MapNearbyGongdiDetailBean> gongdiList) {
        this.mendianList = mendianList;
        this.gongdiList = gongdiList;
        // When both lists are null, nothing else happens: no listener is set, visibility is not
        // changed and no fragment is added. A single non-null list is enough to continue.
        if (mendianList == null && gongdiList == null) {
            return;
        }
        mDragOutView.setmDragOutViewOpenListener(new DragOutView.DragOutViewOpenListener() {
            @Override
            public void open() {
                // Fires each time the panel reaches its open end from the not-open state.
                new TrackEventBuilder().eventId("map_store_list").post();
            }
        });

        mDragOutView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDragOutView.setVisibility(View.VISIBLE);
            }
        },INIT_DELAY_TIME);

        // Each call that passes the null check creates and adds another fragment under the same
        // tag.
        initFragmet();
    }


    private void initFragmet() {
        mFragment = new MapNearByListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        mFragment.setArguments(bundle);
        mFragment.bindData(mendianList,gongdiList,this);

        if (fragmentTransaction == null) {
            fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        }
        fragmentTransaction.add(R.id.dragview_content, mFragment, TAG);
        fragmentTransaction.commitAllowingStateLoss();
        // A transaction can be committed only once, so the field is cleared and the next call
        // begins a new one.
        fragmentTransaction = null;
    }

    public void switchMendianAndGongdi(int type) {
        // Passing the current type does nothing. Otherwise the fragment gets a new argument bundle
        // and rebuilds its list only if its view already exists.
        if (mType == type) {
            return;
        }
        mType = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if (mFragment != null) {
            mFragment.setArguments(bundle);
            if (mFragment.getView() != null) {
                mFragment.initRecyclerView();
            }
        }
    }


    public void openView() {
        mDragOutView.openView();
    }

    public void closeView() {
        mDragOutView.closeView();
    }
}
