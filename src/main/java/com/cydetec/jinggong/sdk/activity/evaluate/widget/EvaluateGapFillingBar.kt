/*
 * Item view for a fill-in question. It inflates its layout into itself, shows the remark text of
 * the first rating item, and sends taps on the edit area to the detail page through the base
 * class. Only the first entry of ratingItemList is used, both for display and for navigation.
 */
package com.cydetec.jinggong.sdk.activity.evaluate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateDataBean
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Description：填充栏问题的view
 *
 */
 class EvaluateGapFillingBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : EvaluateBaseView(context, attrs, defStyleAttr), View.OnClickListener {
    init {
        // attachToRoot is true, so the layout's views become children of this view. This must run
        // before the click lookup and before any bindData call.
        LayoutInflater.from(context).inflate(R.layout.evaluate_gap_filling_bar, this, true)
        findViewById<ConstraintLayout>(R.id.cl_edit).setOnClickListener(this)
    }

    override fun bindData(data: EvaluateDataBean) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 14816, arrayOf<Class<*>>(EvaluateDataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        super.bindData(data)
        // When the first item has no remark, tv_content keeps whatever text it already showed.
        data.questionData?.ratingItemList?.firstOrNull()?.remarkContext?.let {
            findViewById<TextView>(R.id.tv_content).text = it
        }
    }

    override fun onClick(v: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 14817, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // If the analytics bridge returns 1, the click ends before navigation.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return
        }
        evaluateData?.questionData?.ratingItemList?.firstOrNull()?.let {
            openEvaluateDetailPage(it)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
