/*
 * Hosts the personal-centre screen: a pull-to-refresh list whose rows MinePresenter loads and the
 * wraps registered in initRecycleView render, plus a MineTopView the presenter also drives.
 * onCreate starts an ActivityLaunchTracker that is later handed to the presenter. onCreateView
 * builds the presenter, registers the row types and requests the first load. Data is reloaded
 * through getMenusInfo when the fragment is shown again, when it resumes as MainActivity's current
 * fragment, and on login or logout; the first two also post a page-view event. mScrollDistance
 * accumulates vertical scroll and is passed to the presenter on every scroll.
 */
package com.cydetec.jinggong.sdk.activity.main.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.cydetec.jinggong.sdk.activity.main.mine.view.MineTopView;
import com.cydetec.jinggong.sdk.activity.main.mine.wrap.AddHouseWrap;
import com.cydetec.jinggong.sdk.activity.main.mine.wrap.BottomWrap;
import com.cydetec.jinggong.sdk.activity.main.mine.wrap.ExclusiveWrap;
import com.cydetec.jinggong.sdk.activity.main.mine.wrap.MenuItemWrap;
import com.cydetec.jinggong.sdk.activity.main.mine.wrap.MineAdvertisingWrap;
import com.cydetec.jinggong.sdk.activity.main.mine.wrap.MineBusinessOrderWrap;
import com.cydetec.jinggong.sdk.activity.main.mine.wrap.MineHeaderWrap;
import com.cydetec.jinggong.sdk.activity.main.mine.wrap.MineParamsWrap;
import com.cydetec.jinggong.sdk.activity.main.mine.wrap.OwnerEquityWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    /**
     * Hot-patch hook read by every PatchProxy guard in this fragment; while no patch is installed
     * the normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Also compared with the tag of MainActivity's current fragment in onResume, so the
     * resume-time refresh only happens when this fragment was added under this tag.
     */
    public static final String TAG = "MineFragment";
    /**
     * Running sum of onScrolled dy values, e.g. scrolling down 120 px then up 40 px leaves 80; it
     * is set back to 0 only on logout.
     */
    private int mScrollDistance;
    private MinePresenter mPresenter;
    /**
     * Created and started in onCreate, before onCreateView passes it to the presenter, so timing
     * starts before any view is inflated.
     */
    private ActivityLaunchTracker mCostUploadHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15653, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        mCostUploadHelper = new ActivityLaunchTracker(MineFragment.class.getName());
        mCostUploadHelper.recordStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If a hot patch handles this call, its returned view is used and none of the setup below
        // runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15654, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        View view = inflater.inflate(R.layout.main_fragment_mine, container, false);
        PullRefreshRecycleView recyclerView = view.findViewById(R.id.recycleview);
        recyclerView.setEnableRefresh(true);
        // The presenter gets the list, the top view and the tracker first, and refreshData is
        // requested only after initRecycleView has installed the adapter.
        mPresenter = new MinePresenter((PullRefreshRecycleView) recyclerView);
        MineTopView topView = view.findViewById(R.id.top_view);
        mPresenter.attachView(topView);
        mPresenter.setCostUploadHelper(mCostUploadHelper);
        initRecycleView((PullRefreshRecycleView) recyclerView);
        mPresenter.refreshData();
        initStatusBar();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15655, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onHiddenChanged(hidden);
        // isAdded() keeps a hide/show change that arrives while detached from refreshing or
        // touching the activity's status bar.
        if (!hidden && isAdded()) {
            getMenusInfo();
            uploadPvEvent();
            // The transparent status bar is applied again each time this fragment becomes visible,
            // not only when its view is created.
            initStatusBar();
        }
    }

    private void uploadPvEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15656, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Logger.e(TAG, "我的上传页面曝光事件");
        // Posts a page-view event with uicode personal/page; it is sent whenever the screen is
        // shown or resumed as the current fragment.
        new PageViewEvent()
                .uicode("personal/page")
                .post();
    }

    private void initRecycleView(PullRefreshRecycleView recycleView) {
        if (PatchProxy.proxy(new Object[]{recycleView}, this, changeQuickRedirect, false, 15657, new Class[]{PullRefreshRecycleView.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without the inner RecyclerView no adapter or scroll listener is set up, and the list
        // stays empty.
        if (recycleView == null || recycleView.mRecyclerView == null) {
            return;
        }
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType<>(new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recycleView.mRecyclerView.setLayoutManager(manager);
        // Each key here must equal the item type that MineItemHelper.parseData sets on a row, or
        // that row has no wrap to render it.
        adapterType.addViewObtains(MineItemHelper.TYPE_HEADER, new MineHeaderWrap());
        adapterType.addViewObtains(MineItemHelper.TYPE_PARAMS, new MineParamsWrap());
        adapterType.addViewObtains(MineItemHelper.TYPE_Rights, new OwnerEquityWrap());
        adapterType.addViewObtains(MineItemHelper.TYPE_ADD_HOUSE, new AddHouseWrap());
        adapterType.addViewObtains(MineItemHelper.TYPE_EXCLUSIVE, new ExclusiveWrap());
        adapterType.addViewObtains(MineItemHelper.TYPE_BUSINESS_ORDER, new MineBusinessOrderWrap());
        adapterType.addViewObtains(MineItemHelper.TYPE_MINE_AD, new MineAdvertisingWrap());
        adapterType.addViewObtains(MineItemHelper.TYPE_MENU_ITEM, new MenuItemWrap());
        adapterType.addViewObtains(MineItemHelper.TYPE_BOTTOM, new BottomWrap());
        recycleView.setAdapter(adapterType);
        recycleView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 15662, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling up, so the total tracks an offset from the top
                // rather than the distance travelled.
                mScrollDistance += dy;
                if (mPresenter != null) {
                    mPresenter.dealScroll(mScrollDistance);
                }
            }
        });

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15658, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // The login listener is added here and removed in onPause, so login changes only trigger a
        // refresh while the fragment is resumed.
        LoginManager.getInstance().addLoginStateListener(mLoginfoListener);
        //判断当前是否处于我的界面
        if (getActivity() != null && ((MainActivity) getActivity()).getCurrentFragment() != null
                && TextUtils.equals(((MainActivity) getActivity()).getCurrentFragment().getTag(), TAG)) {
            getMenusInfo();
            uploadPvEvent();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15659, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onPause();
        LoginManager.getInstance().removeLoginStateListener(mLoginfoListener);
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15660, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        StatusBarHelper statusBarHelper = new StatusBarHelper(getActivity());
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.apply();
    }

    /**
     * Both callbacks reload data; logout also sends the list back to its top.
     */
    private LoginManager.LoginStateListener mLoginfoListener = new LoginManager.LoginStateListener() {
        @Override
        public void onLoginResponse(BaseResultDataInfo<LoginBean> info) {
            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 15663, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                return;
            }

            getMenusInfo();
        }

        @Override
        public void onLogoutResponse(BaseResultDataInfo<Void> info) {
            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 15664, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                return;
            }

            getMenusInfo();
            //滚动置顶
            PullRefreshRecycleView recyclerView = getView().findViewById(R.id.recycleview);
            recyclerView.mRecyclerView.scrollToPosition(0);
            //滚动距离也重置
            mScrollDistance = 0;
            if (mPresenter != null) {
                mPresenter.dealScroll(mScrollDistance);
            }
        }
    };

    public void getMenusInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15661, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Before onCreateView has built the presenter, this call does nothing.
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }
}
