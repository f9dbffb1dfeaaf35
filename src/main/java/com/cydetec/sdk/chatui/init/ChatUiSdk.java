/*
 * Holds the chat UI's setup in static fields: the host's dependencies and listeners, each read by
 * the UI through its getter. Five dependencies start with a default, and their setters put the
 * default back on null, so those getters never give null; the others stay null until set. openIM
 * and closeIM bring the account's IM core, contacts database and link up and down, and
 * onLoginInvalid tells listeners and then runs closeIM. getMyInfo gives null until init or openIM
 * has supplied a user dependency.
 */
package com.cydetec.sdk.chatui.init;

import com.cydetec.sdk.chatui.component.contacts.ContactsManager;

import android.content.Context;

import com.cydetec.sdk.IM;
import com.cydetec.sdk.chatui.component.contacts.db.ContactsDBManager;
import com.cydetec.sdk.chatui.component.option.MsgOptionAPI;
import com.cydetec.sdk.chatui.component.option.MsgOptionApiImpl;
import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.init.dependency.IChatConvLifecycleListener;
import com.cydetec.sdk.chatui.init.dependency.IChatConvListDependency;
import com.cydetec.sdk.chatui.init.dependency.IChatJumpActivityDependency;
import com.cydetec.sdk.chatui.init.dependency.IChatMsgOperationDependency;
import com.cydetec.sdk.chatui.init.dependency.IChatRtcDependency;
import com.cydetec.sdk.chatui.init.dependency.IChatStatisticalAnalysisDependency;
import com.cydetec.sdk.chatui.init.dependency.IChatTitleBarSettingsDependency;
import com.cydetec.sdk.chatui.init.dependency.IChatUiPostLoginDependency;
import com.cydetec.sdk.chatui.init.dependency.IChatUiPageConfigDependency;
import com.cydetec.sdk.chatui.init.dependency.IChatUiSdkDependency;
import com.cydetec.sdk.chatui.init.dependency.impl.DefaultChatConvListDependency;
import com.cydetec.sdk.chatui.init.dependency.impl.DefaultChatJumpActivityDependency;
import com.cydetec.sdk.chatui.init.dependency.impl.DefaultChatMsgOperationDependency;
import com.cydetec.sdk.chatui.init.dependency.impl.DefaultChatUiPageConfigDependency;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.bean.LoginInvalidInfo;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.table.User;
import com.cydetec.sdk.im.itf.LoginSignatureListener;
import com.cydetec.sdk.im.util.IMExecutor;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.chatui.conv.net.api.ChatFunctionInfoApi;
import com.cydetec.sdk.chatui.conv.net.api.ChatFunctionInfoApiImpl;
import com.cydetec.sdk.im.net.IMNetManager;
import com.cydetec.sdk.im.param.IMParam;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat UI's entry: the host opens it with its dependencies (the user, calls, screens) and the
 * UI's parts read them here.
 */
