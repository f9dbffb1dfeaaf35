/*
 * Holds one survey question: its code, title, type string, property code and answer options, all
 * nullable. EvaluateManager reads questionType, property and ratingItemList to choose a widget.
 */
package com.cydetec.jinggong.sdk.activity.evaluate.bean

import com.meituan.robust.ChangeQuickRedirect

data class EvaluateQuestionBean(
        val questionCode: String?,
        val questionTitle: String?,
        val questionType: String?,
        val property: String?,
        val ratingItemList: List<RatingItem>?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Compares all five fields; the list comparison uses the list's own equals, so equal
     * RatingItem lists in the same order match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EvaluateQuestionBean) return false

        if (questionCode != other.questionCode) return false
        if (questionTitle != other.questionTitle) return false
        if (questionType != other.questionType) return false
        if (property != other.property) return false
        if (ratingItemList != other.ratingItemList) return false

        return true
    }

    /**
     * Uses 0 for each null field so that any two beans that equals treats as equal hash the same.
     */
    override fun hashCode(): Int {
        var result = questionCode?.hashCode() ?: 0
        result = 31 * result + (questionTitle?.hashCode() ?: 0)
        result = 31 * result + (questionType?.hashCode() ?: 0)
        result = 31 * result + (property?.hashCode() ?: 0)
        result = 31 * result + (ratingItemList?.hashCode() ?: 0)
        return result
    }
}
