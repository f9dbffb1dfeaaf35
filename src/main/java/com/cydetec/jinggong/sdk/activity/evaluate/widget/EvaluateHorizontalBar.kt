/*
 * Renders a rating question as a horizontal row of equally wide score cells separated by thin
 * dividers, with the first and last items' texts shown as end labels. bindData rebuilds the row
 * from questionData.ratingItemList, taking cells and dividers from two RecycleBin instances and
 * giving fetch createScoreItemView or createDividerView as the factory. Each cell stores its
 * RatingItem in its tag, and onClick reads that tag back to open the detail page for the chosen
 * score.
 */
package com.cydetec.jinggong.sdk.activity.evaluate.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.ke.skel.app.AppResourceUtils
import com.ke.skel.extension.DimenUtils
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateDataBean
import com.cydetec.jinggong.sdk.activity.evaluate.bean.RatingItem
import com.cydetec.jinggong.sdk.activity.evaluate.util.RecycleBin
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Each access runs findViewById again on the inflated layout, so these ids resolve only after the
 * init block has inflated evaluate_horizontal_bar.
 */
private val View.score_container: LinearLayout get() = findViewById(R.id.score_container)
private val View.tv_btn_left: TextView get() = findViewById(R.id.tv_btn_left)
private val View.tv_btn_right: TextView get() = findViewById(R.id.tv_btn_right)

/**
@function：评价项：水平横向等分布
 */
class EvaluateHorizontalBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : EvaluateBaseView(context, attrs, defStyleAttr), View.OnClickListener {

    // Score cells and dividers are kept in separate bins so that each fetch yields its own view
    // type.
    private val itemViewBin = RecycleBin<TextView>()
    private val dividerViewBin = RecycleBin<View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.evaluate_horizontal_bar, this, true)
    }

    override fun bindData(data: EvaluateDataBean) {
        // When a changeQuickRedirect is installed and PatchProxy reports the call as supported,
        // the body is skipped and the method returns at once; the same guard opens each method
        // below.
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 14820, arrayOf(EvaluateDataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        super.bindData(data)
        val questionData = data.questionData ?: return
        // An absent or empty list leaves the row and both end labels as the previous bind left
        // them.
        if (questionData.ratingItemList == null || questionData.ratingItemList.isEmpty()) {
            return
        }
        // Cells and dividers from a previous bind are handed to their bins before the loop adds
        // views again.
        itemViewBin.recycleAllChild(score_container, TextView::class.java, false)
        dividerViewBin.recycleAllChild(score_container, View::class.java, true)

        //分数
        questionData.ratingItemList.forEachIndexed { index, scoreDescItem ->
            val scoreItemView = itemViewBin.fetch { createScoreItemView() }
            // 题目属性为 "201" 时分数从 1 开始，否则从 0 开始
            val score = if ("201" == questionData.property) (index + 1) else index
            // With five items and property "201" the cells read 1 to 5; any other property gives 0
            // to 4.
            scoreItemView.text = score.toString()
            // The tag is the only link onClick has back to the chosen RatingItem.
            scoreItemView.tag = scoreDescItem
            score_container.addView(scoreItemView)
            // A divider follows every cell except the last, so n items produce n-1 dividers; five
            // items give 4.
            if (index != questionData.ratingItemList.size - 1) {
                val dividerView = dividerViewBin.fetch { createDividerView() }
                score_container.addView(dividerView)
            }
            // The first item labels the left end and the last item labels the right; with a single
            // item only the left label is set, because index 0 takes the first branch.
            if (index == 0) {
                tv_btn_left.text = scoreDescItem?.context
            } else if (index == questionData.ratingItemList.size - 1) {
                tv_btn_right.text = scoreDescItem?.context
            }
        }
        itemViewBin.clear()
        dividerViewBin.clear()

        // The background is replaced only when a resource id is supplied; null keeps the
        // container's current background.
        data.scoreBgResId?.let { score_container.setBackgroundResource(it) }
    }

    private fun createDividerView(): View {

        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14821, arrayOf(), View::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as View
            }
        }

        val dividerView = View(context)
        // The divider is a 0.5dp-wide line spanning the row's height, inset 6.3dp at top and
        // bottom.
        val layoutParams = LinearLayout.LayoutParams(DimenUtils.dpToPx(0.5), ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.topMargin = DimenUtils.dpToPx(6.3)
        layoutParams.bottomMargin = DimenUtils.dpToPx(6.3)
        dividerView.layoutParams = layoutParams
        // The literal is a Long because it exceeds Int range; toInt keeps the same 32 bits, giving
        // an opaque ARGB color.
        dividerView.setBackgroundColor(0xffD8DDEB.toInt())
        return dividerView
    }

    private fun createScoreItemView(): TextView {

        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14822, arrayOf(), TextView::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as TextView
            }
        }

        // Zero width with weight 1 gives every cell an equal share of the row's width, whatever
        // the item count.
        val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        lp.weight = 1f

        val textView = TextView(context)
        textView.layoutParams = lp
        textView.gravity = Gravity.CENTER
        textView.textSize = 12f
        textView.setTextColor(AppResourceUtils.getColorByResId(R.color.color_222222))
        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // All cells share this view as their listener, and onClick tells them apart only through
        // their tags.
        textView.setOnClickListener(this)
        return textView
    }

    override fun onClick(v: View) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 14823, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }

        // A return value of 1 from the analytics bridge ends the click here, before any page
        // opens.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return
        }

        // A view without a RatingItem tag yields null, which is passed on unchanged.
        val tag = v.tag as RatingItem?
        openEvaluateDetailPage(tag)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
