/*
 * Hosts an EvaluateBaseView and keeps it in step with an EvaluateDataBean. bindEvaluateData
 * removes child evaluate views bound to a different question, reuses the first one that remains,
 * or otherwise creates one through EvaluateManager. It then pushes the data and the listener into
 * that view. The one-argument and two-argument overloads forward to the three-argument version,
 * with listener null and margin 0.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.evaluate

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.cydetec.jinggong.sdk.activity.evaluate.EvaluateManager
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateDataBean
import com.cydetec.jinggong.sdk.activity.evaluate.widget.EvaluateBaseView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class NewHouseEvaluateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Returns early when data, its questionData or its schema is null or empty, and existing
     * children are then left untouched.
     */
    fun bindEvaluateData(data: EvaluateDataBean?, listener: EvaluateBaseView.OnOpenEvaluateDetailListener? = null, margin: Int = 0) {
        if (PatchProxy.proxy(arrayOf<Any?>(data, listener, margin), this, changeQuickRedirect, false, 16083, arrayOf<Class<*>>(EvaluateDataBean::class.java, EvaluateBaseView.OnOpenEvaluateDetailListener::class.java, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }

        val questionData = data?.questionData ?: return
        if (data.schema.isNullOrEmpty()) {
            return
        }
        // Drop evaluate views bound to a different question
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt is EvaluateBaseView) {
                // The comparison uses equals, so a view whose question is equal to the new one is
                // kept and reused.
                if (questionData != childAt.evaluateData?.questionData) {
                    removeView(childAt)
                }
            }
        }

        // The first evaluate view still present is reused instead of building a new one.
        var baseView: EvaluateBaseView? = null
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt is EvaluateBaseView) {
                baseView = childAt
                break
            }
        }
        if (baseView == null) {
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            // The margin is applied in pixels on all four sides, so a margin of 16 insets the view
            // by 16 px within the container.
            params.setMargins(margin, margin, margin, margin)
            baseView = EvaluateManager.createEvaluateView(context, data.questionData)
            baseView.layoutParams = params
            addView(baseView)
        }
        if (baseView != null && baseView is EvaluateBaseView) {
            // Data and listener are reassigned on every bind, even on a reused view, so binding
            // with a null listener clears the previous one.
            baseView.evaluateData = data
            baseView.listener = listener
        }
    }

    fun bindEvaluateData(bean: EvaluateDataBean?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bean), this, changeQuickRedirect, false, 16085, arrayOf<Class<*>>(EvaluateDataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // A named argument leaves margin at its default of 0.
        bindEvaluateData(bean, listener = null)
    }

    fun bindEvaluateData(bean: EvaluateDataBean?, listener: EvaluateBaseView.OnOpenEvaluateDetailListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bean, listener), this, changeQuickRedirect, false, 16084, arrayOf<Class<*>>(EvaluateDataBean::class.java, EvaluateBaseView.OnOpenEvaluateDetailListener::class.java), Void.TYPE).isSupported) {
            return
        }
        bindEvaluateData(bean, listener, 0)
    }

}
