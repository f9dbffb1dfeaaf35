/*
 * Shows one category row in a list: the category's name becomes the title, and its children's
 * names become tags in a RadioTagView. When a tag is selected, the listener receives both the
 * category and the matching child. Each bind first sets the tag view's item creator and selection
 * listener, then loads the child names into it.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.wrap

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.ke.libcore.base.support.widget.RadioTagView
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.CateInfo

class RepairCategoryWrap(private val selectListener: OnSelectCategoryListener?) :
    RecyBaseViewObtion<CateInfo, BaseViewHolder>() {

    /**
     * Every bind call appends the row's tag view here, so a recycled view is added again each time
     * it is rebound.
     */
    private val mTagViewList = mutableListOf<RadioTagView>()
    interface OnSelectCategoryListener{
        fun onSelectCategory(topCateInfo: CateInfo?, secondCateInfo: CateInfo?)
    }

    override fun layout(): Int {
        return R.layout.select_repair_category_item
    }

    override fun bindViewHolder(helper: BaseViewHolder, cateInfo: CateInfo?, position: Int) {
        helper.setText(R.id.tv_title, cateInfo?.name ?: "")
        helper.getView<RadioTagView>(R.id.tag_view).apply {
            setItemViewCreator(object : RadioTagView.ItemViewCreator {

                override fun createItemView(s: String?): TextView? {
                    val tagView = View.inflate(context, R.layout.repair_tag_item_view, null) as TextView?
                    tagView?.text = s
                    return tagView
                }
            })

            setOnSelectChangeListener(object : RadioTagView.OnRadioSelectChangeListener {
                // The index is looked up in cateInfo.children, so tag i must match children[i]. If
                // cateInfo or children is null, the listener gets null as the second category.
                override fun onSelectChange(value: String?, index: Int) {
                    selectListener?.onSelectCategory(cateInfo, cateInfo?.children?.get(index))
                }
            })

            bindData(cateInfo?.getChildNameList())
            mTagViewList.add(this)
        }
    }
}
