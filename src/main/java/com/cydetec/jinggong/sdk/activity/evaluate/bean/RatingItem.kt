/*
 * Describes one answer option: the question code it belongs to, its own code, its display text and
 * its remark settings, all as nullable strings. A question's ratingItemList holds these, and the
 * list's size decides between the single-choice and multi-choice layouts.
 */
package com.cydetec.jinggong.sdk.activity.evaluate.bean

import com.meituan.robust.ChangeQuickRedirect

data class RatingItem(
        val questionCode: String?,
        val code: String?,
        val context: String?,
        val isNeedRemark: String?,
        val isRemarkRequest: String?,
        val remarkContext: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Compares all six properties; null matches null, so two items with every field null are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingItem) return false

        if (questionCode != other.questionCode) return false
        if (code != other.code) return false
        if (context != other.context) return false
        if (isNeedRemark != other.isNeedRemark) return false
        if (isRemarkRequest != other.isRemarkRequest) return false
        if (remarkContext != other.remarkContext) return false

        return true
    }

    /**
     * Example: with every field null, each step gives 31 * 0 + 0, so the hash is 0.
     */
    override fun hashCode(): Int {
        var result = questionCode?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (context?.hashCode() ?: 0)
        result = 31 * result + (isNeedRemark?.hashCode() ?: 0)
        result = 31 * result + (isRemarkRequest?.hashCode() ?: 0)
        result = 31 * result + (remarkContext?.hashCode() ?: 0)
        return result
    }
}
