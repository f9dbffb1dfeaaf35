/*
 * Fetches the repair configuration for a single project order and passes it to the owner's
 * Callback once the data is ready. An empty result shows a no-permission message instead.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.presenter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter
import com.ke.libcore.support.net.adapter.request.LinkCall
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo
import com.ke.libcore.support.net.factory.RetrofitFactory
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.RepairOrderConfigBean
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService

/**
 * 报修初始化请求：1-判断用户能否申请报修 2-获取报修配置信息
 */

class RepairOrderConfigPresenter(contentView: View?, parentView: ViewGroup?, private val callback: Callback, private val projectOrderId: String?) :
    NetStatePresenter<RepairOrderConfigBean>(contentView, parentView) {

    /**
     * The page number is not used. The same projectOrderId, which may be null, is sent on every
     * request, and the call runs asynchronously with the callback the caller supplies.
     */
    override fun sendRequest(pageNo: Int, callback: LinkCallbackAdapter<BaseResultDataInfo<RepairOrderConfigBean>>?): LinkCall<*> {
        val call = RetrofitFactory.createRetrofitService(JingGongApiService::class.java)
            .getRepairOrderConfig(projectOrderId)
        call.enqueue(callback)
        return call
    }

    override fun refreshContentView() {
        // Content is handed over only when isDataReady passes. The parent background is cleared
        // first, so the callback's own views show through.
        if(isDataReady()){
            mParentView.setBackgroundColor(Color.TRANSPARENT)
            callback.showContentView(mResponseData)
        }
    }

    override fun showEmptyView() {
        super.showEmptyView()
        // This keeps the base empty view but replaces its title text, so an empty reply reads as
        // "not allowed to report a repair" rather than "no data".
        mEmptyView.findViewById<TextView>(R.id.title).setText(R.string.repair_no_permission)
    }

    interface Callback {
        fun showContentView(configBean: RepairOrderConfigBean?)
    }
}
