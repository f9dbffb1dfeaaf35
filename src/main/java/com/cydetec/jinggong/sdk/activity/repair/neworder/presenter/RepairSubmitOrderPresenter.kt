/*
 * Submits a finished repair report on behalf of the form activity and shows loading while it
 * waits. On success it opens the result page with the returned order and closes the form;
 * otherwise it shows a toast. A flag blocks new submits until the current response arrives, and
 * the call is kept so cancelRequest can stop it.
 */
package com.cydetec.jinggong.sdk.activity.repair.neworder.presenter

import android.os.Bundle

import com.ke.libcore.core.util.ToastUtil2
import com.ke.libcore.support.net.adapter.request.LinkCall
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo
import com.ke.libcore.support.net.factory.RetrofitFactory
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.repair.neworder.CreateRepairOrderActivity
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.REPAIR_ORDER_RESULT
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.RepairOrderResult
import com.cydetec.jinggong.sdk.activity.repair.neworder.bean.RepairReportBean
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService
import com.cydetec.router2.Router

/**
 * 报修单提交
 */

class RepairSubmitOrderPresenter(private var activity: CreateRepairOrderActivity) {
    /**
     * This is set when a request starts and cleared only inside onResponse.
     */
    private var mIsSendingRequest = false
    private var mCall: LinkCall<*>? = null

    fun sendRequest(reportBean:RepairReportBean) {
        // Repeated taps while a submit is pending are ignored, so this presenter has at most one
        // submit call in flight.
        if (mIsSendingRequest) return
        mIsSendingRequest = true

        activity.showLoading()
        val call = RetrofitFactory.createRetrofitService(JingGongApiService::class.java)
            .submitReportOrder(reportBean)
        call.enqueue(object: LinkCallbackAdapter<BaseResultDataInfo<RepairOrderResult>>(){
            override fun onResponse(info: BaseResultDataInfo<RepairOrderResult>?, e: Throwable?, call: LinkCall<*>?) {
                // The flag and the loading state are reset on every response, whether it failed or
                // succeeded, so the user can submit again after an error.
                mIsSendingRequest = false
                activity.hideLoading()
                super.onResponse(info, e, call)

                // A successful reply passes its data as a parcelable to the result route and then
                // finishes the form. A failed reply shows the server message, and a null reply
                // shows a generic error.
                if (info != null && info.isSuccess()) {
                    val bundle = Bundle()
                    bundle.putParcelable(REPAIR_ORDER_RESULT, info.data)
                    Router.create("beikejinggong://decorate/repair/result").with(bundle).navigate(activity)
                    activity.finish()
                } else if (info != null) {
                    ToastUtil2.show(info.message)
                } else {
                    ToastUtil2.show(R.string.something_wrong)
                }
            }
        })
        // The call is stored after enqueue so cancelRequest can reach the latest request.
        mCall = call
    }

    fun cancelRequest() {
        mCall?.cancel()
    }
}
