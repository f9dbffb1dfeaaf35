/*
 * Shows a bottom sheet that lists CateInfo entries under a title and closes from its close icon.
 * onCreate sets up the window, then inflates the content and builds the list, whose adapter
 * registers a RepairCategoryWrap carrying mSelectListener. Selection is reported through that wrap
 * rather than through this class. Because the wrap receives the listener when the list is built,
 * mSelectListener has to be assigned before the dialog is first created. Each method first offers
 * its call to PatchProxy and returns early when the proxy handled it.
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
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseViewHolder
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion
import com.ke.skel.app.AppResourceUtils
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.spec.MaxHeightRecyclerView
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.CateInfo
import com.cydetec.jinggong.sdk.activity.repair.neworder.wrap.RepairCategoryWrap
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.roundToInt

class RepairSelectCategoryDialog(activity: Activity, private val cateTitle: String?, private val cateList: List<CateInfo>?) :
        Dialog(activity, R.style.BottomDialog), View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 18841, arrayOf(Bundle::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        initWindow()
        initView()
    }

    private fun initWindow() {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 18842, arrayOf(), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        this.window.setGravity(Gravity.BOTTOM)
        // The enter and exit animations come from the library's BottomDialog_Animation style.
        this.window.setWindowAnimations(com.ke.libcore.R.style.BottomDialog_Animation)
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back applies the width and height set above to the window.
        this.window.attributes = layoutParams
        setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 18843, arrayOf(), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.select_repair_category_dialog, null))
        findViewById<TextView>(R.id.tv_title).also {
            it.text = cateTitle
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 18844, arrayOf(), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        val mLayoutManager = LinearLayoutManager(getContext())
        // A LinearLayoutManager in its default vertical orientation gives a single-column list.
        findViewById<MaxHeightRecyclerView>(R.id.recyclerview).apply {
            layoutManager = mLayoutManager
        }
        findViewById<MaxHeightRecyclerView>(R.id.recyclerview).apply {
            // The decoration receives 1, then 28dp rounded to whole pixels, then 0.
            addItemDecoration(GrideItemDecorateion(1, AppResourceUtils.dpToPx(28).roundToInt(), 0))
        }
        // The adapter takes cateList as given, and a null list is passed straight through.
        val adapterType = RecyCommonAdapterType<CateInfo, BaseViewHolder>(cateList)
        // Registers RepairCategoryWrap under view type 1 with the listener value current at this
        // moment, so a later change to mSelectListener does not reach this wrap.
        adapterType.addViewObtains(1, RepairCategoryWrap(mSelectListener))
        findViewById<MaxHeightRecyclerView>(R.id.recyclerview).adapter = adapterType
    }

    /**
     * Public and nullable. It is read only in initRecyclerView, so it must be set before show
     * triggers onCreate. If it is left null, the wrap is given no listener.
     */
    var mSelectListener: RepairCategoryWrap.OnSelectCategoryListener? = null

    override fun onClick(v: View) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 18845, arrayOf(View::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        // A return value of 1 from the analytics bridge stops handling before the close check.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return
        when (v.id) {
            R.id.iv_close -> dismiss()
        }
    }

}
