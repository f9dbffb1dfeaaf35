/*
 * The client side of the channel. It binds to a BaseAidlService subclass, keeps its
 * MessageInterface proxy, and registers its own DataChangeListener stub so the service can push
 * messages to messageHandler. connectTo must run first to set the service class.
 * setReconnect(true) makes a disconnect or binder death trigger a fresh bind. Off the main thread,
 * binding blocks on a latch until a connection callback arrives.
 */
package com.prirevio.process.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import android.util.Log
import com.prirevio.process.connect.Connection.Channel
import com.prirevio.process.connect.Connection.ConnectionCallback
import com.prirevio.process.ipc.DataChangeListener
import com.prirevio.process.ipc.MessageInterface
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch

class ServiceConnManager(context: Context) : Channel{

    private val TAG = ServiceConnManager::class.java.simpleName;

    /**
     * Held weakly so the manager does not keep a Context alive; once it is collected, bindService
     * does nothing.
     */
    private var contextRef: WeakReference<Context>? = WeakReference(context)
    private var messageHandler: ((Message) -> Unit)? = null

    private var mConnectListener: WeakReference<ConnectionCallback>? = null
    private var mServerClass: Class<out BaseAidlService>? = null
    private var connectLatch: CountDownLatch? = null
    private var remoteService: MessageInterface? = null

    /**
     * Set by reConnect and passed to the connection callbacks, so listeners can tell a
     * reconnection from the first connect.
     */
    private var reconnectPending = false

    private val connection by lazy {
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                Log.d(TAG, "onServiceConnected service name=" + mServerClass?.getName())
                remoteService = MessageInterface.Stub.asInterface(service)
                Log.d(TAG, "onServiceConnected mConnection=$remoteService")
                try {
                    // Unregistering first keeps the stub registered only once when the same
                    // service connects again.
                    remoteService?.apply {
                        unregisterListener(messageStub)
                        registerListener(messageStub)
                    }
                    // Links the death recipient, so binderDied fires if the service process dies.
                    service.linkToDeath(mDeathRecipient, 0);
                    mConnectListener?.get()?.onConnected(reconnectPending);
                } catch (e: RemoteException) {
                    e.printStackTrace()
                } finally {
                    Log.d(TAG, "release  countDownLatch")
                    // This sits in finally, so a thread waiting in bindService is released even
                    // when a remote call throws.
                    connectLatch?.countDown()
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
                Log.d(TAG, "onServiceDisconnected")
                remoteService = null
                mConnectListener?.get()?.onDisconnected(reconnectPending)
                // Also releases a waiting binder thread, so a disconnect during binding does not
                // leave it blocked.
                connectLatch?.countDown()
                reConnect()
            }
        }
    }

    private val mDeathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            //是一个不可恢复的错误, 被动杀死服务调用，对系统时候杀死，会调用这个方法
            remoteService?.asBinder()?.unlinkToDeath(this, 0)
            remoteService = null
            mConnectListener?.get()?.onConnectDied()
            reConnect()
        }
    }

    private val messageStub = object : DataChangeListener.Stub() {
        override fun dispatchMessage(message: Message) {
            messageHandler?.invoke(message)
        }
    }

    private var mKeep = false

    override fun connectTo(serverClass: Class<out BaseAidlService>, connectListener: ConnectionCallback?): Channel {
        Log.d(TAG, "serverClass=$serverClass")
        // Only the first call stores a listener, even a null one, because WeakReference(null) is
        // itself non-null; later calls keep what was stored.
        if (mConnectListener == null) mConnectListener = WeakReference(connectListener)
        mServerClass = serverClass;
        bindService()
        return this;
    }

    override fun setReconnect(connect: Boolean): Channel {
        this.mKeep = connect;
        return this;
    }

    fun setMessageHandler(messageHandler: ((Message) -> Unit)?): Channel {
        this.messageHandler = messageHandler;
        return this;
    }

    fun reConnect() {
        if (mKeep) {
            reconnectPending = true
            bindService()
        }
    }

    override fun sendMessage(message: Message) {
        // When there is no proxy or its binder is dead, the message is dropped without any error.
        if (remoteService?.asBinder()?.isBinderAlive == true) {
            try {
                remoteService?.handlerMessage(message)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    private fun bindService(): Boolean {
        contextRef?.get()?.let { context ->
            mServerClass?.apply {
                val latch = if (Looper.myLooper() != Looper.getMainLooper()) CountDownLatch(1) else null
                // A main-thread bind leaves any earlier latch in place instead of replacing it.
                if (latch != null) connectLatch = latch
                val r = context.bindService(
                    Intent(context, this),
                    connection,
                    Context.BIND_AUTO_CREATE
                )
                Log.d(TAG, "$mServerClass bindService result=$r")
                // A latch is created and awaited only off the main thread. ServiceConnection callbacks
                // arrive on the main thread, so waiting there would block them and never return.
                latch?.await()
                return r
            }
        }
        // Reached when the Context was collected or connectTo has not yet set a service class.
        return false
    }
}
