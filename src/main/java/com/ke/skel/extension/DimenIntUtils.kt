/*
 * Converts whole dp to pixels using the system density, then rounds: 3 dp at density 2.75 gives 8.
 */
package com.ke.skel.extension

import android.content.res.Resources
import kotlin.math.roundToInt

fun dpToPx(dp: Int): Int {
    val metrics = Resources.getSystem().displayMetrics
    val px = dp * metrics.density
    return px.roundToInt()
}
