/*
 * A function that accepts any non-null value and does nothing with it.
 */
package com.ke.skel.extension

object NoOpReceiverHandler : (Any) -> Unit {
    override fun invoke(receiver: Any) {

    }
}
