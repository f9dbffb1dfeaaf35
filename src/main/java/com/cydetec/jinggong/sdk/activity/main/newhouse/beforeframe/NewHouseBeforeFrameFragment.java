/*
 * Hosts the new-house frame page as a fragment. onCreateView inflates the layout, sizes a spacer
 * to the status bar and registers row wraps by view type on a pull-refresh list. It then hands the
 * list and the received-plan wrap to a NewHouseBeforeFramePresenter, which the other methods
 * drive. Card clicks, cancel clicks, activity results and NewHouseStatusChangeEvent posts are
 * forwarded to the presenter. Refresh and polling run between onResume and onPause, and only for a
 * logged-in user; the event bus subscription lasts from onCreateView to onDestroyView.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforeframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.NewHouseStatusChangeEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.FrameTransformWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.FrameUsersTransformPlanWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.FramelProposalCardWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.NearbyConstructionWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.NeighbourAlbumsWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.SameFrameCaseWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.SimilarFrameWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.receivedcase.FrameReceivedPlanWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.receivedcase.ProposalOrderCardWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHouseBeforeFrameFragment extends BaseFragment implements FramelProposalCardWrap.OnClickCardListener, ProposalOrderCardWrap.OnClickCancelListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreateView, so it is null before the view exists; most callers check for null
     * first.
     */
    private NewHouseBeforeFramePresenter mPresenter;
    /**
     * Holds the source until the presenter exists; setSource stores it even before the view is
     * created.
     */
    private String mSource;
    /**
     * Built in initRecyclview and passed to the presenter, so it must exist before the presenter
     * is constructed.
     */
    private FrameReceivedPlanWrap mPlanWrap;
    /**
     * Started in onCreate and handed to the presenter, so the tracked span begins before the view
     * is inflated.
     */
    private ActivityLaunchTracker mCostUploadHelper;
    private View contentView;

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15817, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15818, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.mCostUploadHelper = new ActivityLaunchTracker(NewHouseBeforeFrameFragment.class.getName());
        this.mCostUploadHelper.recordStart();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15819, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.main_new_house_before_frame_fragment, container, false);
        // Makes the status bar transparent so the layout draws under it; the spacer below takes up
        // that height.
        initStatusBar();
        View holderView = view.findViewById(R.id.holderview);
        // The spacer takes the exact status bar height in pixels, which pushes the content below
        // the transparent status bar. The cast assumes the spacer sits in a RelativeLayout.
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holderView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        holderView.setLayoutParams(layoutParams);
        // contentView must be set before initRecyclview, which passes its root view to
        // FrameReceivedPlanWrap.
        contentView = view.findViewById(R.id.root_view);
        MonitorPullRefreshRecycleView recyclerview = view.findViewById(R.id.recycleview);
        initRecyclview(recyclerview);
        // Order matters: initRecyclview has just assigned mPlanWrap, which the presenter receives
        // here. Constructing the presenter earlier would pass null.
        mPresenter = new NewHouseBeforeFramePresenter(recyclerview, mPlanWrap);
        mPresenter.setCostUploadHelper(mCostUploadHelper);
        mPresenter.attachTopView(view.findViewById(R.id.tv_title));
        // Applies any source that was set through setSource before the view existed.
        mPresenter.setSource(mSource);
        // The event bus registration lasts from view creation until the view is destroyed.
        EventBusTool.register(this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15820, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // The transparent status bar is applied again each time the fragment becomes visible while
        // attached.
        if (!hidden && isAdded()) {
            initStatusBar();
        }
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(getActivity());
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
    }

    public void setSource(String source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 15822, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the value to a live presenter and always records it, so a presenter created
        // later still gets it in onCreateView.
        if (mPresenter != null) {
            mPresenter.setSource(source);
        }
        mSource = source;
    }

    private void initRecyclview(MonitorPullRefreshRecycleView recyclerview) {
        if (PatchProxy.proxy(new Object[]{recyclerview}, this, changeQuickRedirect, false, 15823, new Class[]{MonitorPullRefreshRecycleView.class}, Void.TYPE).isSupported) {
            return;
        }
        // View-type numbers select the wrap that draws each row. The presenter's rows must carry
        // these same numbers to be drawn by these wraps.
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType<>(new ArrayList<>());
        adapterType.addViewObtains(0, new HeaderWrap());//标题
        adapterType.addViewObtains(7, new FramelProposalCardWrap(this));//装修方案卡片(1套方案卡片)
        // Kept in a field as well as registered, because the presenter must receive this same
        // instance.
        mPlanWrap = new FrameReceivedPlanWrap(this, contentView.getRootView());//留资后方案
        adapterType.addViewObtains(9, mPlanWrap);
        adapterType.addViewObtains(10, new SameFrameCaseWrap("home/newhome/frame"));//相似户型案例
        adapterType.addViewObtains(11, new FrameUsersTransformPlanWrap(getContext()));//给您参考用户改造方案
        adapterType.addViewObtains(12, new NeighbourAlbumsWrap());//邻小区案例
        adapterType.addViewObtains(13, new SimilarFrameWrap());//装修领域热门户型, 相似户型
        adapterType.addViewObtains(100, new NearbyConstructionWrap("40484", "40485"));//楼盘动态
        adapterType.addViewObtains(101, new FrameTransformWrap("home/newhome/frame"));//给您参考用户改造方案更多
        recyclerview.setAdapter(adapterType);
    }

    public void onClickCard(String address) {
        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 15824, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the address, together with this fragment, to the presenter's design flow; the
        // click is ignored before the view is created.
        if (mPresenter != null) {
            mPresenter.gotoDesgin(address, this);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 15825, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 0 scrolls to the received-plan section.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && mPresenter != null) {
            mPresenter.scrollToRecevie();
        }
    }

    public void onClickCancel(long demandId) {
        if (PatchProxy.proxy(new Object[]{new Long(demandId)}, this, changeQuickRedirect, false, 15826, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the cancel request for a demand id to the presenter; it is ignored while no
        // presenter exists.
        if (mPresenter != null) {
            mPresenter.cancelDemand(demandId);
        }
    }


    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // A page view is posted on every resume, whether or not the user is logged in.
        new PageViewEvent()
                .uicode("home/newhome/frame")
                .post();
        // Logged-out users get neither a refresh nor a poll. onPause stops polling in every case,
        // which limits polling to the resumed period.
        if (LoginManager.getInstance().isLogin() && mPresenter != null) {
            mPresenter.refreshData();
            mPresenter.startPoll();
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (mPresenter != null) {
            mPresenter.stopPoll();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so a recreated view registers again after
        // this unregister.
        EventBusTool.unregister(this);
    }

    /**
     * Delivered on the main thread. A null event is ignored, and the new source goes straight to
     * the presenter without updating mSource.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewHouseStatusChange(NewHouseStatusChangeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15830, new Class[]{NewHouseStatusChangeEvent.class}, Void.TYPE).isSupported || event == null) {
            return;
        }
        mPresenter.setSource(event.mSource);
    }
    
}
