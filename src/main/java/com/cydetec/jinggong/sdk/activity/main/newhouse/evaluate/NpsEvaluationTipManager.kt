/*
 * Requests evaluation tip data for a project order and shows a dialog for it in the host
 * fragment's activity, no more than once per manager. getEvaluateData enqueues the request. A
 * successful response that carries data stores the bean and calls showNpsEvaluationTipDialog. That
 * method checks that the fragment is added and visible, that the bean has a non-empty schema, and
 * that no dialog has been shown yet. The bean's isNew flag then picks NewHouseCommonEvaluateDialog
 * or NewHouseNpsEvaluationDialog.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.evaluate

import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.ke.libcore.support.net.adapter.request.LinkCall
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo
import com.ke.libcore.support.net.factory.RetrofitFactory
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import android.app.Dialog

class NpsEvaluationTipManager(private val mFragment: Fragment) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    /**
     * Set once a call gets past every check, so each later call returns early.
     */
    private var hasShowEvaluationTipDialog = false
    /**
     * Created at most once, then reused by any later show.
     */
    private var mDialog: Dialog? = null
    private var mEvaluationTipBean: NewHouseNpsEvaluationTipBean? = null

    fun getEvaluateData(projectOrderId: String) {
        if (PatchProxy.proxy(arrayOf<Any>(projectOrderId), this, changeQuickRedirect, false, 16095, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // When createRetrofitService returns null, the safe calls skip the request and nothing
        // happens.
        RetrofitFactory.createRetrofitService<JingGongApiService>(JingGongApiService::class.java)?.getNpsEvaluateData(projectOrderId)
            ?.enqueue(object :
                LinkCallbackAdapter<BaseResultDataInfo<NewHouseNpsEvaluationTipBean>>() {
                override fun onResponse(entity: BaseResultDataInfo<NewHouseNpsEvaluationTipBean>?, throwable: Throwable?, call: LinkCall<*>?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(entity, throwable, call), this, changeQuickRedirect, false, 16097, arrayOf<Class<*>>(BaseResultDataInfo::class.java, Throwable::class.java, LinkCall::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    super.onResponse(entity, throwable, call)
                    // A failure, an unsuccessful result or missing data leaves the stored bean as
                    // it was and shows nothing.
                    if (entity?.data != null && entity.isSuccess) {
                        mEvaluationTipBean = entity.data
                        showNpsEvaluationTipDialog()
                    }

                }
            })
    }

    fun cancelRequest() {
    }

    /**
     * Safe to call again: a call that failed only because the fragment was hidden shows the dialog
     * when repeated after the fragment becomes visible.
     */
    fun showNpsEvaluationTipDialog() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 16096, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // A fragment counts as hidden when it or its parent fragment is hidden.
        val isNotVisibleToUser = mFragment.isHidden || mFragment.parentFragment?.isHidden == true
        val evaluationTipBean = mEvaluationTipBean
        var schemaBean: NewHouseNpsEvaluationTipBean? = null
        schemaBean = mEvaluationTipBean
        if (isNotVisibleToUser ||
            !mFragment.isAdded ||
            evaluationTipBean == null
        ) return
        // A bean without a schema never produces a dialog.
        if (TextUtils.isEmpty(schemaBean?.schema) || hasShowEvaluationTipDialog) return
        val activity = mFragment.activity
        if (mDialog == null && activity != null) {
            // For example, a bean with isNew true gets the bottom-sheet
            // NewHouseCommonEvaluateDialog, and any other bean gets NewHouseNpsEvaluationDialog.
            mDialog =  if (evaluationTipBean.isNew){
                NewHouseCommonEvaluateDialog(activity, evaluationTipBean)
            }else{
                NewHouseNpsEvaluationDialog(activity, evaluationTipBean)
            }
        }
        mDialog?.show()
        hasShowEvaluationTipDialog = true
    }

}
