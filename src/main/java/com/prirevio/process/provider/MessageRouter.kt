/*
 * Routes each Message to the MessageSource registered under its what code and returns that
 * source's reply message.
 */
package com.prirevio.process.provider

import android.os.Message
import com.prirevio.process.message.MessageSource

/**
 * desc:
 * 负责消息数据的分发
 *
 */
object MessageRouter {
    /** Java callers reach the router as MessageRouter.instance. */
    @JvmField
    val instance = this

    private val callbacks by lazy { mutableMapOf<Int, MessageSource>() }
    private val pendingObjects by lazy { mutableMapOf<Int, Any>() }
    private val listeners by lazy { mutableMapOf<Int, MessageSource>() }
    private val cache by lazy { mutableMapOf<Int, Any>() }

    fun registerCallback(action: Int, callback: MessageSource) {
        // Registering the same action again replaces the earlier callback.
        callbacks[action] = callback
    }

    fun dispatch(msg: Message): Message {
        // 查找消息对应的 source -> 根据消息获取源数据
        return callbacks[msg.what]?.getData(msg) ?: Message.obtain()
    }

}
