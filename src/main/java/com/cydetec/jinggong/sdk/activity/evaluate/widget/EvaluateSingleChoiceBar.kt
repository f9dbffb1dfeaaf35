/*
 * Presents a two-option question as left and right text buttons that show the first two rating
 * items' texts and open the detail page for the side tapped. Both buttons are wired up in init.
 * bindData fills their texts from evaluateData after the base class has handled the new data.
 * onClick looks the item up again from evaluateData at click time instead of keeping it.
 */
package com.cydetec.jinggong.sdk.activity.evaluate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateDataBean
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

private val View.tv_left: TextView get() = findViewById(R.id.tv_left)
private val View.tv_right: TextView get() = findViewById(R.id.tv_right)

class EvaluateSingleChoiceBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : EvaluateBaseView(context, attrs, defStyleAttr), View.OnClickListener {

    init {
        LayoutInflater.from(context).inflate(R.layout.evaluate_single_choice_bar, this, true)
        // Listeners are attached once at construction, so taps before any bindData reach onClick,
        // which returns when there is no question data.
        tv_left.setOnClickListener(this)
        tv_right.setOnClickListener(this)
    }

    override fun bindData(data: EvaluateDataBean) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 14833, arrayOf(EvaluateDataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        super.bindData(data)
        // Reads the inherited evaluateData, not the data argument, so it must come after
        // super.bindData.
        val questionData = evaluateData?.questionData ?: return
        val ratingItemList = questionData.ratingItemList ?: return
        // Fewer than two items leaves both labels untouched, and any items after the second are
        // never shown.
        if (ratingItemList.size < 2) {
            return
        }
        tv_left.text = ratingItemList[0]?.context
        tv_right.text = ratingItemList[1]?.context
    }


    override fun onClick(v: View) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 14834, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }

        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return
        }
        val ratingItemList = (evaluateData?.questionData?:return).ratingItemList ?: return
        // Any view other than tv_left counts as the right button and maps to index 1.
        val index = if (v.id == R.id.tv_left) 0 else 1
        // With a one-item list a right tap is ignored, while a left tap still opens item 0.
        if (index < ratingItemList.size) {
            openEvaluateDetailPage(ratingItemList[index])
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
