/*
 * Routes page requests from Flutter to the host app and tracks the live page containers. Bound
 * containers sit on a stack, so the newest one still bound is the current container. When a
 * request carries a positive "_requestCode_", the caller's MethodChannel result is parked under
 * the current container's uniqueId. onActivityResult for that id later completes it once, with the
 * result extras plus the request and result codes. open and pushRoute differ only in handing the
 * delegate the target container's Activity or its Fragment.
 */
package com.ke.flutterrunner.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ke.flutterrunner.core.container.ContainerHost;
import com.ke.flutterrunner.core.container.FlutterContainerManager;
import com.ke.flutterrunner.util.BundleUtils;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Describe：容器管理器，主要用于管理页面容器的绑定和解绑，以及Channel通知容器关闭
 */
public class ContainerRouterImpl implements FlutterContainerManager {
    /**
     * Bound containers in bind order; the top is the current one, but unbind can remove an entry
     * from any depth.
     */
    private final Stack<ContainerHost> containerStack = new Stack<>();
    /**
     * Waiting results keyed by container uniqueId, so each container holds at most one; a second
     * put replaces the earlier handler.
     */
    private final Map<String, ParamsCallback> pendingResults = new HashMap<>();

    ContainerRouterImpl() {
    }

    @Override
    public void open(Context context, String pageName, Map<String, Object> params, Map<String, Object> options, MethodChannel.Result result) {
        int requestCode = -1;
        if (params != null) {
            // The key is removed so it is not passed on to the opened page. String.valueOf accepts
            // either a number or a numeric string, so "3" or 3 both give requestCode 3.
            Object rc = params.remove("_requestCode_");
            if (rc != null) {
                requestCode = Integer.valueOf(String.valueOf(rc));
            }
        }
        // With the default -1 or any value of 0 or less, no result is parked and the caller's
        // result is never completed here.
        if (requestCode > 0 && getCurrentContainer() != null) {
            pendingResults.put(getCurrentContainer().uniqueId(), new ResultHandler(result));
        }
        // The target is looked up by the uniqueId in options and may be null when no bound
        // container matches. The context argument is not used; the Activity overload of openPage
        // receives the target instead.
        Activity target = getActivity(String.valueOf(options.get("uniqueId")));
        FlutterRunner.getInstance().getDelegate().openPage(target, pageName, params, requestCode);
    }

    @Override
    public void pushRoute(String pageName, Map<String, Object> params, Map<String, Object> options, MethodChannel.Result result) {
        int requestCode = -1;
        if (params != null) {
            Object rc = params.remove("_requestCode_");
            if (rc != null) {
                requestCode = Integer.valueOf(String.valueOf(rc));
            }
        }
        if (requestCode > 0 && getCurrentContainer() != null) {
            pendingResults.put(getCurrentContainer().uniqueId(), new ResultHandler(result));
        }
        // Same flow as open, except the delegate gets the container's Fragment, which may be null.
        Fragment target = findFragment(String.valueOf(options.get("uniqueId")));
        FlutterRunner.getInstance().getDelegate().openPage(target, pageName, params, requestCode);
    }

    @Override
    public void invokeChannel(String methodName, Map<String, Object> params, Map<String, Object> options) {
        // The method name is matched against container uniqueIds, so the Flutter side sends the id
        // of the container to close as the method.
        ContainerHost containerHost = findContainer(methodName);
        if (containerHost != null) {
            containerHost.finishContainer(params);
        }
    }

    @Override
    public void bindContainer(ContainerHost host) {
        containerStack.push(host);
    }

    @Override
    public void unbindContainer(ContainerHost host) {
        containerStack.remove(host);
    }

    @Override
    public ContainerHost getCurrentContainer() {
        if (containerStack.size() > 0) {
            return containerStack.peek();
        }
        return null;
    }

    /**
     * Called with the uniqueId of the container that received the result.
     */
    @Override
    public void onActivityResult(String uniqueId, int requestCode, int resultCode, Intent data) {
        if (!pendingResults.isEmpty()) {
            // Removing the entry makes each parked result one-shot, so a repeated callback for the
            // same id is ignored.
            ParamsCallback resultHandler = pendingResults.remove(uniqueId);
            if (resultHandler != null) {
                Map<String, Object> map = new HashMap<>();
                if (data != null) {
                    // The map starts from the Intent extras, and the two codes are added on top of
                    // it. For example, extras {name: "a"} with codes 3 and -1 give {name: "a",
                    // _requestCode_: 3, _resultCode_: -1}.
                    map = BundleUtils.bundleToMap(data.getExtras());
                }
                map.put("_requestCode_", requestCode);
                map.put("_resultCode_", resultCode);
                resultHandler.onParamsReceived(map);
            }
        }
    }

    /**
     * Linear scan from the bottom of the stack; returns the first match, or null.
     */
    private ContainerHost findContainer(String uniqueId) {
        for (ContainerHost c : containerStack) {
            if (c.uniqueId().equals(uniqueId)) {
                return c;
            }
        }
        return null;
    }

    private Activity getActivity(String extraKey) {
        ContainerHost containerHost = findContainer(extraKey);
        if (containerHost != null) {
            return containerHost.getContainerActivity();
        }
        return null;
    }

    private Fragment findFragment(String extraKey) {
        ContainerHost containerHost = findContainer(extraKey);
        if (containerHost != null) {
            return containerHost.getContainerFragment();
        }
        return null;
    }

}
