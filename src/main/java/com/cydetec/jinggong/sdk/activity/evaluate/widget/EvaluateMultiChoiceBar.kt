/*
 * Shows a question's rating items as a row of selectable tags and opens the detail page for
 * whichever tag is tapped. bindData hands the items' texts to the ElectiveTagView and installs a
 * click listener that maps the tag position back to the RatingItem at the same index. The
 * selection is then cleared on a later pass of the message queue, so a tapped tag does not stay
 * selected after the click.
 */
package com.cydetec.jinggong.sdk.activity.evaluate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.ke.libcore.base.support.widget.ElectiveTagView
import com.ke.libcore.base.support.widget.TagView
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateDataBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

private val View.tag_view: ElectiveTagView get() = findViewById(R.id.tag_view)

/**
@function：评价项：多选标签栏
 */
class EvaluateMultiChoiceBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : EvaluateBaseView(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.evaluate_tag_bar, this, true)
    }

    override fun bindData(data: EvaluateDataBean) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 14828, arrayOf(EvaluateDataBean::class.java), Void.TYPE).isSupported) {
            return
        }
        super.bindData(data)
        val questionData = data.questionData ?: return
        // With no items, the tag view keeps its earlier contents and listener.
        if (questionData.ratingItemList == null || questionData.ratingItemList.isEmpty()) {
            return
        }
        val tagView = tag_view
        // Item order is kept, so a tag's position equals its index in ratingItemList; a null item
        // gives a null label.
        tagView.bindData(questionData.ratingItemList.map { it?.context })
        tagView.setOnItemTagClickListener(object : TagView.OnItemTagClickListener {
                    override fun onItemTagClick(s: String?, position: Int) {
                        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(s, position), this, changeQuickRedirect, false, 14831, arrayOf(String::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                            return
                        }
                        // Positions past the end of the bound list open nothing, but the selection
                        // is still cleared below.
                        if (position < questionData.ratingItemList.size) {
                            openEvaluateDetailPage(questionData.ratingItemList[position])
                        }
                        // Posting delays clearSelection until the current click handling has
                        // returned, so the selection is not cleared while the tag view is still
                        // handling the tap.
                        tagView.post(object : Runnable {
                            override fun run() {
                                if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14832, arrayOf(), Void.TYPE).isSupported) {
                                    return
                                }
                                tagView.clearSelection()
                            }
                        })
                    }
                })
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
