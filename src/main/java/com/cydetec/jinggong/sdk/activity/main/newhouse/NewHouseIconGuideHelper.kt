/*
 * Picks which home icon gets a one-time tip bubble, shows it, and records the icon types already
 * handled. queryGuideIconPosition returns the first icon that has tip text and whose type is not
 * in the JSON list stored in JingGongConfig.newHouseIconGuideBean. updateGuideIconPosition adds a
 * type to that stored list. showIconTipGuideView shows the bubble and sets the in-memory
 * hasShowGuide flag, so later queries return -1 while this object lives. The single bubbleDialog
 * field is shared: a new show first dismisses the previous bubble, and dismissIconTipGuideView
 * closes whichever one is current.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.ke.libcore.core.ui.dialog.ConfirmDialog
import com.ke.libcore.core.widget.bubbledialog.Auto
import com.ke.libcore.core.widget.bubbledialog.BubbleDialog
import com.ke.skel.extension.debug
import com.ke.skel.extension.postDelayed
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseIconGuideBean
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.HomeDetailBenIconItemBean
import com.cydetec.jinggong.sdk.storage.JingGongConfig

@SuppressLint("StaticFieldLeak")
object NewHouseIconGuideHelper {

    /**
     * 当前活动区出现过后 就不再出现
     */
    private var hasShowGuide = false

    private var bubbleDialog: BubbleDialog? = null

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * 从iconItemList里面找到第一个有tip且未记录过的position
     */
    fun queryGuideIconPosition(iconItemList: List<HomeDetailBenIconItemBean?>): Int {
        // An empty list, or a guide already shown, skips the search and returns -1.
        if (iconItemList.isNotEmpty() && !hasShowGuide) {
            iconItemList.forEachIndexed { index, homeDetailBenIconItemBean ->
                if (!homeDetailBenIconItemBean?.tipText.isNullOrEmpty()) {
                    //只对有提示语的ICON进行处理
                    val newHouseIconGuideBeanStr = JingGongConfig.newHouseIconGuideBean
                    debug(this, "get newHouseIconGuideBeanStr: $newHouseIconGuideBeanStr")
                    // The stored JSON is read and parsed again for each icon that has a tip. A
                    // null result counts as no types recorded, so the first icon with a tip
                    // qualifies. Example: icons [no tip, tip type 2, tip type 3] with stored list
                    // [2] returns index 2.
                    val newHouseIconGuideBean = gson.fromJson(newHouseIconGuideBeanStr, NewHouseIconGuideBean::class.java)
                    if (newHouseIconGuideBean == null || newHouseIconGuideBean.iconTypeList.isNullOrEmpty() || !newHouseIconGuideBean.iconTypeList.contains(homeDetailBenIconItemBean?.type)) {
                        debug(this, "queryGuideIconPosition position: $index")
                        return@queryGuideIconPosition index
                    }
                }
            }
        }
        //未找到ICON
        return -1
    }

    fun updateGuideIconPosition(bean: HomeDetailBenIconItemBean) {
        val newHouseIconGuideBeanStr = JingGongConfig.newHouseIconGuideBean

        // A type is added only if it is absent, so the stored list never holds duplicates. The
        // whole bean is then serialized and written back.
        gson.fromJson(newHouseIconGuideBeanStr, NewHouseIconGuideBean::class.java)?.let { newHouseIconGuideBean ->
            if (!newHouseIconGuideBean.iconTypeList.contains(bean.type)) {
                newHouseIconGuideBean.iconTypeList.add(bean.type)
            }
            gson.toJson(newHouseIconGuideBean).let {
                debug(this, "set newHouseIconGuideBeanStr: $it")
                JingGongConfig.newHouseIconGuideBean = it
            }
        } ?: run {
            // When nothing can be parsed, a new record is created that holds only this type.
            NewHouseIconGuideBean().let { newBean ->
                newBean.iconTypeList.add(bean.type)
                gson.toJson(newBean).let {
                    debug(this, "set newHouseIconGuideBeanStr: $it")
                    JingGongConfig.newHouseIconGuideBean = it
                }
            }
        }
    }

    fun showIconTipGuideView(view: View, tip: String?) {
        debug(this, "showIconTipGuideView: $tip")
        // view.context is cast to Activity, so the view must belong to an Activity. The old bubble
        // is dismissed only while that Activity is not destroyed.
        if (!(view.context as Activity).isDestroyed) {
            bubbleDialog?.dismiss()
        }
        val gradientView = LayoutInflater.from(view.context).inflate(R.layout.new_house_icon_bubble_dialog, null)
        val textView = gradientView.findViewById<TextView>(R.id.tv_content)
        textView?.let {
            textView.text = tip ?: ""
            bubbleDialog = BubbleDialog(it.context)
                .addContentView(gradientView)
                .setClickedView(view)
                .setTransParentBackground()
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setOffsetY(8)
                .autoPosition(Auto.UP_AND_DOWN)

            bubbleDialog?.setCanceledOnTouchOutside(true)
            // hasShowGuide is set only after a successful show. If the Activity is no longer
            // alive, nothing is shown and a later query can still return an icon.
            if (ConfirmDialog.isActivityAlive(view.context)) {
                bubbleDialog?.show()
                hasShowGuide = true
                //5秒后再消失
                postDelayed(5000) {
                    if (!(view.context as Activity).isDestroyed) {
                        bubbleDialog?.dismiss()
                    }
                }
            }
        }
    }

    fun dismissIconTipGuideView() {
        debug(this, "dismissIconTipGuideView")
        bubbleDialog?.dismiss()
    }
}
