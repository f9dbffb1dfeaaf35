/*
 * Logging and main-thread helpers. info and debug write to Logcat under a tag built from the
 * thread, the caller's location and the instance, but only while loggingEnabled is set.
 * postDelayed schedules work on the main looper. runSafely runs a block and discards anything it
 * throws.
 */
package com.ke.skel.extension

import android.os.Handler
import android.os.Looper
import android.util.Log

private var loggingEnabled = true

// Frame 5 is the code that called info/debug, past the stack-trace calls and these helpers.
fun callerLocation() = Thread.currentThread().stackTrace.getOrNull(5)?.let {
    "${it.fileName}:${it.lineNumber}"
}

/**
 * Example: on thread main with id 2, called from Foo.kt:40, the tag is "main 2 JINGGONG(Foo.kt:40)
 * :Foo@" followed by the instance hash code.
 */
val <T : Any> T.TAG: String
    get() = "${Thread.currentThread().name} ${Thread.currentThread().id} JINGGONG(${callerLocation()}) :${this::class.java.simpleName}@${hashCode()}"

fun <T : Any> info(instance: T, any: Any?) {
    if (loggingEnabled) Log.i(instance.TAG, any?.toString() ?: "[null]")
}

fun <T : Any> debug(instance: T, any: Any?) {
    if (loggingEnabled) Log.d(instance.TAG, any?.toString() ?: "[null]")
}

fun postDelayed(milliseconds: Long, f: () -> Unit): Handler {
    val uiHandler = Handler(Looper.getMainLooper())
    uiHandler.postDelayed(object : Runnable {
        override fun run() {
            f()
        }
    }, milliseconds)
    return uiHandler
}

fun runSafely(block: () -> Unit) {
    try {
        block()
    } catch (throwable: Throwable) {
        // Failures are deliberately ignored.
    }
}
