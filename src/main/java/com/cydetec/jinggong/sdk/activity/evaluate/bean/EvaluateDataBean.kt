/*
 * Wraps a question with a schema string and an optional background resource id as a BaseItemDto
 * list item; schema and scoreBgResId stay mutable.
 */
package com.cydetec.jinggong.sdk.activity.evaluate.bean

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto
import com.meituan.robust.ChangeQuickRedirect

open class EvaluateDataBean(
        val questionData: EvaluateQuestionBean?,
        var schema: String?,
        var scoreBgResId: Int?
) : BaseItemDto() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
