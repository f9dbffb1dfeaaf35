package com.ke.skel.app

/** The dp helper under the name the price pages call; [ExcelData] does the work. */
object DimenUtil {
    @JvmStatic
    fun dpToPx(dp: Number): Float = ExcelData.dpToPx(dp)
}
