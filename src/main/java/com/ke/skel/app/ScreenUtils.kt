/*
 * Top-level screen and resource helpers that read from the App instance, whose screen values are
 * captured once when first loaded.
 */
package com.ke.skel.app

import kotlin.math.min

private val app = App.of()
val screenWidth = app.resources.displayMetrics.widthPixels
val screenHeight = app.resources.displayMetrics.heightPixels
/**
 * Shorter side in pixels, so 1080x1920 gives 1080.
 */
val screenSize = min(screenWidth, screenHeight)

fun getAppContext() = app
fun dp2px(p: Int) = p * app.resources.displayMetrics.density
fun getColorRes(id: Int): Int = app.resources.getColor(id)
fun getStringRes(id: Int): String = app.resources.getString(id)
