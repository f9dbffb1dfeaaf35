/*
 * A pager adapter for the warranty home that changes only how item ids are derived.
 */
package com.cydetec.jinggong.sdk.activity.repair.aftersalehome.view

import androidx.fragment.app.FragmentManager

import com.ke.libcore.core.ui.viewpager.ViewPagerAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 售后维保首页ViewPager的适配器
 */
class AfterSaleWarrantyHomePagerAdapter constructor(fm: FragmentManager) : ViewPagerAdapter(fm) {
    /**
     * The id is the hashCode of the item at that position, widened to Long; a null item falls back
     * to the base adapter's id.
     */
    override fun getItemId(position: Int): Long {
        val result = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 18714, arrayOf(Integer.TYPE), java.lang.Long.TYPE)
        if (result.isSupported) {
            return result.result as Long
        }
        return (if (null != getItem(position)) getItem(position).hashCode() else super.getItemId(position)).toLong()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
