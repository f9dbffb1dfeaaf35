/*
 * Nestable category node, shown by a multi-type list adapter as one item type.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class CateInfo(val children: List<CateInfo?>?, val code: Int? = 0, val name: String?) :
    MultiItemEntity {

    companion object {
        const val TYPE_CATEGORY = 1
    }

    /**
     * Null children give an empty list.
     */
    fun getChildNameList(): List<String?> = children?.map { it?.name } ?: listOf()

    /**
     * Uses data-class equality; with no children, true only for a null child.
     */
    fun isLastChild(child: CateInfo?): Boolean = children?.lastOrNull() == child

    override fun getItemType(): Int = TYPE_CATEGORY
}
