/*
 * A bound service base that hands other processes a MessageInterface binder. Through this binder,
 * clients register DataChangeListener callbacks and send messages. Each incoming message goes to
 * onReceiveMessage or onReceiveMessageWithReturn, which subclasses implement from MessageListener.
 * Subclasses supply only those two handlers, while binding and listener bookkeeping stay here.
 */
package com.prirevio.process.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Message
import android.os.Parcel
import android.os.RemoteCallbackList
import android.util.Log
import com.prirevio.process.connect.Connection.MessageListener
import com.prirevio.process.ipc.DataChangeListener
import com.prirevio.process.ipc.MessageInterface

/**
 * desc: 基础类Service : 所有 Service 的父类，提供 进程通信基本能力：
 * 1. Binder 接口
 * 2. SubProcessService、MainProcessService 以此为父类
 * 3. 接收其他进程发来的 消息
 */
abstract class BaseAidlService : Service(), MessageListener {
    val TAG = BaseAidlService::class.java.canonicalName;

    /**
     * RemoteCallbackList keys listeners by their binder and drops those whose process dies, so
     * dead clients need no manual unregistering.
     */
    private val mMessageListener = RemoteCallbackList<DataChangeListener>()

    // 获取 返回一个当前服务的 Binder 对象。
    private val binder = object : MessageInterface.Stub() {
        override fun registerListener(listener: DataChangeListener) {
            Log.d(TAG, "registerMessageListener: $listener")
            mMessageListener.register(listener)
        }

        override fun unregisterListener(listener: DataChangeListener) {
            Log.d(TAG, "unRegisterMessageListener: $listener")
            mMessageListener.unregister(listener)

        }

        override fun handlerMessage(message: Message) {
            Log.d(TAG, "handlerMessage: " + message)
            onReceiveMessage(message)
        }

        // A null result from the subclass is passed back to the caller as is.
        override fun handleMessageWithReturn(message: Message): Message? {
            return onReceiveMessageWithReturn(message)
        }

        // A RuntimeException thrown while handling a call is printed and reported as an unhandled
        // transaction (false) rather than escaping the binder thread.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            try {
                return super.onTransact(code, data, reply, flags)
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            return false
        }
    }

    /**
     * Every client that binds gets this same binder instance.
     */
    override fun onBind(intent: Intent): IBinder? {
        return binder;
    }

    // 返回 START_REDELIVER_INTENT：服务被系统杀掉后会重新创建，并重新投递最后的 Intent
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return START_REDELIVER_INTENT
    }

}
