/*
 * Uses the throwable's message, or toString when the message is null.
 */
package com.ke.skel.extension

fun Throwable.readableMessage(): String {
    return message ?: toString()
}
