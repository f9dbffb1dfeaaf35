/*
 * Shows a three-column grid of uploaded images with a trailing add cell and a count-of-max label.
 * dataList is the one list the adapter draws: UploadImageItem entries followed by an AddImageItem,
 * which appendAddButton adds only while the list holds fewer than maxCount entries. Tapping add
 * opens PhotoManager's picker with the remaining slot count; picked results arrive through
 * onUploadResult and deletes through the ImageViewObtion callback, each followed by refreshing the
 * add entry, the counter and the adapter.
 */
package com.ke.libcore.base.support.uploadimage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ke.libcore.base.R
import com.ke.libcore.base.support.uploadimage.task.UploadResult
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType
import com.ke.libcore.support.imagepicker.PhotoManager
import com.ke.libcore.support.imagepicker.view.GridSpacingItemDecoration
import com.ke.skel.app.dpToPx
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import kotlin.math.roundToInt

class UploadImagePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?=null
    }

    private val spanCount = 3
    private var itemSpacing = 0
    private val params = HashMap<String, String>()
    private val dataList: MutableList<MultiItemEntity> = ArrayList()
    private var maxCount = 9

    /**
     * This init block sits below the property declarations, so spanCount, dataList and the rest
     * are already initialized when initView runs from it.
     */
    init {
        params["callback"] = " "
        initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2121,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.upload_image_panel, this, true)
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = GridLayoutManager(recycler.context, spanCount)
        initItemSpacing()
        recycler.addItemDecoration(GridSpacingItemDecoration(spanCount, itemSpacing, false))
        // The add entry goes in before the adapter is attached, so an empty panel first shows just
        // the add cell.
        appendAddButton()
        val type: RecyCommonAdapterType<MultiItemEntity, com.chad.library.adapter.base.BaseViewHolder> = RecyCommonAdapterType(dataList)
        type.addViewObtains(UploadImageItem.IMAGE, ImageViewObtion(object : ImageViewObtion.RemoveCallback {
            override fun onItemRemoved(position: Int) {
                if (PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 2130,
                        arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) return
                // Ignores positions past the end, for example a stale index from a cell bound
                // before an earlier removal.
                if (position < dataList.size) {
                    dataList.removeAt(position)
                    updateCountText()
                    // Re-adds the add entry when removal drops the list below maxCount; with
                    // maxCount 9 and nine images, removing one leaves eight and the add cell
                    // returns.
                    appendAddButton()
                    type.notifyDataSetChanged()
                }
            }
        }))
        type.addViewObtains(UploadImageItem.ADD, AddImageViewObtion(object : OnClickListener {
            override fun onClick(v: View) {
                if (PatchProxy.proxy(arrayOf<Any>(v), this, changeQuickRedirect, false, 2131,
                        arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return
                // dataList still contains the add entry here, so the +1 cancels it out: with
                // maxCount 9 and three images the list has four entries and the picker allows 9 -
                // 4 + 1 = 6.
                params["limitCount"] = (maxCount - dataList.size + 1).toString()
                PhotoManager.getInstance().launchPicker(recycler.context, params)
            }
        }))
        recycler.adapter = type
        updateCountText()
    }

    private fun updateCountText() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2122,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Excludes a trailing add entry from the count, so three images plus the add cell display
        // as 3 of maxCount.
        val count = if (dataList.lastOrNull() is AddImageItem) {
            dataList.size - 1
        } else {
            dataList.size
        }
        val tvUploadCount = findViewById<TextView>(R.id.tv_upload_count)
        tvUploadCount.text = context.getString(R.string.upload_image_count, count, maxCount)
    }

    private fun initItemSpacing() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2123,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        if (itemSpacing == 0) {
            // 7 dp is converted to pixels for the current density and rounded; the zero check
            // keeps an already computed value.
            itemSpacing = 7.dpToPx().roundToInt()
        }
    }

    fun onUploadResult(result: UploadResult?) {
        if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 2124,
                arrayOf<Class<*>>(UploadResult::class.java), Void.TYPE).isSupported) return
        val list = result?.dataList
        if (!list.isNullOrEmpty()) {
            // 去掉最后的添加按钮
            if (dataList.isNotEmpty()) {
                dataList.removeAt(dataList.size - 1)
            }
            // Only UploadImageItem entries from the result are kept; anything else in it is
            // dropped.
            dataList.addAll(list.filterIsInstance<UploadImageItem>())
            appendAddButton()
            updateCountText()
            findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()
        }
    }

    private fun appendAddButton() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2125,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Counts every entry: with maxCount 9, eight images get an add cell as the ninth entry,
        // while nine images get none.
        if (dataList.size >= maxCount) {
            return
        }
        if (dataList.lastOrNull() is AddImageItem) {
            return
        }
        dataList.add(AddImageItem())
    }

    fun getImageKeyList(): List<String?> {
        val patchThisRet: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2126,
            arrayOf<Class<*>>(), MutableList::class.java)
        if (patchThisRet.isSupported) return patchThisRet.result as MutableList<String?>
        // Keys come back in grid order; the add entry is skipped by the type filter and null
        // fileKey values are kept.
        return dataList.filterIsInstance<UploadImageItem>().map { it.fileKey }
    }

    fun setMaxCount(count: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(count), this, changeQuickRedirect, false, 2127,
                arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) return
        // Only the counter is refreshed here; the new limit applies to later add-entry checks and
        // picker limits.
        maxCount = count
        updateCountText()
    }
}
