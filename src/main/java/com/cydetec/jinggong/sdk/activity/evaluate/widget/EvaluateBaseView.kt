/*
 * Base item view for the evaluation dialog. Setting evaluateData calls bindData, which subclasses
 * extend to fill their own layout. openEvaluateDetailPage turns a rating item into a routed link
 * built from the bean's schema, and it notifies the listener only after that link has been opened.
 * A subclass must inflate a layout that contains title_text before data is set, because bindData
 * looks that view up.
 */
package com.cydetec.jinggong.sdk.activity.evaluate.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ke.libcore.core.util.StringUtil2
import com.ke.libcore.support.route.RouteNavigator
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateDataBean
import com.cydetec.jinggong.sdk.activity.evaluate.bean.RatingItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Description：对评价弹窗Item进行基础配置
 *
 */
open class EvaluateBaseView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var evaluateData: EvaluateDataBean? = null
        set(value) {
            // If a patch handles the call, the field is not stored either.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 14811, arrayOf<Class<*>>(EvaluateDataBean::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
            // Assigning null stores it but binds nothing, so the views keep showing the previous
            // data.
            value?.let {
                bindData(it)
            }
        }

    var listener: OnOpenEvaluateDetailListener? = null

    fun interface OnOpenEvaluateDetailListener {
        fun onOpenEvaluateDetail()
    }

    open fun bindData(data: EvaluateDataBean) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 14812, arrayOf<Class<*>>(EvaluateDataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        val tvTitle = findViewById<TextView>(R.id.title_text)
        tvTitle.text = data.questionData?.questionTitle
    }

    open fun openEvaluateDetailPage(ratingItem: RatingItem?) {
        if (PatchProxy.proxy(arrayOf<Any?>(ratingItem), this, changeQuickRedirect, false, 14813, arrayOf<Class<*>>(RatingItem::class.java), Void.TYPE).isSupported) {
            return
        }
        ratingItem?.let {
            // A null questionCode or code is still sent under its key, with an empty value.
            val params: Map<String, String> = hashMapOf("questionCode" to (it.questionCode ?: ""), "scoreCode" to (it.code ?: ""))
            // Without a schema, no page opens and the listener is not called.
            evaluateData?.schema?.let { schema ->
                val schemaUri = StringUtil2.appendParams(schema, params)
                RouteNavigator.openScheme(context, schemaUri)
                listener?.onOpenEvaluateDetail()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
