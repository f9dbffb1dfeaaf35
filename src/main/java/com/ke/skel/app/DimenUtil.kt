package com.ke.skel.app

/** The dp helper under the name the price pages call; [AppResourceUtils] does the work. */
object DimenUtil {
    @JvmStatic
    fun dpToPx(dp: Number): Float = AppResourceUtils.dpToPx(dp)
}
