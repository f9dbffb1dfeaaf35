/*
 * Hosts one child page, chosen by the current project order's stage. On attach, the fragment
 * registers with EventBus and calls updateFragment. Only when a login token exists, updateFragment
 * reads the stage from IndexConfigLoader, builds the matching child, places it in
 * R.id.simple_fragment through FragmentSwitcher and stores the stage in currentStatus.
 * uploadPvEvent posts a page-view event for that stage; it runs on resume when MainActivity
 * reports this fragment as current, and when the fragment is shown again, which also forwards the
 * shown state to the children. Status change events toggle a progress overlay and store a source
 * that the next frame-stage child receives.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.ui.refreshrecycle.loading.LoadingView;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.browser.fragment.FragmentSwitcher;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.NewHouseStatusChangeEvent;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.NewHouseBeforeFragment;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforeframe.NewHouseBeforeFrameFragment;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.NewHouseBeforeWorkFragment;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.NewHouseEndingFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHouseStatusFragment extends BaseFragment {
    public static final String TAG = "NewHouseStatusFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Progress overlay; visible while the last status change event carried mStatus 0.
     */
    private RelativeLayout mRlProgress;
    /**
     * Each child field is assigned only when updateFragment picks its stage and is never reset to
     * null here. After stage changes, more than one of them can therefore be non-null, and each
     * non-null one receives onHiddenChanged.
     */
    private NewHouseBeforeFragment mNewHouseBeforeFragment;
    private NewHouseEndingFragment mNewHouseFinishFragment;
    private NewHouseBeforeWorkFragment beforeWorkFragment;
    private NewHouseBeforeFrameFragment mNewHouseBeforeFrameFragment;
    private String mSource;
    /**
     * Stage last applied by updateFragment. It stays 0 until a known stage arrives, and
     * uploadPvEvent posts nothing for 0.
     */
    private int currentStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15753, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View contentView = inflater.inflate(R.layout.main_new_house_status_fragment, container, false);
        mRlProgress = contentView.findViewById(R.id.rl_progress);
        LoadingView loadingView = contentView.findViewById(R.id.loadingview);
        loadingView.setText("");
        return contentView;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The host is cast to MainActivity, so this fragment must live in that activity.
        if (getActivity() != null && ((MainActivity) getActivity()).getCurrentFragment() != null) {
            Logger.e(TAG, "当前获取到tag === " + ((MainActivity) getActivity()).getCurrentFragment().getTag());
            // The page view is reported only when the activity's current fragment was added with
            // this TAG, so resuming while another fragment is current posts nothing.
            if (TextUtils.equals(((MainActivity) getActivity()).getCurrentFragment().getTag(), TAG)) {
                uploadPvEvent();
            }
        }
    }

    private void uploadPvEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stage 2, or any code outside NewHouseStatus, matches no case and posts no event.
        switch (currentStatus) {
            case NewHouseStatus.ENDING:
                Logger.e(TAG, "新家装后 页面曝光");
                new PageViewEvent().uicode("home/newhome/after2").post();
                break;
            case NewHouseStatus.BEFORE_WORK:
                Logger.e(TAG, "新家开工前 页面曝光");
                new PageViewEvent().uicode("home/newhome/sale").post();
                break;
            case NewHouseStatus.BEFORE:
                Logger.e(TAG, "新家装前 页面曝光");
                new PageViewEvent().uicode("home/newhome/before").post();
                break;
            case NewHouseStatus.BEFORE_FRAME:
                Logger.e(TAG, "新家开工交底 页面曝光");
                new PageViewEvent().uicode("home/newhome/frame").post();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15756, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Children are told only when this fragment is shown. When it is hidden, nothing is
        // forwarded and no event is posted.
        if (!hidden && isAdded()) {
            uploadPvEvent();
            if (mNewHouseBeforeFragment != null) {
                mNewHouseBeforeFragment.onHiddenChanged(hidden);
            }
            if (mNewHouseBeforeFrameFragment != null) {
                mNewHouseBeforeFrameFragment.onHiddenChanged(hidden);
            }
            if (beforeWorkFragment != null) {
                beforeWorkFragment.onHiddenChanged(hidden);
            }
            if (mNewHouseFinishFragment != null) {
                mNewHouseFinishFragment.onHiddenChanged(hidden);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15757, new Class[0], Void.TYPE).isSupported) {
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
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15758, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // Registered on attach and unregistered in onDetach, so the subscription lasts while
        // the fragment is attached, also across a view rebuilt by detach and attach.
        EventBusTool.register(this);
        // The child page is chosen again on every attach, using whatever stage IndexConfigLoader
        // holds at that moment.
        updateFragment();
    }

    public void updateFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a login token, no child is placed and currentStatus keeps its old value.
        if (TextUtils.isEmpty(LoginManager.getInstance().getToken())) {
            return;
        }
        int hH = IndexConfigLoader.getInstance().getCurrentProjectOrderStatus();
        Logger.e(TAG, "【新家当前状态】= " + hH);
        // Example: a stage of 5 sets currentStatus to BEFORE_FRAME, builds the frame child with
        // the stored source and swaps it in, so a later uploadPvEvent posts home/newhome/frame. A
        // stage outside the four cases leaves the container unchanged.
        switch (hH) {
            case NewHouseStatus.ENDING:
                currentStatus = NewHouseStatus.ENDING;
                // A new child is created on each call and replaces whatever the container held.
                mNewHouseFinishFragment = new NewHouseEndingFragment();
                FragmentSwitcher switcher = new FragmentSwitcher(this);
                switcher.replaceFragment(R.id.simple_fragment, mNewHouseFinishFragment, false);
                break;
            case NewHouseStatus.BEFORE_WORK:
                currentStatus = NewHouseStatus.BEFORE_WORK;
                beforeWorkFragment = new NewHouseBeforeWorkFragment();
                switcher = new FragmentSwitcher(this);
                switcher.replaceFragment(R.id.simple_fragment, beforeWorkFragment, false);
                break;
            case NewHouseStatus.BEFORE:
                currentStatus = NewHouseStatus.BEFORE;
                mNewHouseBeforeFragment = new NewHouseBeforeFragment();
                switcher = new FragmentSwitcher(this);
                switcher.replaceFragment(R.id.simple_fragment, mNewHouseBeforeFragment, false);
                break;
            case NewHouseStatus.BEFORE_FRAME:
                currentStatus = NewHouseStatus.BEFORE_FRAME;
                mNewHouseBeforeFrameFragment = new NewHouseBeforeFrameFragment();
                // mSource is null unless a status change event arrived earlier.
                mNewHouseBeforeFrameFragment.setSource(mSource);
                switcher = new FragmentSwitcher(this);
                switcher.replaceFragment(R.id.simple_fragment, mNewHouseBeforeFrameFragment, false);
                break;
        }
    }

    /**
     * Delivered on the main thread, so the overlay's visibility can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewHouseStatusChange(NewHouseStatusChangeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15760, new Class[]{NewHouseStatusChangeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }
        // mStatus 0 shows the overlay and any other value hides it. The new source applies only to
        // a frame child built by a later updateFragment, not to one already shown.
        mRlProgress.setVisibility(event.mStatus == 0 ? View.VISIBLE : View.GONE);
        mSource = event.mSource;
    }

}
