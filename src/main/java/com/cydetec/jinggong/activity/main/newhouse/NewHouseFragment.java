/*
 * Hosts a Flutter page for a project order and keeps it in step with the project manager. The
 * order id seen at creation is remembered, and when the fragment is shown again under a different
 * current order the Flutter side is told to reload. Page-view events are uploaded on resume only
 * while this fragment is the activity's current tab, and on every show while it is added. Each
 * method first asks the patch proxy and skips its own body when the proxy handles the call.
 */
package com.cydetec.jinggong.activity.main.newhouse;

import android.os.Bundle;
import android.text.TextUtils;

import com.ke.flutter.view.FlutterPageFragment;
import com.ke.libcore.base.support.project.manager.ProjectManager;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.analytics.event.PageViewEvent;
import com.cydetec.jinggong.activity.main.MainActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.plugin.common.MethodChannel;

/**
 * 新家装中
 */
public class NewHouseFragment extends FlutterPageFragment {
    public static final String TAG = "NewHouseFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 工单编号
     */
    private String projectOrderId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10098, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        projectOrderId = ProjectManager.getInstance().getCurrentProjectOrderId();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The cast assumes the host is MainActivity; with no activity or no current fragment,
        // nothing is reported.
        if (this.getActivity() == null || ((MainActivity) this.getActivity()).getCurrentFragment() == null) {
            return;
        }
        Logger.e(TAG, "当前获取到tag === " + ((MainActivity) this.getActivity()).getCurrentFragment().getTag());
        // Resume fires even when this tab is not the one in front, so the current tab's tag must
        // match TAG before a page view is counted.
        if (TextUtils.equals(((MainActivity) this.getActivity()).getCurrentFragment().getTag(), TAG)) {
            uploadPvEvent();
        }
    }

    /**
     * pvEvent
     */
    private void uploadPvEvent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10100, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // 埋点
        Logger.e(TAG, "新家装中上传页面曝光事件");
        new PageViewEvent().setPagePath("home/newhome/process").upload();
    }

    private void reloadPage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10101, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        MethodChannel methodHandler = getFlutterMethodHandler();
        // Without a method channel the reload is skipped and not retried later.
        if (methodHandler != null) {
            methodHandler.invokeMethod("reload", "");
        }
    }

    /**
     * 切换到主tab时刷新页面内容
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10102, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        //如果UI可见且当前工单切换之后，刷新当前页面
        if (!hidden && !projectOrderId.equals(ProjectManager.getInstance().getCurrentProjectOrderId())) {
            reloadPage();
            projectOrderId = ProjectManager.getInstance().getCurrentProjectOrderId();
        }

        super.onHiddenChanged(hidden);
        // isAdded keeps the event from being sent while the fragment is not attached.
        if (!hidden && isAdded()) {
            uploadPvEvent();
        }
    }

}
