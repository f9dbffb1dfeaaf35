/*
 * Keeps a binding to MainProcessService and holds its binder as a BinderPool. Constructing the
 * instance binds at once. The connection callback wraps the IBinder, links a death recipient and
 * releases a latch that callers off the main thread wait on. If the remote binder dies, the
 * recipient unlinks, clears the interface and binds again. The companion SingletonHolder creates
 * the instance once, from the first context given.
 */
package com.prirevio.process.binder

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import com.prirevio.process.connect.SingletonHolder
import com.prirevio.process.ipc.BinderPool
import com.prirevio.process.service.MainProcessService
import java.util.concurrent.CountDownLatch

/**
 * 服务绑定与连接管理单例类。
 *
 * 提供跨进程服务通信的绑定、连接和重连管理。
 */
internal class ServiceBinder private constructor(context: Context) {
    companion object Holder : SingletonHolder<ServiceBinder, Context>(::ServiceBinder)

    private val appContext: Context = context.applicationContext
    private var aidlService: BinderPool? = null
    private var countDownLatch: CountDownLatch? = null

    /**
     * Synchronized so only one bind runs at a time. Off the main thread it blocks the caller until
     * onServiceConnected releases the latch.
     */
    @Synchronized
    private fun bindAndAwait() {
        // A new latch for each bind, so a rebind after binder death waits on its own callback.
        countDownLatch = CountDownLatch(1)

        val intent = Intent(appContext, MainProcessService::class.java)
        appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)

        // The main thread cannot wait, because the connection callback is delivered on it.
        if (Looper.myLooper() == Looper.getMainLooper()) return
        try {
            countDownLatch?.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            aidlService = BinderPool.Stub.asInterface(service)
            try {
                aidlService?.asBinder()?.linkToDeath(deathRecipient, 0)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            // The latch is set before bindService, so it is non-null when this callback arrives.
            countDownLatch!!.countDown()
        }

        // Nothing is cleared here; reconnection is driven by deathRecipient.
        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    private val deathRecipient: IBinder.DeathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            aidlService?.asBinder()?.unlinkToDeath(this, 0)
            aidlService = null
            bindAndAwait()
        }
    }

    // 需在 connection 与 deathRecipient 初始化之后再绑定
    init {
        bindAndAwait()
    }
}
