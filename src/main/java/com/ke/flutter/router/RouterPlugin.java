/*
 * Exposes Router to Dart over the "prirevio_flutter_router_plugin" channel. callRouterMethod and
 * callRouterMethodWithActivity invoke a route as a call and reply with its result. openPage
 * navigates and replies with what Router returns, and closePage finishes the attached activity.
 * The engine binding supplies the application context and the messenger, while activity attach
 * registers the channel, so no call reaches onMethodCall until an activity has attached. The
 * static helpers take their context as an argument, and onMethodCall chooses mContext or mActivity
 * for each method.
 */
package com.ke.flutter.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cydetec.router2.IRouterCallback;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 封装路由框架{@link Router}到flutter中
 */
public class RouterPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * mContext is the application context from engine attach and is cleared on engine detach.
     * mActivity is set on each activity attach and is cleared on detach.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * A new channel is created on every activity attach, including reattach after a configuration
     * change.
     */
    private MethodChannel mMethodChannel;
    /**
     * Kept from engine attach so activity attach can reach the messenger; engine detach does not
     * clear it.
     */
    private FlutterPlugin.FlutterPluginBinding flutterBinding;
    private ActivityPluginBinding activityBinding;

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 448, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        String methodName = call.method;
        if ("callRouterMethod".equals(methodName)) {
            // callRouterMethod passes the application context. callRouterMethodWithActivity passes
            // mActivity, which is null between detach and the next attach.
            callRouter(mContext, call, result);
        } else if ("callRouterMethodWithActivity".equals(methodName)) {
            callRouter(mActivity, call, result);
        } else if ("openPage".equals(methodName)) {
            // The reply is sent here with openPage's return value, unlike the other branches,
            // whose helpers reply by themselves.
            result.success(openPage(mContext, call, result));
        } else if ("closePage".equals(methodName)) {
            closePage(mActivity, call, result);
        } else {
            result.notImplemented();
        }
    }

    public static void callRouter(Context context, MethodCall call, final MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{context, call, result}, null, changeQuickRedirect, true, 449, new Class[]{Context.class, MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        String path = (String) call.argument("url");
        Bundle bundle = ConvertUtils.toBundle((Map) call.argument("params"));
        // handled allows at most one reply. The first of the callback or the direct return value
        // to claim it wins, and if neither happens Dart gets no reply.
        final AtomicBoolean handled = new AtomicBoolean(false);
        // The route receives the converted params plus two extra values under the keys "context"
        // and "callback".
        Object returned = Router.create(path).with(bundle).with("context", context).with("callback", new IRouterCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(final String param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 457, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // compareAndSet is atomic, so a callback on another thread racing the return check
                // below still yields one reply. The reply is posted to the main looper because a
                // MethodChannel.Result must be answered on the platform thread.
                if (handled.compareAndSet(false, true)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 458, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            result.success(param);
                        }
                    });
                }
            }
        }).call();
        // A non-null return value is sent as its String form, so Integer 3 becomes "3"; a null
        // return leaves the reply to the callback.
        if (returned != null && handled.compareAndSet(false, true)) {
            result.success(String.valueOf(returned));
        }
    }

    public static Object openPage(Context context, MethodCall call, MethodChannel.Result result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, call, result}, null, changeQuickRedirect, true, 450, new Class[]{Context.class, MethodCall.class, MethodChannel.Result.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        String path = (String) call.argument("url");
        Bundle bundle = ConvertUtils.toBundle((Map) call.argument("params"));
        // Whatever navigate returns, null included, becomes the reply in onMethodCall; the result
        // parameter is not used here.
        return Router.create(path).with(bundle).navigate(context);
    }

    public static void closePage(Activity activity, MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{activity, call, result}, null, changeQuickRedirect, true, 451, new Class[]{Activity.class, MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // mActivity is cleared on detach, so there may be no page left to close.
        if (activity != null) {
            activity.finish();
        }
        // The reply is null whether or not an activity was finished.
        result.success(null);
    }

    private void setupChannel(Context context, Activity activity, BinaryMessenger messenger) {
        if (PatchProxy.proxy(new Object[]{context, activity, messenger}, this, changeQuickRedirect, false, 452, new Class[]{Context.class, Activity.class, BinaryMessenger.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the messenger is used; the context and activity arguments do not affect the
        // channel.
        this.mMethodChannel = new MethodChannel(messenger, "prirevio_flutter_router_plugin");
        this.mMethodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 453, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = binding.getApplicationContext();
        this.flutterBinding = binding;
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Only mContext is cleared here, so any later callRouterMethod or openPage call passes a
        // null context.
        this.mContext = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 454, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activityBinding = binding;
        this.mActivity = this.activityBinding.getActivity();
        // This depends on onAttachedToEngine having run first, because flutterBinding supplies the
        // messenger.
        setupChannel(this.mContext, this.mActivity, this.flutterBinding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromActivity() {
        // Once this runs, closePage finishes nothing and callRouterMethodWithActivity passes null
        // until the next attach.
        this.mActivity = null;
        this.activityBinding = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This hands off to onDetachedFromActivity, so mActivity stays cleared until
        // reattachment.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 456, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reattaching repeats the full attach, so a fresh channel with this same handler replaces
        // the old one.
        onAttachedToActivity(binding);
    }
}
