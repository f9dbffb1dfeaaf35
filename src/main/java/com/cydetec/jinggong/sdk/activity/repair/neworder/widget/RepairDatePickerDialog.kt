/*
 * Shows a bottom-anchored dialog whose wheel picker lists the dateText of each AvailableDate
 * passed in, and reports the chosen entry through OnSelectDateListener. onCreate sizes the window
 * first and then builds the content, so the picker exists only after the dialog has been created,
 * which onClick relies on when it reads the selected position. Confirm hands the item at that
 * position to the listener and closes; cancel just closes. Every method first offers its call to
 * PatchProxy with changeQuickRedirect and returns early when the proxy reports it handled the
 * call.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ke.libcore.core.widget.wheelpicker.WheelPickerView
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.AvailableDate
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RepairDatePickerDialog(activity: Activity, private val dataList: List<AvailableDate>?, private val onSelectDateListener: OnSelectDateListener?) :
        Dialog(activity, R.style.BottomDialog), View.OnClickListener {

    companion object {
        /**
         * Static and shared by all instances; it is passed to PatchProxy.proxy at the top of every
         * method.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 18829, arrayOf(Bundle::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        initWindow()
        initView()
    }

    private fun initWindow() {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 18830, arrayOf(), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        // Full width, content height and no decor padding make the sheet span the bottom edge of
        // the screen.
        this.window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 18831, arrayOf(), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.repair_date_picker_dialog, null))
        findViewById<WheelPickerView>(R.id.date_picker).also {
            it.setItemTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), true)
            // A null dataList passes null to setData, and a null element yields a null label at
            // its own position, so wheel positions stay aligned with dataList indices.
            it.setData(dataList?.map {
                it?.dateText
            })
        }
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_ok).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 18832, arrayOf(View::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        // A return value of 1 from the analytics bridge ends handling here, so neither button
        // acts.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return
        when (v.id) {
            R.id.btn_ok -> {
                val current = findViewById<WheelPickerView>(R.id.date_picker).selectedItemPosition
                dataList?.also {
                    // Guards an out-of-range position: with three dates, position 3 skips the
                    // listener. The dialog is still dismissed below, and a null dataList also just
                    // dismisses.
                    if (it.size <= current) return@also
                    onSelectDateListener?.onSelectCategory(it[current])
                }
                dismiss()
            }
            R.id.btn_cancel -> dismiss()
        }
    }

    interface OnSelectDateListener {
        fun onSelectCategory(selectDate: AvailableDate?)
    }
}
