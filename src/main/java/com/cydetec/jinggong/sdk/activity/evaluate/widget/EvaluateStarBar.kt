/*
 * Builds one clickable star per rating item into the score_container row inflated in init, taking
 * ImageViews from a RecycleBin before creating new ones. Tapping a star opens the detail page for
 * its item and selects that star and every star before it, and 500 ms later clears all selection.
 * bindData depends on init having inflated the layout, because every lookup goes through
 * R.id.score_container.
 */
package com.cydetec.jinggong.sdk.activity.evaluate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.ke.skel.extension.dp2px
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateDataBean
import com.cydetec.jinggong.sdk.activity.evaluate.util.RecycleBin

class EvaluateStarBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : EvaluateBaseView(context, attrs, defStyleAttr) {

    private var starImageSize = 32.dp2px()
    private val itemViewBin = RecycleBin<ImageView>()

    init {
        //inflate view
        LayoutInflater.from(getContext()).inflate(R.layout.evaluate_star_bar, this, true)
    }

    override fun bindData(data: EvaluateDataBean) {
        super.bindData(data)
        val ratingItemList = data.questionData?.ratingItemList
        // A null or empty list returns before anything is recycled, so the stars from an earlier
        // bind stay in the container.
        if (ratingItemList.isNullOrEmpty()) {
            return
        }
        findViewById<LinearLayout>(R.id.score_container).let {
            //回收所有ItemView
            itemViewBin.recycleAllChild(it, ImageView::class.java, true)
        }
        ratingItemList.forEachIndexed { i, item ->
            //fetch view -> recycle bin is empty -> create
            val starView = itemViewBin.fetch {
                getStarImageView()
            }
            starView.tag = item
            // Only the gap between stars gets a margin. With 3 items, indices 0 and 1 get 16dp and
            // index 2 gets 0. Both branches assign the margin because a reused view may still hold
            // the other value.
            if (i < ratingItemList.size - 1) {
                (starView.layoutParams as LinearLayout.LayoutParams).rightMargin = 16.dp2px()
            } else {
                (starView.layoutParams as LinearLayout.LayoutParams).rightMargin = 0
            }
            starView.setOnClickListener {
                openEvaluateDetailPage(item)
                // The position is 1-based. Tapping the third star (i = 2) passes 3, which selects
                // children 0 to 2.
                setStarHighlight(i + 1)
                starView.postDelayed({
                    setStarHighlight(0)
                }, 500)
            }
            findViewById<LinearLayout>(R.id.score_container).addView(starView)
        }
        //release child view
        itemViewBin.clear()
    }

    /**
     * Every star is a square of starImageSize (32dp). Its look follows isSelected through the
     * selector drawable.
     */
    private fun getStarImageView(): ImageView = ImageView(context).apply {
        layoutParams = LinearLayout.LayoutParams(starImageSize, starImageSize)
        setImageResource(R.drawable.evaluate_star_item_selector)
    }

    /**
     * clickPos is how many leading stars to select, and 0 clears them all. A value below 0 or
     * above childCount changes nothing. With 5 stars and clickPos 3, children 0 to 2 are selected
     * and 3 to 4 are deselected.
     */
    internal fun setStarHighlight(clickPos: Int) {
        if (clickPos >= 0 && clickPos <= findViewById<LinearLayout>(R.id.score_container).childCount) {
            val selectedNum = clickPos
            for (i in 0 until selectedNum) {
                findViewById<LinearLayout>(R.id.score_container).getChildAt(i).isSelected = true
            }
            for (i in clickPos until findViewById<LinearLayout>(R.id.score_container).childCount) {
                findViewById<LinearLayout>(R.id.score_container).getChildAt(i).isSelected = false
            }
        }
    }

}
