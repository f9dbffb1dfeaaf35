/*
 * Runs a suspend block. An Exception is logged and passed to onError instead of propagating; other
 * Throwables still propagate.
 */
package com.ke.skel.extension

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.SafeBlockWithErrorCoroutine(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Exception) -> Unit
) {
    try {
        block()
    } catch (e: Exception) {
        info(this, e.readableMessage())
        onError(e)
    }

}
