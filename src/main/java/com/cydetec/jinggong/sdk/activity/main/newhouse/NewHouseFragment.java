/*
 * Hosts a Flutter page as a fragment of MainActivity, records a page view when it becomes visible,
 * and forwards one kind of web notification to the Flutter side over its method channel. The
 * project order id read at creation is compared on each unhide, so the page reloads only after the
 * current project has changed. The EventBusTool registration in onCreate is paired with an
 * unregistration in onDestroy.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ke.flutter.view.FlutterPageFragment;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.WebNotificationEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.i;

public class NewHouseFragment extends FlutterPageFragment {
    public static final String TAG = "NewHouseFragment";
    /**
     * Project order id the Flutter page was last loaded for; replaced after each reload triggered
     * by a change.
     */
    private String projectOrderId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectOrderId = IndexConfigLoader.getInstance().getCurrentProjectOrderId();
        EventBusTool.register(this);
        initStatusBar();
    }

    private void initStatusBar() {
        new StatusBarHelper(getActivity()).setStatusBarWhite();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A page view is posted on resume only when MainActivity's current fragment carries this
        // fragment's tag, so resuming while another tab is showing posts nothing.
        if (getActivity() != null && ((MainActivity) getActivity()).getCurrentFragment() != null) {
            Logger.e(TAG, "当前获取到tag === " + ((MainActivity) getActivity()).getCurrentFragment().getTag());
            if (TextUtils.equals(((MainActivity) getActivity()).getCurrentFragment().getTag(), TAG)) {
                uploadPvEvent();
            }
        }
    }

    private void uploadPvEvent() {
        Logger.e(TAG, "新家装中上传页面曝光事件");
        new PageViewEvent().uicode("home/newhome/process").post();
    }

    private void reloadPage() {
        MethodChannel channel = getFlutterMethodHandler();
        // With no channel the reload is skipped silently.
        if (channel != null) {
            channel.invokeMethod("reload", "");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reload the Flutter page when the current project changed while hidden
        if (!hidden && !projectOrderId.equals(IndexConfigLoader.getInstance().getCurrentProjectOrderId())) {
            reloadPage();
            // Stored after the reload so the next unhide compares against the new project.
            projectOrderId = IndexConfigLoader.getInstance().getCurrentProjectOrderId();
        }

        super.onHiddenChanged(hidden);

        // isAdded keeps the page view and status bar setup from running once the fragment is no
        // longer attached.
        if (!hidden && isAdded()) {
            uploadPvEvent();
            initStatusBar();
        }
    }

    @i(BN = ThreadMode.MAIN)
    public void onWebNotificationEvent(WebNotificationEvent event) {
        if (event == null) {
            return;
        }
        if (CollectionUtil2.isEmpty(event.getParams())) {
            return;
        }
        // Only events named as the report confirmation are handled; their "message" string is
        // parsed as JSON into a string-to-string map and sent to Flutter under that same method
        // name.
        String paramsStr = (String) event.getParams().get("message");
        String methodName = (String) event.getParams().get("name");
        if (!"JGNewHouseDelayOrChangeReportConfirm".equals(methodName)) {
            return;
        }
        MethodChannel channel = getFlutterMethodHandler();
        if (channel != null) {
            HashMap<String, String> params = (HashMap<String, String>) JsonUtils2.getData(paramsStr,
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
            channel.invokeMethod(methodName, params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, ending event delivery to this fragment.
        EventBusTool.unregister(this);
    }
}
