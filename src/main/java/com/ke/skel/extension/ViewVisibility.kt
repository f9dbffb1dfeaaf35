/*
 * Visibility setters that return the same view, so calls can be chained.
 */
package com.ke.skel.extension

import android.view.View

fun <T : View> T.visible() = apply {
    visibility = View.VISIBLE
}

fun <T : View> T.gone() = apply {
    visibility = View.GONE
}
