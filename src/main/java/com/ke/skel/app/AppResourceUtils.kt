package com.ke.skel.app

/**
 * The app's resource and screen helpers for the pages: dp to pixels at the display's density,
 * the screen width, and strings and colours by resource id, read from the running App.
 */
object AppResourceUtils {
    @JvmStatic
    fun dpToPx(dp: Number): Float = dp.toFloat() * App.of().resources.displayMetrics.density

    @JvmStatic
    fun getScreenWidth(): Int = App.of().resources.displayMetrics.widthPixels

    @JvmStatic
    fun getString(resId: Int): String = App.of().resources.getString(resId)

    @JvmStatic
    fun getColorByResId(resId: Int): Int = App.of().resources.getColor(resId)
}

/** dp to pixels, as [AppResourceUtils.dpToPx]. */
fun Int.dpToPx(): Float = AppResourceUtils.dpToPx(this)
