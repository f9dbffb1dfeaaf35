/*
 * Static entry point that wires the app into the chat UI SDK. openIM binds the app's callbacks
 * first, then opens the SDK, installs the RTC dependency and, once per open/close cycle,
 * initialises the call manager; closeIM releases the call manager before closing the SDK. The
 * callbacks and the call-manager flag are static, so every caller shares one state, and
 * getCallbacks returns whatever the last bind stored. Most methods first let PatchProxy run a
 * patched body and return early when one is present.
 */
package com.ke.libcore.support.im.engine.lib.chatsdk;

import android.app.Application;

import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.report.ErrorReporter;
import com.ke.libcore.support.im.engine.lib.chatsdk.dependency.TrtcDependency;
import com.cydetec.sdk.chatui.component.voip.CallMgr;
import com.ke.libcore.support.im.engine.lib.chatsdk.dependency.ConvTitleBarDependency;
import com.ke.libcore.support.im.engine.lib.chatsdk.dependency.ImCallbacks;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.IChatUiPostLoginDependency;
import com.cydetec.sdk.im.itf.LoginSignatureListener;
import com.cydetec.sdk.im.param.IMParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChatUiSdkBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ImCallbacks sCallbacks;
    /**
     * True between a CallMgr init in openIM and its release in closeIM; it keeps repeated openIM
     * calls from initialising the call manager twice.
     */
    private static boolean sCallsOpen;

    public static void openIM(Application app, IMParam imParam, ImCallbacks callbacks) {
        if (PatchProxy.proxy(new Object[]{app, imParam, callbacks}, (Object) null, changeQuickRedirect, true, 4461, new Class[]{Application.class, IMParam.class, ImCallbacks.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callbacks is replaced by a default ImCallbacks, so bindCallbacks can call its
        // getters without null checks.
        if (callbacks == null) {
            callbacks = new ImCallbacks();
        }
        // A null imParam stops here after a toast asking for it, before anything is bound, so
        // getCallbacks still returns the previous callbacks (null on the first call).
        if (imParam == null) {
            ToastUtil2.toast("请初始化 imParam");
            return;
        }
        // Binding runs before ChatUiSdk.openIM, so the listeners and dependencies are already
        // registered when the SDK is opened.
        bindCallbacks(callbacks);
        try {
            ChatUiSdk.openIM(app, imParam);
            // The app's calls: its RTC engine, and the call signals heard on the IM link.
            ChatUiSdk.setChatRtcDependency(new TrtcDependency());
            if (!sCallsOpen) {
                CallMgr.getInstance().init(app);
                sCallsOpen = true;
            }
        } catch (Exception e) {
            ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/DecorateImChatSDK", "ChatUiSdk.openIM异常", JsonUtils2.toJsonStr(e.toString()));
        }
    }

    public static void closeIM() {
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 4462, new Class[0], Void.TYPE).isSupported) {
            // The call manager is released before the SDK is closed, and resetting the flag lets a
            // later openIM initialise it again.
            if (sCallsOpen) {
                CallMgr.getInstance().release();
                sCallsOpen = false;
            }
            ChatUiSdk.closeIM();
        }
    }

    private static void bindCallbacks(ImCallbacks callbacks) {
        if (!PatchProxy.proxy(new Object[]{callbacks}, (Object) null, changeQuickRedirect, true, 4463, new Class[]{ImCallbacks.class}, Void.TYPE).isSupported) {
            sCallbacks = callbacks;
            registerLoginSignatureListener(callbacks.getLoginSignatureListener());
            // The app's title bars and conversation lifecycle (a null one is ignored), page config
            // and list hooks (a null one: the chat UI's own).
            registerConvListeners(callbacks.getConvTitleBarDependency());
            ChatUiSdk.setChatUiPageConfigDependency(callbacks.getChatUiPageConfigDependency());
            ChatUiSdk.setChatConvListDependency(callbacks.getChatConvListDependency());
        }
    }

    /**
     * Returns null until openIM has bound callbacks at least once.
     */
    public static ImCallbacks getCallbacks() {
        return sCallbacks;
    }

    private static void registerLoginSignatureListener(LoginSignatureListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, (Object) null, changeQuickRedirect, true, 4464, new Class[]{LoginSignatureListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            ChatUiSdk.registerLoginSignatureListener(listener);
        }
    }

    public static void registerConvListeners(ConvTitleBarDependency dependency) {
        if (!PatchProxy.proxy(new Object[]{dependency}, (Object) null, changeQuickRedirect, true, 4465, new Class[]{ConvTitleBarDependency.class}, Void.TYPE).isSupported && dependency != null) {
            ChatUiSdk.setChatTitleBarSettingsDependency(dependency);
            ChatUiSdk.setChatAccountConvLifecycleListener(dependency);
        }
    }

    public static void setChatUiPostLoginDependency(IChatUiPostLoginDependency dependency) {
        if (!PatchProxy.proxy(new Object[]{dependency}, (Object) null, changeQuickRedirect, true, 4466, new Class[]{IChatUiPostLoginDependency.class}, Void.TYPE).isSupported) {
            ChatUiSdk.setChatUiPostLoginDependency(dependency);
        }
    }
}
