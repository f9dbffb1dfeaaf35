package com.prirevio.process.util

import android.os.Bundle
import android.os.Message

/**
 * Packs one value into a Message and reads it back. The value travels as text in the Message's
 * Bundle, since only parcelable data crosses a process (msg.obj does not).
 */
object MessageUtils {
    private const val KEY_VALUE = "process_msg_value"

    /** A Message with the given what and the value's text (null stays null). */
    @JvmStatic
    fun fillMsg(what: Int, value: Any?): Message {
        val msg = Message.obtain()
        msg.what = what
        msg.data = Bundle().apply { putString(KEY_VALUE, value?.toString()) }
        return msg
    }

    /** The text packed by fillMsg, or null when the Message carries none. */
    @JvmStatic
    fun getMsgVal(msg: Message?): String? {
        return msg?.peekData()?.getString(KEY_VALUE)
    }
}
