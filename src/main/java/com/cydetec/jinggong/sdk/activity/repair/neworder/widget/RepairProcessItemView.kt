/*
 * Renders one process step as a vertical LinearLayout holding an icon image and a text line
 * inflated from repair_process_item. The layout is inflated in the constructor, so bindData can be
 * called right after construction to load the icon through LJImageLoader and set the text from the
 * item's name.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cydetec.imageloader2.loader.LJImageLoader
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.ProcessItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RepairProcessItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        initView()
    }

    private fun initView() {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 18837, arrayOf(), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        orientation = VERTICAL
        // Passing true for attachToRoot makes this view the parent of the inflated layout, so
        // findViewById in bindData finds its children.
        LayoutInflater.from(getContext()).inflate(R.layout.repair_process_item, this, true)
    }

    fun bindData(data: ProcessItem?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 18838, arrayOf(ProcessItem::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        // A null item leaves the views untouched, keeping whatever they showed before; a null name
        // shows as an empty string.
        data?.also { item ->
            LJImageLoader.with(context)
                    .url(item.icon)
                    .into(findViewById<ImageView>(R.id.iv_icon))
            findViewById<TextView>(R.id.tv_content).also {
                it.text = item.name ?: ""
            }
        }
    }
}
