/*
 * Keeps a first-in, first-out pool of views of one type so callers can reuse them instead of
 * building new ones. recycle and recycleAllChild add views to one shared queue, fetch takes the
 * oldest one back or falls back to the caller's creator, and clear empties the pool. Every method
 * first asks the Robust PatchProxy whether a patch handles the call, and returns early if so.
 */
package com.cydetec.jinggong.sdk.activity.evaluate.util

import android.view.View
import android.view.ViewGroup
import com.ke.skel.extension.AppUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.LinkedList
import kotlin.jvm.functions.Function0

/**
 * Description: 回收再利用[View]的帮助类
 */
class RecycleBin<T : View> {

    /**
     * Views waiting for reuse: offer adds at the tail and poll takes from the head, so the view
     * recycled first is handed out first.
     */
    private val cacheList = LinkedList<T>()

    fun recycle(view: T) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 14806, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        cacheList.offer(view)
    }

    fun recycleAllChild(viewGroup: ViewGroup, clazz: Class<*>, removeChildren: Boolean = true) {
        if (PatchProxy.proxy(arrayOf<Any?>(viewGroup, clazz, if (removeChildren) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 14807, arrayOf<Class<*>>(ViewGroup::class.java, Class::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        for (index in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(index)
            // The runtime class must match exactly, so subclasses of clazz are skipped; runSafely
            // wraps the unchecked cast to T.
            if (child.javaClass == clazz) {
                AppUtils.runSafely { recycle(child as T) }
            }
        }
        // Children are queued while still attached, and removing them here clears their parent so
        // fetch will accept them. With removeChildren false they keep their parent.
        if (removeChildren) {
            viewGroup.removeAllViews()
        }
    }

    fun fetch(creator: () -> T): T {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(creator), this, changeQuickRedirect, false, 14808, arrayOf<Class<*>>(Function0::class.java), View::class.java)
        if (result.isSupported) {
            return result.result as T
        }
        // 当缓存中没有可复用View或复用View设置了Parent而无法复用时,构造新的View
        val view: T? = cacheList.poll()
        // A polled view that still has a parent is not put back, so it leaves the pool for good.
        if (view != null && view.parent == null) {
            return view
        }
        return creator()
    }

    fun clear() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14809, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        cacheList.clear()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
