/*
 * Hosts the new-house before-frame list: onCreateView inflates the layout, builds a multi-type
 * adapter and hands the list view and the received-plan row binder to
 * NewHouseBeforeFramePresenter, which then does the loading, polling and scrolling. The lifecycle
 * drives the presenter: onResume refreshes and starts polling for logged-in users, and onPause
 * stops polling. Card and cancel clicks from the row binders are forwarded to the presenter. An
 * EventBus subscription, active from onCreateView to onDestroyView, passes new source values to
 * it, and setSource may be called before or after the view exists.
 */
package com.cydetec.jinggong.activity.main.newhouse.beforeframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.statistics.event.PageViewEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.NewHouseStatusChangeEvent;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.viewstyle.FrameUsersTransformPlanWrap;
import com.cydetec.jinggong.activity.frame.viewstyle.FramelProposalCardWrap;
import com.cydetec.jinggong.activity.frame.viewstyle.NeighbourAlbumsWrap;
import com.cydetec.jinggong.activity.frame.viewstyle.SameFrameCaseWrap;
import com.cydetec.jinggong.activity.frame.viewstyle.SimilarFrameWrap;
import com.cydetec.jinggong.activity.frame.viewstyle.receivedcase.FrameReceivedPlanWrap;
import com.cydetec.jinggong.activity.frame.viewstyle.receivedcase.ProposalOrderCardWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHouseBeforeFrameFragment extends BaseFragment implements FramelProposalCardWrap.OnClickCardListener
        , ProposalOrderCardWrap.OnClickCancelListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreateView and never cleared; it is null until then, which is why the callbacks
     * check it.
     */
    private NewHouseBeforeFramePresenter mPresenter;
    /**
     * Last value given to setSource, applied to the presenter when onCreateView creates it.
     */
    private String mSource;
    /**
     * Created in initRecyclview and shared: the adapter renders with it and the presenter receives
     * the same instance.
     */
    private FrameReceivedPlanWrap mPlanWrap;

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10166,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 10167, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View contentView = inflater.inflate(R.layout.main_new_house_before_frame_fragment, container, false);
        PullRefreshRecycleView recycleView = contentView.findViewById(R.id.recycleview);
        // Must run before the presenter is built, because initRecyclview assigns mPlanWrap;
        // swapping the two lines would pass null to the presenter.
        initRecyclview(recycleView);
        mPresenter = new NewHouseBeforeFramePresenter(recycleView, mPlanWrap);
        mPresenter.attachTopView(contentView.findViewById(R.id.tv_title));
        // Applies a source that setSource stored before the view existed.
        mPresenter.setSource(mSource);
        // Registering only after mPresenter is assigned lets onNewHouseStatusChange use it without
        // a null check.
        EventBusTool.register(this);
        return contentView;
    }

    public void setSource(String source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10168,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.setSource(source);
        }
        // Stored even when the presenter already got it, so a presenter created by a later
        // onCreateView starts from the newest value.
        mSource = source;
    }

    private void initRecyclview(PullRefreshRecycleView recycleView) {
        if (PatchProxy.proxy(new Object[]{recycleView}, this, changeQuickRedirect, false, 10169,
                new Class[]{PullRefreshRecycleView.class}, void.class).isSupported) {
            return;
        }
        RecyCommonAdapterType adapter = new RecyCommonAdapterType<>(new ArrayList<>());
        // The integer is the view-type key; 0 equals NewHouseBeforeFrameItemHelper.TYPE_HEADER,
        // and that helper puts a HeaderBean first in every list built from a non-null response.
        adapter.addViewObtains(0, new HeaderWrap());
        // The wraps built with this receive the fragment as their listener, since it implements
        // both click interfaces.
        adapter.addViewObtains(7, new FramelProposalCardWrap(this));
        mPlanWrap = new FrameReceivedPlanWrap(this);
        adapter.addViewObtains(8, mPlanWrap);
        adapter.addViewObtains(9, new SameFrameCaseWrap());
        adapter.addViewObtains(10, new FrameUsersTransformPlanWrap(getContext()));
        adapter.addViewObtains(11, new NeighbourAlbumsWrap());
        adapter.addViewObtains(12, new SimilarFrameWrap());
        recycleView.setAdapter(adapter);
    }


    @Override
    public void onClickCard(String designerId) {
        if (PatchProxy.proxy(new Object[]{designerId}, this, changeQuickRedirect, false, 10170,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // Clicks that arrive before onCreateView has created the presenter are dropped.
        if (null != mPresenter) {
            mPresenter.gotoDesgin(designerId, this);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 10171,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 together with RESULT_OK scrolls to the received section; any other
        // result only reaches the superclass.
        if (requestCode == 0
                && resultCode == Activity.RESULT_OK) {
            if (mPresenter != null) {
                mPresenter.scrollToRecevie();
            }
        }
    }

    @Override
    public void onClickCancel(long demandId) {
        if (PatchProxy.proxy(new Object[]{new Long(demandId)}, this, changeQuickRedirect, false, 10172,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        if (null != mPresenter) {
            mPresenter.cancelDemand(demandId);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10173,
                new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onResume();
        // The page view is sent on every resume, whether the user is logged in or not.
        new PageViewEvent().setPage("home/newhome/frame").send();
        // Logged-out users get neither a refresh nor polling.
        if (LoginManager.getInstance().isLogin()) {
            if (mPresenter != null) {
                mPresenter.refreshData();
                mPresenter.startPoll();
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10174,
                new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onPause();
        if (mPresenter != null) {
            // Stopping is unconditional, so it also runs when polling was never started, as for a
            // logged-out user.
            mPresenter.stopPoll();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10175,
                new Class[]{}, void.class).isSupported) {
            return;
        }
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so events stop arriving once the view is
        // gone.
        EventBusTool.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewHouseStatusChange(NewHouseStatusChangeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10176,
                new Class[]{NewHouseStatusChangeEvent.class}, void.class).isSupported) {
            return;
        }
        // A null event is ignored; otherwise only the presenter gets the new source, and mSource
        // is left unchanged.
        if (event == null) return;
        mPresenter.setSource(event.mSource);
    }
}
