/*
 * Shows a centered dialog with a title and a vertical run of process steps, each drawn by a
 * RepairProcessItemView, with a connector image between consecutive steps; its single button
 * closes it. onCreate configures the window before inflating content, and initView fills the
 * container once from processList. Like the other methods, it first offers the call to PatchProxy
 * and stops if the proxy handled it.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ke.libcore.base.support.qrcode.jg.lib_zxing.ScanConstants
import com.ke.skel.app.AppResourceUtils
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.ProcessItem
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.roundToInt

class RepairProcessDialog(activity: Activity, private val title: String?, private val processList: List<ProcessItem>?) :
        Dialog(activity, R.style.Dialog), View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 18833, arrayOf(Bundle::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        initWindow()
        initView()
    }

    private fun initWindow() {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 18834, arrayOf(), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        this.window.setGravity(Gravity.CENTER)
        // 30dp is rounded to whole pixels and applied to both sides, so the MATCH_PARENT width
        // below leaves a 30dp margin on each side.
        val padding = AppResourceUtils.dpToPx(30).roundToInt()
        window.decorView.setPadding(padding, 0, padding, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 18835, arrayOf(), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.repair_process_dialog, null))
        findViewById<TextView>(R.id.tv_title).also {
            it.text = title
        }
        // Adds views in list order, and a null or empty processList leaves the container
        // untouched. With three steps the container gets item, line, item, line, item, which is
        // five children.
        processList?.forEachIndexed { i, item ->
            val view = RepairProcessItemView(context)
            view.bindData(item)
            findViewById<LinearLayout>(R.id.container).addView(view)
            // Skipping the connector after the last step keeps a line from trailing the final
            // item.
            if (i == processList.size - 1) return@forEachIndexed
            val iv = ImageView(context)
            // The 12dp top padding puts space between the line and the step above it; dip2px takes
            // the dp value as a float.
            iv.setPadding(0, ScanConstants.dip2px(12.0f), 0, 0)
            iv.setImageResource(R.drawable.repair_process_line)
            findViewById<LinearLayout>(R.id.container).addView(iv)
        }
        findViewById<TextView>(R.id.btn_ok).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 18836, arrayOf(View::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        // If the analytics bridge returns 1, the click is not handled and the dialog stays open.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return
        when (v.id) {
            R.id.btn_ok -> dismiss()
        }
    }
}
