/*
 * Base activity for a web view page that talks to WebViewServer through an in-process client.
 * onCreate throttles reopening, connects the client, registers the instance in a static list and
 * records user-presence actions with KeepAliveService. When log analysis is enabled, it also
 * watches logcat for Chromium GL context loss. Requests enter through action and
 * actionWithCallBack and go to sendMessageWithReturn. There, three message codes go to
 * VrActivityForResult and the rest go to the client. Server replies are routed by
 * onReceiveServerMessage to callbacks stored by code. onConnected starts the keep-alive websocket
 * or refetches config, and onDetach tears the connection down and schedules the keep-alive stop
 * once no instance remains.
 */
package com.cydetec.common.vr.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.cydetec.common.vr.base.OnHandlerActionListener;
import com.cydetec.common.vr.base.VrBase;
import com.cydetec.common.vr.base.VrBaseInProcess;
import com.cydetec.common.vr.base.VrConfigManager;
import com.cydetec.common.vr.base.VrLogic;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.loginfo.LogInfoManager;
import com.cydetec.common.vr.loginfo.LogLine;
import com.cydetec.common.vr.net.api.request.ApiRequest;
import com.cydetec.common.vr.net.api.response.SdkConfig;
import com.cydetec.common.vr.rtc.net.api.RtcUri;
import com.cydetec.common.vr.server.KeepAliveService;
import com.cydetec.common.vr.server.WebViewServer;
import com.cydetec.common.vr.util.MessageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VrBaseWebViewActivity extends FragmentActivity implements OnHandlerActionListener, Connector.ConnectListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = VrBaseWebViewActivity.class.getCanonicalName();

    /**
     * Action codes passed to KeepAliveService.recordAction to report whether the user is in, out,
     * in the background or in the foreground.
     */
    private static final int ACTION_USER_IN = 1;
    public static final int ACTION_USER_OUT = 2;
    private static final int ACTION_USER_IN_BACK = 3;
    private static final int ACTION_USER_IN_FRONT = 4;

    public static final int MESSAGE_QUEST_CODE = 20151;
    private static final int RESPONSE_OK = 0;

    /**
     * Null when onCreate was throttled or after onDetach. sendMessage and sendMessageWithReturn
     * then log and drop the message.
     */
    private Connector.ClientConnector mClient = null;

    /**
     * Keyed by message what, so there is one callback per code, and a later registration replaces
     * an earlier one. Entries stay until onCreate or onDetach clears the map.
     */
    private Map<Integer, CallBack> mCallBacks = new HashMap<>();

    /**
     * True only for an instance rejected by the reopen throttle. It stops onPause, onResume,
     * onStop and onDestroy from recording presence actions for that instance.
     */
    private boolean mAutoFinish;
    /**
     * Set at the end of onConnected; onResume reinstalls this instance as the handler listener
     * only after that point.
     */
    private boolean isConnected;
    /**
     * Makes the render-crash report and callback fire at most once per instance.
     */
    private boolean hasReportRenderCrash;

    /**
     * Static, so the throttle spans all instances; it is updated only by an accepted open.
     */
    private static long sLastOpenTimestamp;
    /**
     * Holds the instances that have been created and not yet detached. The copy-on-write list
     * tolerates changes while it is read from other threads.
     */
    private static final List<Activity> mActivitys = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
         if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10472, new Class[]{Bundle.class}, void.class).isSupported) {
             return;
         }
        super.onCreate(savedInstanceState);
        mAutoFinish = false;

        VrLog.log("webSocket send message: {\"data\":{\"action\"~onCreate: " + this + "  mAutoFinish:" + mAutoFinish);
        // Example: an accepted open at 10000 ms followed by another at 11500 ms gives a difference
        // of 1500, below 2000, so the second instance marks itself auto-finished and closes.
        if(System.currentTimeMillis() - sLastOpenTimestamp < 2000) {
            VrLog.log("webSocket send message: {\"data\":{\"action\"~onCreate FAIL: " + this + "  mAutoFinish:" + mAutoFinish);
            mAutoFinish = true;
            finish();
            return;
        }

        sLastOpenTimestamp = System.currentTimeMillis();

        // Server messages received by the client are handed to onReceiveServerMessage. Passing
        // this to connect makes the activity the ConnectListener for onConnected and the other
        // connection events.
        mClient = new ClientInProcess(this) {
            @Override
            public void onReceiveMessageFromServer(Message msg) {
                 if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10491, new Class[]{Message.class}, void.class).isSupported) {
                     return;
                 }
                VrBaseWebViewActivity.this.onReceiveServerMessage(msg);
            }
        }.connect(WebViewServer.class, this).keepConnect(false);
        mCallBacks.clear();
        mActivitys.add(this);

        //record action: user in
        KeepAliveService.getInstance().recordAction(ACTION_USER_IN, "onCreate");

        if (VrBase.isEnableLogAnalysis()) {
            // Only the first line of each batch is examined. It counts when it is at ERROR level
            // or above, comes from Chromium, and contains one of the three context-loss texts.
            LogInfoManager.getInstance().registerListener(new LogInfoManager.OnLogCatchListener() {
                @Override
                public void onLogCatch(List<LogLine> logLines) {
                     if (PatchProxy.proxy(new Object[]{logLines}, this, changeQuickRedirect, false, 10492, new Class[]{List.class}, void.class).isSupported) {
                         return;
                     }
                    if (hasReportRenderCrash) {
                        return;
                    }
                    if (logLines.get(0).getLogLevel() >= android.util.Log.ERROR) {
                        if (logLines.get(0).getOriginalLine().contains("E/chromium")) {
                            String logContent = logLines.get(0).getOriginalLine();
                            if (logContent.contains("Offscreen context lost via ARB/EXT_robustness") ||
                                    logContent.contains("GL_UNKNOWN_CONTEXT_RESET_KHR") ||
                                    logContent.contains("Context reset detected after MakeCurrent")) {
                                hasReportRenderCrash = true;
                                // record action: on Render Crash
                                KeepAliveService.getInstance().recordAction(ACTION_USER_IN, "onRenderCrash");
                                if (VrBase.getWebViewRenderCrashCallback() != null) {
                                    VrBase.getWebViewRenderCrashCallback().onCrash();
                                }
                            }
                        }
                    }
                }
            });
            // The capture started here is stopped unconditionally in onDestroy.
            LogInfoManager.getInstance().start();
        }
    }

    public void sendMessage(Message msg) {
         if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10473, new Class[]{Message.class}, void.class).isSupported) {
             return;
         }
        if (mClient != null) {
            mClient.sendMessage(msg);
        } else {
            VrLog.log("client lost ! no message send: " + msg.what);
        }
    }

    public Message sendMessageWithReturn(Message msg) {
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10474, new Class[]{Message.class}, Message.class);
         if (proxyResult.isSupported) {
             return (Message) proxyResult.result;
         }
        // These three codes are not sent to the client. They become extras for
        // VrActivityForResult, together with the code and a forceClose flag decided by VrLogic
        // from the message value. The method then returns null, because the outcome arrives later
        // as an activity result.
        if (msg.what == 200013
                || msg.what == 200012
                || msg.what == 200009) {
            String name = MessageUtils.getMsgVal(msg);
            Bundle bundle = msg.getData();
            bundle.putInt("what", msg.what);
            bundle.putBoolean("forceClose", VrLogic.isActivityAutoCloseProcessIt(name));
            Intent intent = new Intent(this, VrActivityForResult.class);
            // REORDER_TO_FRONT reuses a running VrActivityForResult, which then receives the
            // extras through onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtras(bundle);
            startActivityForResult(intent, 2457);
        } else {
            if (mClient != null) {
                VrLog.log("on send Message: " + msg.what);
                // The reply from the client is returned synchronously to the caller.
                return mClient.sendMessageWithReturn(msg);
            } else {
                VrLog.log("client lost ! no message send: " + msg.what);
            }
        }

        return null;
    }

    public void onReceiveServerMessage(Message msg) {
         if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10475, new Class[]{Message.class}, void.class).isSupported) {
             return;
         }
        if (msg != null) {
            CallBack orionCallBack = null;
            // The callback is looked up first by the reply's own code. If none is found, it is
            // looked up by the "orionTarget" int in its data, which reads 0 when absent. Example:
            // with a callback stored under 5, a reply with what 7 and orionTarget 5 reaches that
            // callback. Callbacks are not removed after they fire.
            CallBack callBack = mCallBacks.get(msg.what);
            VrLog.log("onReceiveServerMessage: (" + msg.what + " callBack: " + callBack);
            if (callBack != null) {
                callBack.back(msg);
            } else {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    int orionTarget = bundle.getInt("orionTarget");
                    orionCallBack = mCallBacks.get(orionTarget);
                    VrLog.log("onReceiveServerMessage: (" + msg.what + " orionCallBack: " + orionCallBack);
                    if (orionCallBack != null) {
                        orionCallBack.back(msg);
                    }
                }
            }
        }
    }

    @Override
    public Message action(Message msg) {
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 10476, new Class[]{Message.class}, Message.class);
         if (proxyResult.isSupported) {
             return (Message) proxyResult.result;
         }
        return sendMessageWithReturn(msg);
    }

    @Override
    public Message actionWithCallBack(Message msg, CallBack callBack) {
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg, callBack}, this, changeQuickRedirect, false, 10477, new Class[]{Message.class, CallBack.class}, Message.class);
         if (proxyResult.isSupported) {
             return (Message) proxyResult.result;
         }
        // The message is sent before the callback is stored under msg.what. A null callback leaves
        // any existing entry for that code in place.
        final Message result = sendMessageWithReturn(msg);
        if (callBack != null) {
            mCallBacks.put(msg.what, callBack);
        }
        return result;
    }

    @Override
    public void onClose(boolean keepAlive) {
         if (PatchProxy.proxy(new Object[]{new Byte(keepAlive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10478, new Class[]{boolean.class}, void.class).isSupported) {
             return;
         }
        // Only a close without keep-alive detaches; it calls onDetach with true.
        if (!keepAlive) {
            onDetach(true);
        }
    }

    @Override
    public void doCloseForSmall() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10479, new Class[0], void.class).isSupported) {
             return;
         }
        // Detaches and passes false to unConnect.
        onDetach(false);
    }

    @Override
    public void onDestroy() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10480, new Class[0], void.class).isSupported) {
             return;
         }
        super.onDestroy();
        VrLog.log("webSocket send message: {\"data\":{\"action\"~onDestroy: " + this + "  mAutoFinish:" + mAutoFinish);
        // An auto-finished instance never recorded presence, so it records nothing here either.
        if (!mAutoFinish) {
            KeepAliveService.getInstance().recordAction(ACTION_USER_IN_BACK, "onDestroy");
        }
        LogInfoManager.getInstance().stop();
    }

    @Override
    public void onPause() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10481, new Class[0], void.class).isSupported) {
             return;
         }
        super.onPause();

        VrLog.log("~onPause");
        if (!mAutoFinish) {
            //record action: at background
            KeepAliveService.getInstance().recordAction(ACTION_USER_IN_BACK, "onPause");
        }
    }

    @Override
    public void onResume() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10482, new Class[0], void.class).isSupported) {
             return;
         }
        super.onResume();

        // Re-registers this instance as the in-process action listener whenever it returns to the
        // foreground, once connected and once VrBaseInProcess is initialised.
        if (isConnected && VrBaseInProcess.isInit()) {
            VrBaseInProcess.setOnHandlerActionListener(this);
        }
        VrLog.log("~onResume");
        if (!mAutoFinish) {
            //record action: at front
            KeepAliveService.getInstance().recordAction(ACTION_USER_IN_FRONT, "onResume");
        }
    }

    @Override
    public void onStop() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10483, new Class[0], void.class).isSupported) {
             return;
         }
        super.onStop();
        VrLog.log("~onStop");
        if (!mAutoFinish) {
            //record action: at background
            KeepAliveService.getInstance().recordAction(ACTION_USER_IN_BACK, "onStop");
        }
    }

    @Override
    public void onStart() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10484, new Class[0], void.class).isSupported) {
             return;
         }
        super.onStart();
        VrLog.log("~onStart");
        //record action: at front
        KeepAliveService.getInstance().recordAction(ACTION_USER_IN_FRONT, "onStart");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 10485, new Class[]{int.class, KeyEvent.class}, boolean.class);
         if (proxyResult.isSupported) {
             return (Boolean) proxyResult.result;
         }
        // The back key is recorded as the user leaving, then default handling runs, which can
        // finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //record action: back key
            KeepAliveService.getInstance().recordAction(ACTION_USER_OUT, "keyclose");
        }
        return super.onKeyDown(keyCode, event);
    }

    //callback for user out
    private void onDetach(boolean keepAlive) {
         if (PatchProxy.proxy(new Object[]{new Byte(keepAlive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10486, new Class[]{boolean.class}, void.class).isSupported) {
             return;
         }
        VrLog.log("onDetach webSocket ~" + keepAlive);
        // Nulling mClient after unConnect makes later sends log and drop the message instead of
        // using a closed client.
        if (mClient != null) {
            mClient.unConnect(keepAlive);
            mClient = null;
        }
        mCallBacks.clear();
        mActivitys.remove(this);

        // When the last live instance detaches, KeepAliveService is scheduled to stop after a
        // delay; onConnected cancels that stop if the websocket is alive again.
        if (mActivitys.isEmpty()) {
            KeepAliveService.getInstance().delayStop();
        }
    }

    @Override
    public void onConnected(boolean success) {
         if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10487, new Class[]{boolean.class}, void.class).isSupported) {
             return;
         }
        SdkConfig config = VrConfigManager.getInstance().getSdkConfig();
        VrLog.log("connected WebViewServer ~" + config);
        // A config with code 0 is used directly. Anything else, including no config, triggers a
        // refetch. isConnected is set in both cases, whatever success reports.
        if (config != null && config.getCode() == 0) {
            SdkConfig.DataBean dataBean = config.getData();
            if (dataBean != null && dataBean.getWebsocket() != null) {
                if (!(KeepAliveService.getInstance().isWebSocketAlive()) || VrBaseInProcess.userChanged()) {//如果watchdog已经连上，则直接听server消息
                    // The websocket is restarted with the endpoint from config, stopping it first
                    // so that two connections never run.
                    KeepAliveService.getInstance().stop();
                    KeepAliveService.getInstance().start(dataBean.getWebsocket().getEndpoint());
                }
            }
            if (KeepAliveService.getInstance().isWebSocketAlive()) {
                KeepAliveService.getInstance().clearDelayStop();
            }
        } else {
            // On success the server address is updated, then the token and keep-alive service are
            // reinitialised. A failure is ignored, and the next onConnected tries again.
            VrConfigManager.getInstance().reInitConfig(new ApiRequest.RequestCallBack<SdkConfig>() {
                @Override
                public void onSuccess(SdkConfig response) {
                     if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10493, new Class[]{SdkConfig.class}, void.class).isSupported) {
                         return;
                     }
                    judgeNotifyAppTheServerChanged(response);

                    VrBaseInProcess.initToken();
                    VrBaseInProcess.initKeepService();
                }

                @Override
                public void onFail(Throwable t) {

                }
            });

        }
        isConnected = true;
    }

    private void judgeNotifyAppTheServerChanged(SdkConfig dataBean) {
         if (PatchProxy.proxy(new Object[]{dataBean}, this, changeQuickRedirect, false, 10488, new Class[]{SdkConfig.class}, void.class).isSupported) {
             return;
         }
        if (dataBean != null) {
            VrLog.log("fetchConfig: " + dataBean);
            SdkConfig.DataBean data = dataBean.getData();
            if (data != null) {
                SdkConfig.DataBean.HttpBean http = data.getHttp();
                if (http != null) {
                    String core = http.getCore();
                    // Only a non-empty core value that differs from the current release changes
                    // RtcUri. The new value is then sent as a 200038 message, which goes through
                    // the client because it is not one of the forwarded codes.
                    if (!TextUtils.isEmpty(core) && !TextUtils.equals(core, RtcUri.getServerRelease())) {
                        RtcUri.setServerRelease(core);
                        VrLog.log("getServerRelease: " + RtcUri.getUriBase(false));
                        sendMessageWithReturn(MessageUtils.fillMsg(200038, core));
                    }
                }
            }
        }
    }

    @Override
    public void onDisconnected(boolean success) {
         if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10489, new Class[]{boolean.class}, void.class).isSupported) {
             return;
         }
        // Disconnection and connection death are only logged; cleanup happens in onDetach.
        VrLog.log("disconnected WebViewServer ~");
    }

    @Override
    public void onConnectDied() {
         if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10490, new Class[0], void.class).isSupported) {
             return;
         }
        VrLog.log("died WebViewServer ~");

    }
}
