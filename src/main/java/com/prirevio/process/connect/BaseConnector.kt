/*
 * Base for connectors that own a Channel; subclasses override getServerMessage to receive server
 * messages, and the connection callbacks default to no-ops.
 */
package com.prirevio.process.connect

import android.content.Context
import android.os.Message

/**
 * Connector
 *
 */
abstract class BaseConnector<BaseAidlService>(context: Context) : Connection.ConnectionCallback {
    var channel: Connection.Channel? = null

    var serverMessageHandler: (msg: Message) -> Unit = ::getServerMessage
        private set

    open fun getServerMessage(msg: Message){}

    fun send(msg: Message) {
        // Silently drops the message while channel is null.
        channel?.sendMessage(msg)
    }

    override fun onConnectDied() {}
    override fun onConnected(reConnect: Boolean) {}
    override fun onDisconnected(reConnect: Boolean) {}

}
