/*
 * Binds one uploaded-image cell in the upload grid: it loads the item's fileUrl into iv_image and
 * reports taps on iv_delete to a RemoveCallback. The owner supplies the callback and performs the
 * actual removal.
 */
package com.ke.libcore.base.support.uploadimage

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ke.libcore.base.MyApplication
import com.ke.libcore.base.R
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion
import com.cydetec.imageloader2.loader.LJImageLoader
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ImageViewObtion<T : MultiItemEntity, V : BaseViewHolder>(private val removeCallback : RemoveCallback?) : RecyBaseViewObtion<T, V>() {
    override fun layout(): Int = R.layout.upload_image_item

    override fun bindViewHolder(helper: V, data: T?, position: Int) {
        if(PatchProxy.proxy(arrayOf<Any?>(helper,data,position), this, changeQuickRedirect, false, 2132,
                arrayOf<Class<*>>(BaseViewHolder::class.java,MultiItemEntity::class.java,Int::class.java), Void.TYPE).isSupported) {
            return
        }
        if (data == null) return
        // The cast assumes this binder is registered only for UploadImageItem.IMAGE entries; a
        // non-null item of another type would throw ClassCastException.
        LJImageLoader.with(MyApplication.getInstance()).url((data as UploadImageItem).fileUrl).into(helper.getView(R.id.iv_image))

        helper.setOnClickListener(R.id.iv_delete, object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 2133,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return
                // position is the one captured at bind time, so the owner must rebind after
                // removing an item, as UploadImagePanel does with notifyDataSetChanged, or later
                // taps would report stale indexes.
                removeCallback?.onItemRemoved(position)
            }

        })
    }

    interface RemoveCallback {
        fun onItemRemoved(position : Int)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?=null
    }
}