public final class ChatUiSdk {
    /**
     * The user dependency getMyInfo reads through; openIM replaces it only when it is null or is
     * the one openIM made.
     */
    private static IChatUiSdkDependency sChatUiDependency;
    /** The user dependency openIM made for its account when the host gave none. */
    private static IChatUiSdkDependency sOwnUserDependency;
    private static IChatRtcDependency sChatRtcDependency;
    private static IChatJumpActivityDependency sChatJumpActivityDependency = new DefaultChatJumpActivityDependency();
    private static IChatMsgOperationDependency sChatMsgOperationDependency = new DefaultChatMsgOperationDependency();
    private static IChatUiPageConfigDependency sChatUiPageConfigDependency = new DefaultChatUiPageConfigDependency();
    private static IChatConvListDependency sChatConvListDependency = new DefaultChatConvListDependency();
    /**
     * Starts as the no-op proxy, so analytics calls need no null check.
     */
    private static IChatStatisticalAnalysisDependency sChatStatisticalAnalysisDependency = noAnalytics();
    private static IChatTitleBarSettingsDependency sChatTitleBarSettingsDependency;
    private static IChatConvLifecycleListener sChatAccountConvLifecycleListener;
    private static IChatUiPostLoginDependency sChatUiPostLoginDependency;
    /**
     * Copy-on-write, so the loop in onLoginInvalid walks a fixed snapshot even if a listener
     * registers meanwhile.
     */
    private static final List<LoginSignatureListener> LOGIN_SIGNATURE_LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * A bus of its own, apart from the default EventBus, that neither logs nor posts an event when
     * one has no subscriber.
     */
    private static final EventBus EVENT_BUS = EventBus.builder().logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false).build();

    private ChatUiSdk() {
    }

    /** Opens the chat UI in the application of context with the host's user dependency. */
    public static void init(Context context, IChatUiSdkDependency dependency) {
        ContextHolder.init(context);
        sChatUiDependency = dependency;
    }

    public static IChatUiSdkDependency getChatUiDependency() {
        return sChatUiDependency;
    }

    /** The signed-in user, or null before the host tells it. */
    public static MyInfoBean getMyInfo() {
        return sChatUiDependency == null ? null : sChatUiDependency.getMyInfo();
    }

    public static void setChatRtcDependency(IChatRtcDependency dependency) {
        sChatRtcDependency = dependency;
    }

    public static IChatRtcDependency getChatRtcDependency() {
        return sChatRtcDependency;
    }

    /**
     * Signs the account of imParam in: its chat database and its link to the IM server open. With
     * no user dependency from the host, the account is the signed-in user (the one signed in now).
     */
    public static void openIM(Context context, final IMParam imParam) {
        ContextHolder.init(context);
        // A dependency from the host wins and is kept. A later openIM for another account replaces
        // only the one made here, so getMyInfo follows the newest imParam.
        if (sChatUiDependency == null || sChatUiDependency == sOwnUserDependency) {
            sChatUiDependency = sOwnUserDependency = new IChatUiSdkDependency() {
                @Override
                public boolean isDebug() {
                    return imParam.isDebugEnv;
                }

                @Override
                public MyInfoBean getMyInfo() {
                    // Gives imParam.ucid as the first two values and no other details, as a new
                    // bean on each call.
                    return new MyInfoBean(imParam.ucid, imParam.ucid, null, "", "", null);
                }
            };
        }
        // Each call registers this module's two APIs, starts the IM core, opens the contacts
        // database for the ucid and debug flag, then connects as ucid.
        IMNetManager.getInstance().registerApi(MsgOptionAPI.class, new MsgOptionApiImpl());
        IMNetManager.getInstance().registerApi(ChatFunctionInfoApi.class, new ChatFunctionInfoApiImpl());
        IMManager.getInstance().init(context, imParam);
        ContactsDBManager.getInstance().init(context, imParam.ucid, imParam.isDebugEnv);
        IM.getInstance().connect(imParam.ucid);
    }

    /** Signs the account out of the IM. */
    public static void closeIM() {
        // Runs roughly the reverse of openIM: disconnect first, then the contacts database, the
        // contacts manager and the IM core.
        IM.getInstance().disconnect();
        ContactsDBManager.getInstance().close();
        ContactsManager.getInstance().release();
        IMManager.getInstance().release();
    }

    /** Sends msg in conversation convId; once sent, it shows in the conversation's open chat. */
    public static void sendMsg(long convId, Msg msg, final CallBackListener<Msg> callBackListener) {
        // Sets convId on the caller's own msg. On success notifyNewMsg puts it in the open chat
        // before the caller hears; errors pass straight through. A null callback is allowed.
        msg.setConvId(convId);
        IM.getInstance().sendMsg(msg, new CallBackListener<Msg>() {
            @Override
            public void onResponse(Msg sent) {
                IM.getInstance().notifyNewMsg(sent);
                if (callBackListener != null) {
                    callBackListener.onResponse(sent);
                }
            }

            @Override
            public void onError(IMException e) {
                if (callBackListener != null) {
                    callBackListener.onError(e);
                }
            }
        });
    }

    /** The chat UI's own event bus (its screens talk over it). */
    public static EventBus getEventBus() {
        return EVENT_BUS;
    }

    public static IChatJumpActivityDependency getChatJumpActivityDependency() {
        return sChatJumpActivityDependency;
    }

    public static void setChatJumpActivityDependency(IChatJumpActivityDependency dependency) {
        // Null restores the default, so getChatJumpActivityDependency, which
        // CreateGroupConvActivity calls directly, never gives null.
        sChatJumpActivityDependency = dependency == null ? new DefaultChatJumpActivityDependency() : dependency;
    }

    public static IChatMsgOperationDependency getChatMsgOperationDependency() {
        return sChatMsgOperationDependency;
    }

    public static void setChatMsgOperationDependency(IChatMsgOperationDependency dependency) {
        // Null restores the default, as for the other defaulted dependencies.
        sChatMsgOperationDependency = dependency == null ? new DefaultChatMsgOperationDependency() : dependency;
    }

    public static IChatUiPageConfigDependency getChatUiPageConfigDependency() {
        return sChatUiPageConfigDependency;
    }

    public static void setChatUiPageConfigDependency(IChatUiPageConfigDependency dependency) {
        // Null restores the default page config.
        sChatUiPageConfigDependency = dependency == null ? new DefaultChatUiPageConfigDependency() : dependency;
    }

    public static IChatConvListDependency getChatConvListDependency() {
        return sChatConvListDependency;
    }

    public static void setChatConvListDependency(IChatConvListDependency dependency) {
        // Null restores the default conversation-list dependency.
        sChatConvListDependency = dependency == null ? new DefaultChatConvListDependency() : dependency;
    }

    public static IChatStatisticalAnalysisDependency getChatStatisticalAnalysisDependency() {
        return sChatStatisticalAnalysisDependency;
    }

    public static void setChatStatisticalAnalysisDependency(IChatStatisticalAnalysisDependency dependency) {
        // Null brings back the no-op proxy.
        sChatStatisticalAnalysisDependency = dependency == null ? noAnalytics() : dependency;
    }

    public static void registerLoginSignatureListener(LoginSignatureListener listener) {
        // Null and a listener equal to one already held are ignored, so each is told once per
        // onLoginInvalid.
        if (listener != null && !LOGIN_SIGNATURE_LISTENERS.contains(listener)) {
            LOGIN_SIGNATURE_LISTENERS.add(listener);
        }
    }

    /** The IM refused the account's sign-in: the host is told, and the account is signed out. */
    public static void onLoginInvalid(LoginInvalidInfo info) {
        // Listeners are told before closeIM, while the IM is still open.
        for (LoginSignatureListener listener : LOGIN_SIGNATURE_LISTENERS) {
            listener.loginInvalid(info);
        }
        closeIM();
    }

    public static IChatTitleBarSettingsDependency getChatTitleBarSettingsDependency() {
        return sChatTitleBarSettingsDependency;
    }

    public static void setChatTitleBarSettingsDependency(IChatTitleBarSettingsDependency dependency) {
        // No default here: setting null makes the getter give null.
        sChatTitleBarSettingsDependency = dependency;
    }

    public static IChatConvLifecycleListener getChatAccountConvLifecycleListener() {
        return sChatAccountConvLifecycleListener;
    }

    public static void setChatAccountConvLifecycleListener(IChatConvLifecycleListener listener) {
        sChatAccountConvLifecycleListener = listener;
    }

    public static IChatUiPostLoginDependency getChatUiPostLoginDependency() {
        return sChatUiPostLoginDependency;
    }

    public static void setChatUiPostLoginDependency(IChatUiPostLoginDependency dependency) {
        sChatUiPostLoginDependency = dependency;
    }

    /** The account's remark for a user: kept with the user, and shown for it from then on. */
    public static void updateUserRemark(final String userId, final String remark) {
        // Does nothing for a null id or before openIM has given the IM core its param.
        if (userId == null || IMManager.getInstance().getIMParam() == null) {
            return;
        }
        // Runs on the IM executor, off the caller's thread; a user not yet stored is saved as a
        // new User holding only its id and the remark.
        IMExecutor.getIMExecutor().execute(new Runnable() {
            @Override
            public void run() {
                User user = DBManager.getInstance().getUserDaoHelper().getUserById(userId);
                if (user == null) {
                    user = new User();
                    user.setUcid(userId);
                }
                user.setRemark(remark);
                DBManager.getInstance().getUserDaoHelper().insertUser(user);
            }
        });
    }

    /** Without the host's analytics, the events go nowhere (each call does nothing, answers the default). */
    private static IChatStatisticalAnalysisDependency noAnalytics() {
        // A dynamic proxy answers every interface method with a default: false for boolean, zero
        // of the matching type for other primitives, and null for void and object results.
        // Object's own methods are handled first: equals compares identity, hashCode is the
        // identity hash, and any other, such as toString, gives "no analytics".
        return (IChatStatisticalAnalysisDependency) Proxy.newProxyInstance(ChatUiSdk.class.getClassLoader(),
                new Class<?>[]{IChatStatisticalAnalysisDependency.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "no analytics";
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type.isPrimitive() && type != void.class) {
                        // The casts to Object keep each branch boxed as its own type; without them
                        // the conditional would promote all to double, and a long method would get
                        // 0.0 instead of 0L. Here long gives 0L and int gives 0.
                        return type == long.class ? (Object) 0L : type == double.class ? (Object) 0d
                                : type == float.class ? (Object) 0f : (Object) 0;
                    }
                    return null;
                });
    }
}
