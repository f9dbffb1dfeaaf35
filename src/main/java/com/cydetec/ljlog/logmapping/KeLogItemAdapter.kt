/*
 * Shows a list of KeLogBean entries in a RecyclerView, one row each with the type, the formatted
 * time and a level-coloured description. setData swaps in the list, and getItemCount reads its
 * size. onBindViewHolder fills the three TextViews held by OptionsViewHolder and connects row taps
 * to the optional click listener, passing the row's position.
 */
package com.cydetec.ljlog.logmapping

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cydetec.ljlog.R
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge
import java.util.ArrayList

class KeLogItemAdapter : RecyclerView.Adapter<KeLogItemAdapter.OptionsViewHolder>() {

    var mOnItemClickListener: RecyclerViewOnItemClickListener? = null

    /**
     * setData replaces this reference without copying it and without notifying the adapter, so
     * callers must refresh the view after changing it.
     */
    var keLogList: List<KeLogBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.kelog_mapping_item, parent, false)
        return OptionsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return keLogList.size
    }

    override fun onBindViewHolder(holder: OptionsViewHolder, position: Int) {
        val keLogBean = keLogList.get(position)
        if (keLogBean != null) {
            // The listener is read when the row is tapped, not when it is bound, so setting it
            // after binding still works. The position passed is the one captured at this bind.
            holder.itemView.setOnClickListener { v ->
                if (mOnItemClickListener != null) {
                    mOnItemClickListener!!.onItemClick(v, position)
                }
            }

            //显示日志类型
            holder.txtKelogLogType.setText(keLogBean.keLogTypeStr)
            //显示日志时间
            val value: KeLogBean.ValueBean? = keLogBean.valueBean
            // Without a time, txtTime is cleared, so a recycled holder does not keep the text it
            // showed before.
            holder.txtTime.setText("")
            if (value != null) {
                value.time?.let {
                    // A time that is not a decimal millisecond count throws here.
                    val logTimeFormatStr = KeLogDataTransUtils.getLogTimeFormatStr(it)
                    holder.txtTime.setText(logTimeFormatStr)
                }
            }

            //显示日志描述
            holder.txtDesc.setText(keLogBean.keLogDesc)
            // Color.parseColor throws on text it cannot parse; the hex strings from getLevelColor
            // parse.
            keLogBean.keLogLevelColor?.let { holder.txtDesc.setTextColor(Color.parseColor(it)) }
        }
    }

    fun setData(data: List<KeLogBean>) {
        keLogList = data
    }

    fun setOnItemClickListener(listener: RecyclerViewOnItemClickListener) {
        mOnItemClickListener = listener
    }

    inner class OptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtKelogLogType: TextView = itemView.findViewById(R.id.txtKelogLogType)
        val txtTime: TextView = itemView.findViewById(R.id.txtTime)
        val txtDesc: TextView = itemView.findViewById(R.id.txtDesc)
    }

    interface RecyclerViewOnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
