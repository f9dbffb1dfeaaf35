/*
 * Picks the rating widget to build for one survey question, keyed on its questionType string and,
 * for some types, its property code or option count. Every branch returns a new view for the given
 * context. Unknown or null types fall back to a plain EvaluateBaseView.
 */
package com.cydetec.jinggong.sdk.activity.evaluate

import android.content.Context

import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateQuestionBean
import com.cydetec.jinggong.sdk.activity.evaluate.widget.EvaluateBaseView
import com.cydetec.jinggong.sdk.activity.evaluate.widget.EvaluateGapFillingBar
import com.cydetec.jinggong.sdk.activity.evaluate.widget.EvaluateHorizontalBar
import com.cydetec.jinggong.sdk.activity.evaluate.widget.EvaluateMultiChoiceBar
import com.cydetec.jinggong.sdk.activity.evaluate.widget.EvaluateSingleChoiceBar
import com.cydetec.jinggong.sdk.activity.evaluate.widget.EvaluateStarBar
import com.meituan.robust.ChangeQuickRedirect

object EvaluateManager {
    const val PROPERTY_TEN = "201"
    const val PROPERTY_NPS = "202"
    private const val PROPERTY_FIVE = "200"
    private const val TYPE_SCALE_TOPIC = "SCALE_TOPIC"
    private const val TYPE_SINGLE_CHOICE = "SINGLE_CHOICE"
    const val TYPE_GAP_FILLING = "GAP_FILLING"
    private const val TYPE_MULTIPLE_CHOICE = "MULTIPLE_CHOICE"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun createEvaluateView(context: Context, questionBean: EvaluateQuestionBean): EvaluateBaseView {
        when (questionBean.questionType) {
            // Scale questions whose property equals PROPERTY_FIVE get the star bar; any other
            // property, including null, gets the horizontal bar.
            TYPE_SCALE_TOPIC -> return if (PROPERTY_FIVE == questionBean.property) EvaluateStarBar(context) else EvaluateHorizontalBar(context)
            TYPE_SINGLE_CHOICE -> {
                // more than two options use the multi-choice layout
                if (questionBean.ratingItemList != null && questionBean.ratingItemList.size > 2) return EvaluateMultiChoiceBar(context)
                // Reached for a null list or one with at most two items, so two options give this
                // bar and three give the multi-choice bar.
                return EvaluateSingleChoiceBar(context)
            }
            TYPE_GAP_FILLING -> return EvaluateGapFillingBar(context)
            TYPE_MULTIPLE_CHOICE -> return EvaluateMultiChoiceBar(context)
            else -> return EvaluateBaseView(context)
        }
    }
}
