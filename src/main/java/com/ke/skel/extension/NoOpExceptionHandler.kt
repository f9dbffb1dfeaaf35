/*
 * An exception handler that does nothing; its type fits the onError parameter of
 * SafeBlockWithErrorCoroutine.
 */
package com.ke.skel.extension

object NoOpExceptionHandler : (Exception) -> Unit {
    override fun invoke(e: Exception) {

    }

}
