/*
 * Shows one evaluation question from a NewHouseNpsEvaluationTipBean in a dialog pinned to the
 * bottom of the screen. onCreate sets the layout, then init() turns the window into a full-width,
 * wrap-height bottom sheet with a transparent background, and initView() fills in the title and
 * adds an evaluate view built by EvaluateManager. The close icon and the evaluate view's
 * onOpenEvaluateDetail callback both end in dismiss(). The dialog is cancelable by the back key
 * and by a touch outside it.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.evaluate

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ke.skel.extension.dpToPx
import com.ke.skel.extension.gone
import com.ke.skel.extension.isNotNullOrEmpty
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.evaluate.EvaluateManager
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateDataBean
import com.cydetec.jinggong.sdk.activity.evaluate.widget.EvaluateBaseView
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Implements both listener interfaces so that this one instance handles the close-icon click and
 * the callbacks from the evaluate view.
 */
class NewHouseCommonEvaluateDialog(activity: Activity, private val evaluationTipBean: NewHouseNpsEvaluationTipBean)
    : Dialog(activity, R.style.dialog_bottom), View.OnClickListener, EvaluateBaseView.OnOpenEvaluateDetailListener {

    companion object {
        /**
         * Static field handed to every PatchProxy.proxy guard in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy reports the call as supported, the whole body is skipped, including
        // super.onCreate.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 16078, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // The layout must be set before init() and initView(), because the non-null findViewById
        // lookups in initView would otherwise find nothing and throw.
        setContentView(R.layout.newhouse_common_evaluate_dialog)
        init()
        initView()
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 16079, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        // The bean's title replaces the layout's default text only when it is non-empty.
        if (evaluationTipBean.title.isNotNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_title).text = evaluationTipBean.title
        }

        // Without a firstQuestion, only the close icon and the title are set up, and no evaluate
        // view is added.
        evaluationTipBean.firstQuestion?.let{
            val evaluateData = EvaluateDataBean(it, schema = evaluationTipBean.schema, scoreBgResId = R.drawable.evaluate_score_yellow_bg)
            // EvaluateManager picks the concrete view for the question, and the data is assigned
            // to it before it is attached.
            val evaluateView = EvaluateManager.createEvaluateView(context, it)
            evaluateView.evaluateData = evaluateData
            // Registering this dialog as the listener makes opening the evaluate detail close the
            // dialog.
            evaluateView.listener = this
            val newFl =  findViewById<FrameLayout>(R.id.fl_evaluate)
            newFl.addView(evaluateView)
            // Gap-filling questions need a taller edit area
            if ("GAP_FILLING" == it.questionType) {
                // Looked up after addView, so ids inside the evaluate view are found too; a
                // missing id is simply skipped.
                findViewById<ConstraintLayout?>(R.id.cl_edit)?.let {
                    val params = it.layoutParams
                    // Converts 88 dp to pixels for the edit area's height.
                    params?.height = dpToPx(88)
                }
            }

            findViewById<TextView?>(R.id.text_anonymous)?.let {
                it.gone()
            }

            findViewById<TextView?>(R.id.title_text)?.let {
                // A spread match-constraint width with a bias of 0.5 makes the title span its
                // constraints, and its text is centered.
                it.gravity = Gravity.CENTER
                val layoutParams = it.layoutParams as? ConstraintLayout.LayoutParams
                layoutParams?.let { layoutParams ->
                    layoutParams.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                    layoutParams.horizontalBias = 0.5f
                }
            }
        }

    }

    private fun init() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 16080, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val window: Window = this.window
        if (window.decorView != null) {
            // Clears the decor view's padding so the content can reach both screen edges.
            window.decorView.setPadding(0,0,0,0)
        }
        val params = window.attributes
        params?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.BOTTOM
            // The attributes are assigned back to the window so the new width, height and gravity
            // take effect.
            window.attributes = params
        }
        // A transparent window background lets only the layout's own background show.
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onClick(v: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 16081, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // When AnalyticsEventsBridge.onViewClick returns 1, the click is handled no further.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return
        if (v.id == R.id.iv_close) {
            dismiss()
        }
    }

    override fun onOpenEvaluateDetail() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 16082, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Closes the dialog once the user moves on to the evaluate detail.
        dismiss()
    }
}
