/*
 * Shows the message tab: it inflates a layout whose top holder view is sized to the status bar,
 * turns the status bar white, and, when a login token exists at attach time, places a
 * ConversationListFragment into the simple_fragment container. A page-view event with uicode
 * message/page is posted when the tab becomes visible, either on resume while MainActivity reports
 * this fragment as current or when it is unhidden.
 */
package com.cydetec.jinggong.sdk.activity.main.im;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.browser.fragment.FragmentHelper;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.cydetec.sdk.chatui.conv.convlist.ConversationListFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * des: 消息 tab 页面，登录后展示会话列表
 */
public class IMFragment extends BaseFragment {

    public static final String TAG = "IMFragment";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15638, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated without attaching, since the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.main_fragment_im, container, false);
        initStatusBar();
        View holdView = view.findViewById(R.id.holderview);
        int statusHeight = DeviceUtil.getStatusBarHeight(getActivity());
        // The holder view's parent must be a LinearLayout, or this cast throws ClassCastException;
        // its height becomes the status bar height so the content starts below the bar.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holdView.getLayoutParams();
        linearParams.height = statusHeight;
        holdView.setLayoutParams(linearParams);
        return view;
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(getActivity());
        statusBarHelper.setStatusBarWhite();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // onResume also runs for tabs that are added but hidden, so the page view is only sent
        // when MainActivity's current fragment carries this fragment's TAG. The host activity is
        // assumed to be MainActivity.
        if (getActivity() != null && ((MainActivity) getActivity()).getCurrentFragment() != null) {
            Logger.e(TAG, "当前获取到tag === " + ((MainActivity) getActivity()).getCurrentFragment().getTag());
            if (TextUtils.equals(((MainActivity) getActivity()).getCurrentFragment().getTag(), TAG)) {
                uploadPvEvent();
            }
        }
    }

    private void uploadPvEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "消息列表上传页面曝光事件");
        new PageViewEvent().uicode("message/page").post();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15642, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Showing the tab again posts the page view and reapplies the white status bar; isAdded
        // skips the work for a fragment no longer attached.
        if (!hidden && isAdded()) {
            uploadPvEvent();
            initStatusBar();
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15643, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // The login check happens at attach time, so a user who logs in later sees the
        // conversation list only if updateFragment is called again.
        updateFragment();
    }

    public void updateFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With an empty or null token nothing is placed and the container stays as inflated; each
        // call with a token replaces any earlier conversation list with a new one.
        if (!TextUtils.isEmpty(LoginManager.getInstance().getToken())) {
            ConversationListFragment fragment = new ConversationListFragment();
            FragmentHelper fragmentHelper = new FragmentHelper(this);
            fragmentHelper.replace(R.id.simple_fragment, fragment, false);
        }
    }

}
