package com.ke.skel.app

/** The dp helper under the name the price home list calls; [AppResourceUtils] does the work. */
object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Number): Float = AppResourceUtils.dpToPx(dp)
}
