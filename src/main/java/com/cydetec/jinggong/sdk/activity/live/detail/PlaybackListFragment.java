/*
 * Shows the playback list for one project order. onCreate reads the "projectOrderId" argument.
 * onCreateView inflates the layout, sets up the pull-refresh list with an adapter that renders
 * item type 1 through LiveDetailPlaybackWrap, then creates a PlaybackPresenter for that order,
 * starts its first load and registers it as a lifecycle observer. Jzvd players are released when
 * the fragment pauses or when the playing row scrolls out of view, and back presses go to the
 * player when it is in landscape. Share data, combo text and role type all come from the
 * presenter, so they are only usable after onCreateView has run.
 */
package com.cydetec.jinggong.sdk.activity.live.detail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.live.detail.view.LiveDetailPlaybackWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PlaybackListFragment extends BaseFragment implements ILiveDetailFragmentBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mProjectOrderId;
    private PullRefreshRecycleView mRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private PlaybackPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every method first asks PatchProxy; when it reports the call as supported, its result is
        // returned and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15322, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Needs the fragment to be created with an arguments bundle, or this line throws; a
        // missing key only leaves the id null, and it is passed to the request as is.
        mProjectOrderId = getArguments().getString("projectOrderId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15323, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.playback_list_fragment, container, false);
        // Must run before the presenter is built, because the presenter takes mRefreshRecyclerView
        // and would otherwise get null.
        initRecyclerview(view);
        mPresenter = new PlaybackPresenter(mRefreshRecyclerView, mProjectOrderId);
        // The load starts before the observer is added; auto-play still waits for the presenter to
        // see ON_RESUME.
        mPresenter.refreshData();
        getLifecycle().addObserver(mPresenter);
        return view;

    }

    private void initRecyclerview(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15324, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mRefreshRecyclerView = view.findViewById(R.id.recycleview);
        // The inner RecyclerView is kept so that the attach listener can be added to it directly.
        mRecyclerView = mRefreshRecyclerView.mRecyclerView;
        setAdapter();

        addOnChildAttachStateChangeListener();
    }

    private void addOnChildAttachStateChangeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15332, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Rows without a jz_video view give null and are ignored.
                Jzvd jzvd = view.findViewById(R.id.jz_video);
                // Only acts when the detached row's data source matches the current player's
                // source, as decided by e with W.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.e(Jzvd.CURRENT_JZVD.jzDataSource.W())) {
                    // When the current player's screen is 1, playback keeps going even though its
                    // row left the list.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    private void setAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter starts empty, and only item type 1 has a view builder registered.
        ArrayList data = new ArrayList();
        RecyCommonAdapterType adapter = new RecyCommonAdapterType(data);
        adapter.addViewObtains(1, new LiveDetailPlaybackWrap());
        mRefreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Releases every Jzvd player, so nothing keeps playing after the fragment pauses.
        Jzvd.releaseAllVideos();
    }

    @Override
    public boolean onBackPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15328, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The back press is consumed only when the current player's screen is 1 and the device is
        // not in portrait; otherwise false lets the host handle it.
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen == 1 && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            Jzvd.backPress();
            return true;
        }
        return false;
    }

    @Override
    public ShareBean getShareBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15329, new Class[0], ShareBean.class);
        if (result.isSupported) {
            return (ShareBean) result.result;
        }
        // mPresenter is null before onCreateView, and the value stays null until a response with
        // share data has been extracted.
        return mPresenter.getShareBean();
    }

    @Override
    public String getCombo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15330, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mPresenter.getCombo();
    }

    @Override
    public int getRoleType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15331, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mPresenter.getRoleType();
    }
}
