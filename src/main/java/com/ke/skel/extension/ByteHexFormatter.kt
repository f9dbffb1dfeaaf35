/*
 * Formats a byte as two lowercase hex digits: 10 gives 0a, and -1 gives ff.
 */
package com.ke.skel.extension

object ByteHexFormatter : (Byte) -> String {
    override fun invoke(receiver: Byte): String {
        return "%02x".format(receiver)
    }
}
