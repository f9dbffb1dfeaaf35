/*
 * Declares the contracts between connectors and services: lifecycle callbacks, a channel that
 * binds to a service class and sends messages, and a listener for incoming messages with optional
 * replies.
 */
package com.prirevio.process.connect

import android.os.Message
import com.prirevio.process.service.BaseAidlService

interface Connection {

    /**
     * Connection 的连接回调
     */
    interface ConnectionCallback {
        fun onConnected(keep: Boolean)
        fun onDisconnected(keep: Boolean)
        fun onConnectDied()
    }

    /**
     * Connection 的消息通道
     */
    interface Channel: Connection {
        /**
         * Returns the channel so calls can chain, as the connectors do with setReconnect.
         */
        fun connectTo(clazz: Class<out BaseAidlService>, callback: ConnectionCallback?): Channel
        fun setReconnect(reConnect: Boolean): Channel
        fun sendMessage(msg: Message)
    }

    /**
     * Connection 的消息回调
     */
    interface MessageListener: Connection {
        fun onReceiveMessage(msg: Message)
        fun onReceiveMessageWithReturn(msg: Message): Message?
    }
}
