/*
 * Listens for system broadcasts and, on a connectivity change, starts a data upload and an
 * asynchronous clearing of stored data whenever the device reaches a network type different from
 * the last one seen. Callers use the single instance: they add actions with addFilter, then call
 * register, which registers the receiver on a pool thread. onReceive hands every broadcast to
 * handleEvents, which keeps the last known network type between broadcasts.
 */
package com.ke.httpserver.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.ke.httpserver.LJQTools;
import com.ke.httpserver.database.LJQDbUtils;
import com.ke.httpserver.upload.LJQUploadUtils;
import com.ke.httpserver.utils.LJQNetworkUtils;
import com.cydetec.common.utils.threadpool.LJThreadPool;

/**
 * 描述:全局广播监听
 */
public class LJQBroadcastReceiver extends BroadcastReceiver {

    /**
     * Collects the actions from addFilter; it is the filter passed to registerReceiver.
     */
    private IntentFilter mIntentFilter = new IntentFilter();

    /**
     * Set by register and unregister; handleEvents looks up the network type with this context,
     * not the one passed to onReceive.
     */
    private Context mContext;

    /**
     * Last non-null network type seen; null at start and after a broadcast reports no network.
     */
    private String mNetworkType;

    private static volatile LJQBroadcastReceiver mSelf;

    private LJQBroadcastReceiver() {
    }

    /**
     * Double-checked locking; the volatile field lets a thread that skips the lock see a fully
     * built instance.
     */
    public static LJQBroadcastReceiver getInstance() {
        if (mSelf == null) {
            synchronized (LJQBroadcastReceiver.class) {
                if (mSelf == null) {
                    mSelf = new LJQBroadcastReceiver();
                }
            }
        }

        return mSelf;
    }

    /**
     * 添加广播过滤action
     */
    public synchronized void addFilter(String action) {
        // An action already in the filter is not added twice, but the log line is still written.
        if (!mIntentFilter.hasAction(action)) {
            mIntentFilter.addAction(action);
        }

        LJQTools.i("add action %s", action);
    }

    /**
     * 注册广播监听
     */
    public synchronized void register(Context context) {
        mContext = context;
        // Registration is posted to the thread pool, so register returns before it happens and a
        // failure is only logged.
        LJThreadPool.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LJQTools.i("Register broadcast receiver");
                    // mSelf is the same object as this when the instance came from getInstance;
                    // the filter holds the actions added before this task runs.
                    context.registerReceiver(mSelf, mIntentFilter);
                } catch (Throwable t) {
                    LJQTools.i("Register broadcast receiver exception:" + t.toString());
                }
            }
        });
    }

    /**
     * 卸载广播监听
     */
    public synchronized void unregister(Context context) {
        try {
            LJQTools.i("Unregister broadcast receiver.");
            // Android throws here if the receiver is not registered; the catch logs it, and
            // mContext is then left unchanged.
            context.unregisterReceiver(this);
            mContext = context;
        } catch (Throwable t) {
            LJQTools.i("Unregister broadcast receiver exception:" + t.toString());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Catching everything keeps a failure in handling from escaping the broadcast
            // callback.
            handleEvents(context, intent);
        } catch (Throwable t) {
            LJQTools.i("Broadcast receiver onReceive exception:" + t.toString());
        }
    }

    /**
     * 处理广播事件
     */
    private synchronized void handleEvents(Context context, Intent intent) {
        if (null == context || null == intent) {
            return;
        }

        // Only the connectivity action is handled; other actions in the filter are received and
        // ignored.
        String action = intent.getAction();
        if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
            // detect network changed
            String networkType = LJQNetworkUtils.getNetworkType(mContext);
            LJQTools.i("network %s changed to %s", mNetworkType, networkType);
            // network broken
            if (null == networkType) {
                // Clearing the type makes the next connection count as a change: wifi, no network,
                // wifi starts an upload on the second wifi event.
                mNetworkType = null;
            } else {
                // network changed
                String oldNetworkType = mNetworkType;
                mNetworkType = networkType;
                // The first connection after start also counts, because the old type is null; wifi
                // to wifi does not start an upload.
                if (!networkType.equals(oldNetworkType)) {
                    LJQTools.i("try to upload data on network changed.");
                    try {
                        LJQUploadUtils.getInstance().uploadLJQData();
                        LJQDbUtils.asyncClearOverMaxThresholdData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
