/*
 * Runs a suspend block and returns its result. An Exception is logged, then rethrown as
 * IllegalStateException carrying its text.
 */
package com.ke.skel.extension

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.SafeBlockCoroutine(block: suspend CoroutineScope.() -> Any?) = try {
    block()
} catch (e: Exception) {
    info(this, e.readableMessage())
    throw java.lang.IllegalStateException(e.toString())
}
