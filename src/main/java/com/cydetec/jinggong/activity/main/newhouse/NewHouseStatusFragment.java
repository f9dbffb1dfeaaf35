/*
 * Picks a child page and shows it in R.id.simple_fragment according to the new-house status held
 * by the project manager, and reports page views for the status 3 page. On attach it registers for
 * status-change events and runs updateFragment. Those events later toggle a progress overlay and
 * store a source that the status 5 page receives the next time updateFragment builds it.
 * currentStatus is the shared state: updateFragment writes it, and onResume and onHiddenChanged
 * read it to decide whether to upload. Every method except onDetach first lets the patch proxy
 * take over the call when it reports support.
 */
package com.cydetec.jinggong.activity.main.newhouse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.login.AccountManager;
import com.ke.libcore.base.support.project.manager.ProjectManager;
import com.ke.libcore.core.ui.refreshrecycle.loading.LoadingView;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.analytics.event.PageViewEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.NewHouseStatusChangeEvent;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.MainActivity;
import com.cydetec.jinggong.activity.main.newhouse.before.NewHouseBeforeFragment;
import com.cydetec.jinggong.activity.main.newhouse.beforeframe.NewHouseBeforeFrameFragment;
import com.cydetec.jinggong.activity.main.newhouse.beforework.NewHouseBeforeWorkFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按新家状态切换子页面
 */
public class NewHouseStatusFragment extends BaseFragment {
    public static final String TAG = "NewHouseStatusFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 记录当前新家状态
     */
    private int currentStatus;
    /**
     * Overlay shown while the latest status event carries status 0, and hidden for any other
     * status.
     */
    private RelativeLayout mRlProgress;
    /**
     * Source from the latest status event; only the status 5 child page receives it.
     */
    private String mSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10103, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = inflater.inflate(R.layout.main_new_house_status_fragment, container, false);
        // rl_progress and loadingview are looked up in this layout; the casts fail if their view
        // types differ.
        mRlProgress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        LoadingView loadingView = (LoadingView) view.findViewById(R.id.loadingview);
        loadingView.setText("");
        return view;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (this.getActivity() == null || ((MainActivity) this.getActivity()).getCurrentFragment() == null) {
            return;
        }
        Logger.e(TAG, "当前获取到tag === " + ((MainActivity) this.getActivity()).getCurrentFragment().getTag());
        // A page view is counted only when this fragment is the activity's current tab and the
        // status 3 page is the one shown; other statuses upload nothing here.
        if (
                TextUtils.equals(((MainActivity) this.getActivity()).getCurrentFragment().getTag(), TAG)
                        && currentStatus == 3) {
            Logger.e(TAG, "onResume=新家装前可见-请求数据");
            uploadPvEvent();
        }
    }

    /**
     * pvEvent
     */
    private void uploadPvEvent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10105, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // 埋点
        Logger.e(TAG, "新家装前上传页面曝光事件");
        new PageViewEvent().setPagePath("home/newhome/before").upload();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10106, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Applies the same status 3 rule as onResume each time the fragment becomes visible while
        // added.
        if (!hidden && isAdded() && currentStatus == 3) {
            Logger.e(TAG, "onHiddenChanged=新家装前可见-请求数据");
            uploadPvEvent();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusTool.unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10108, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // Registration happens on attach, and unregistration in onDetach.
        EventBusTool.register(this);
        // Runs on every attach, so the child page is chosen from the status the project manager
        // holds at that moment.
        updateFragment();
    }

    public void updateFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a login token no child page is chosen and currentStatus keeps its value.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
            // 按新家状态加载对应的子页面，其他状态不处理
            int newHouseStatus = ProjectManager.getInstance().getNewHouseStatus();
            Logger.e(TAG, "【新家当前状态】= " + newHouseStatus);
            // Example: status 4 sets currentStatus to 4 and shows a fresh
            // NewHouseBeforeWorkFragment; status 2 or any other unlisted value falls to default
            // and changes nothing.
            switch (newHouseStatus) {
                case 1:
                    currentStatus = 1;
                    // Status 1 goes through the factory so the web page gets its URL and flags in
                    // its arguments.
                    NewHouseFinishFragment finishFragment = NewHouseFinishFragment.newInstance();
                    new com.ke.libcore.support.browser.helper.FragmentHelper(this).showFragment(R.id.simple_fragment, finishFragment, false);
                    break;
                case 3:
                    currentStatus = 3;
                    NewHouseBeforeFragment newHouseBeforeFragment = new NewHouseBeforeFragment();
                    new com.ke.libcore.support.browser.helper.FragmentHelper(this).showFragment(R.id.simple_fragment, newHouseBeforeFragment, false);
                    break;
                case 4:
                    currentStatus = 4;
                    NewHouseBeforeWorkFragment newHouseBeforeWorkFragment = new NewHouseBeforeWorkFragment();
                    new com.ke.libcore.support.browser.helper.FragmentHelper(this).showFragment(R.id.simple_fragment, newHouseBeforeWorkFragment, false);
                    break;
                case 5:
                    currentStatus = 5;
                    NewHouseBeforeFrameFragment beforeFrameFragment = new NewHouseBeforeFrameFragment();
                    // Set before showing; it is whatever the last status event stored, or null if
                    // no event has arrived yet.
                    beforeFrameFragment.setSource(mSource);
                    new com.ke.libcore.support.browser.helper.FragmentHelper(this).showFragment(R.id.simple_fragment, beforeFrameFragment, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 新家状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewHouseStatusChange(NewHouseStatusChangeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10110, new Class[]{NewHouseStatusChangeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null event is ignored, leaving the overlay and the source as they were.
        if (event == null) {
            return;
        }
        // This handler does not rebuild the child page; a new source reaches the status 5 page
        // only on a later updateFragment call.
        mRlProgress.setVisibility(event.mStatus == 0 ? View.VISIBLE : View.GONE);
        mSource = event.mSource;
    }
}
