/*
 * Binds the grid's add cell: the add_image_item layout with the given listener attached to its
 * btn_add view.
 */
package com.ke.libcore.base.support.uploadimage

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ke.libcore.base.R
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The listener may be null; it is passed straight to setOnClickListener, and the same instance is
 * reused for every bind.
 */
class AddImageViewObtion<T : MultiItemEntity, V : BaseViewHolder>(private val clickListener : View.OnClickListener? ) : RecyBaseViewObtion<T, V>() {
    override fun bindViewHolder(helper: V, data: T?, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(helper,data,position), this, changeQuickRedirect, false, 2120, arrayOf<Class<*>>(BaseViewHolder::class.java,MultiItemEntity::class.java,Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // data and position are not read, since every add cell behaves the same.
        helper.setOnClickListener(R.id.btn_add, clickListener)
    }

    override fun layout(): Int = R.layout.add_image_item

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?=null
    }
}
