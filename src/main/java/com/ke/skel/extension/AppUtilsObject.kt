package com.ke.skel.extension

/** The helpers of AppUtils.kt under the object name that Kotlin callers write (AppUtils.runSafely, AppUtils.debug). */
object AppUtils {
    @JvmStatic
    fun runSafely(block: () -> Unit) = com.ke.skel.extension.runSafely(block)

    @JvmStatic
    fun <T : Any> debug(instance: T, any: Any?) = com.ke.skel.extension.debug(instance, any)
}

/** The dp helpers of DimenUtils.kt under the object name that callers write (DimenUtils.dpToPx). */
object DimenUtils {
    @JvmStatic
    fun dpToPx(dp: Double): Int = com.ke.skel.extension.dpToPx(dp)
}

/** This many dp in pixels at the display's density, rounded. */
fun Int.dp2px(): Int = dpToPx(this)

/** A mobile number, by the rule of [isPhoneNo]. */
fun String.isPhoneNumber(): Boolean = isPhoneNo()
