package com.cydetec.sdk;

import android.os.Handler;
import android.os.Looper;

import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.util.MsgPackParseUtil;
import com.cydetec.sdk.mars.MarsPushData;
import com.cydetec.sdk.mars.MarsPushDataListener;
import com.cydetec.sdk.mars.MsgPackTaskWrapper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import imserver.standin.LocalImServer;

/**
 * The IM long link of the signed-in account: it sends the tasks (call signals and the like) and
 * hands the pushes that arrive to the registered listeners, on the main thread. The server at the
 * other end is LocalImServer (a stand-in, see stubs).
 */
public class IM {
    private static volatile IM sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<MarsPushDataListener> mPushListeners = new CopyOnWriteArrayList<>();
    private final List<LocalImServer.Connection> mMessageListeners = new CopyOnWriteArrayList<>();
    private String mAccount;

    private final LocalImServer.Connection mConnection = new LocalImServer.Connection() {
        @Override
        public void onMessage(final LocalImServer.StoredMsg msg) {
            for (LocalImServer.Connection l : mMessageListeners) {
                l.onMessage(msg);
            }
        }

        @Override
        public void onPush(final int cmdId, final byte[] body) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MarsPushData data = new MarsPushData(cmdId, body);
                    for (MarsPushDataListener l : mPushListeners) {
                        l.onMarsPushDataArrived(data);
                    }
                }
            });
        }
    };

    private IM() {
    }

    public static IM getInstance() {
        if (sInstance == null) {
            synchronized (IM.class) {
                if (sInstance == null) {
                    sInstance = new IM();
                }
            }
        }
        return sInstance;
    }

    /** Opens the long link of account. */
    public synchronized void connect(String account) {
        if (mAccount != null) {
            LocalImServer.get().disconnect(mAccount);
        }
        mAccount = account;
        LocalImServer.get().connect(account, mConnection);
    }

    public synchronized void disconnect() {
        if (mAccount != null) {
            LocalImServer.get().disconnect(mAccount);
            mAccount = null;
        }
    }

    public String getAccount() {
        return mAccount;
    }

    public boolean isMarsConnected() {
        String account = mAccount;
        return account != null && LocalImServer.get().isConnected(account);
    }

    /** Sends a task; its callback runs on the main thread with the server's answer. */
    public void sendMarsTask(final MsgPackTaskWrapper<?> wrapper) {
        final String account = mAccount;
        if (account == null || !isMarsConnected()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    wrapper.onError(new IMException(-1, "long link not connected"));
                }
            });
            return;
        }
        final int errno = LocalImServer.get().task(account, wrapper.getCmdId(), wrapper.buildRequestBody());
        final byte[] answer = MsgPackParseUtil.pack(Collections.singletonMap("errno", String.valueOf(errno)));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                wrapper.onResponse(answer);
            }
        });
    }

    public void registerMarsPushDataListener(MarsPushDataListener listener) {
        if (listener != null && !mPushListeners.contains(listener)) {
            mPushListeners.add(listener);
        }
    }

    public void unregisterMarsPushDataListener(MarsPushDataListener listener) {
        mPushListeners.remove(listener);
    }

    /** Hears the chat messages that arrive for the account (on the link's thread). */
    public void registerMessageListener(LocalImServer.Connection listener) {
        mMessageListeners.add(listener);
    }

    public void unregisterMessageListener(LocalImServer.Connection listener) {
        mMessageListeners.remove(listener);
    }
}
