package com.ke.skel.app

/** Resource strings under the name the after-sale price rows call; [ExcelData] does the work. */
object AppResourceUtils {
    @JvmStatic
    fun getString(resId: Int): String = ExcelData.getString(resId)
}
