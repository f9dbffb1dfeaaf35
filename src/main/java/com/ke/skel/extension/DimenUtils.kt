/*
 * Double overload of dpToPx: 1.5 dp at density 3 gives 4.5, which rounds to 5.
 */
package com.ke.skel.extension

import android.content.res.Resources
import kotlin.math.roundToInt

fun dpToPx(dp: Double): Int {
    val metrics = Resources.getSystem().displayMetrics
    val px = dp * metrics.density
    return px.roundToInt()
}
