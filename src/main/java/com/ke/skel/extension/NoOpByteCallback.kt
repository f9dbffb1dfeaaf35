/*
 * A byte callback that ignores its input, for when no handling is needed.
 */
package com.ke.skel.extension

object NoOpByteCallback : ByteCallback {
    override fun invoke(byteArray: ByteArray) {

    }
}
