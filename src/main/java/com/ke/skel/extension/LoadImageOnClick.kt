/*
 * A click listener that, when invoked, loads the stored URL into the stored ImageView through that
 * view's context; the clicked view is ignored.
 */
package com.ke.skel.extension

import android.view.View
import android.widget.ImageView
import com.cydetec.imageloader2.loader.LJImageLoader

class LoadImageOnClick(
    private val imageView: ImageView,
    private val url: String
) : (View) -> Unit {
    override fun invoke(view: View) {
        LJImageLoader.with(imageView.context)
            .url(url)
            .into(imageView)
    }
}
