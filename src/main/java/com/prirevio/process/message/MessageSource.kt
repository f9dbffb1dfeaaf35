/*
 * Contract for producing a Message from a given input Message.
 */
package com.prirevio.process.message

import android.os.Message

interface MessageSource {

    fun getData(msg: Message): Message
}
