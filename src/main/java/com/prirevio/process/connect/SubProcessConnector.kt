/*
 * Mirrors MainProcessConnector but binds to SubProcessService, building a reconnecting channel at
 * construction and exposing a singleton through its companion holder.
 */
package com.prirevio.process.connect

import android.content.Context
import com.prirevio.process.service.ServiceConnManager
import com.prirevio.process.service.SubProcessService

/**
 * 仅用于SubProcess 和Main进行通信
 */
@Deprecated(message = "示例类，不应被使用")
class SubProcessConnector(context: Context) :
    BaseConnector<SubProcessService>(context) {

    init {
        // This connector is passed as the ConnectionCallback, so the base class's no-op callbacks
        // apply.
        channel = ServiceConnManager(context).setMessageHandler(serverMessageHandler)
            .connectTo(
                SubProcessService::class.java, this
            )
            .setReconnect(true)
    }

    companion object Holder : SingletonHolder<SubProcessConnector, Context>(::SubProcessConnector)
}
