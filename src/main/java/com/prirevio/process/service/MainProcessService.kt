/*
 * A main-process service that forwards each received message to MessageRouter. The one-way path
 * discards the router's reply, and the returning path hands it back.
 */
package com.prirevio.process.service

import android.os.Message
import com.prirevio.process.provider.MessageRouter

/**
 * desc: 任意一个进程的 Activity 都可以与 主进程 service 进行通信 -> 单进程通信代理
 */
open class MainProcessService : BaseAidlService() {

    override fun onReceiveMessage(msg: Message) {
        MessageRouter.dispatch(msg)
    }

    override fun onReceiveMessageWithReturn(msg: Message): Message? {
        return MessageRouter.dispatch(msg)
    }
}
