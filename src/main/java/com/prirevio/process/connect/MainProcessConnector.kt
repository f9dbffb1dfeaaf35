/*
 * Connector singleton for MainProcessService: construction builds a reconnecting
 * ServiceConnManager channel, passing this connector's message handler and itself as callback.
 */
package com.prirevio.process.connect

import android.content.Context
import com.prirevio.process.service.MainProcessService
import com.prirevio.process.service.ServiceConnManager

class MainProcessConnector(context: Context) :
    BaseConnector<MainProcessService>(context) {

    init {
        // serverMessageHandler is already set, because the base class initializes before this init
        // block.
        channel = ServiceConnManager(context).setMessageHandler(serverMessageHandler)
            .connectTo(
                MainProcessService::class.java, this
            )
            .setReconnect(true)
    }

    companion object Holder : SingletonHolder<MainProcessConnector, Context>(::MainProcessConnector)
}
