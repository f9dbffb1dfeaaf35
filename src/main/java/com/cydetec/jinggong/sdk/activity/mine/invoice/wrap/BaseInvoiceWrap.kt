/*
 * Binds the fields shared by every invoice row and fetches an invoice link to open. bindViewHolder
 * fills in the trade name and the price, and shows an explanation icon that opens a confirm
 * dialog. getInvoiceUrlAndJump shows a loading dialog and requests the URL for an invoice id
 * through JingGongApiService. On success it opens the URL as a scheme; on failure it shows a
 * toast. The explanation dialog, its text and the loading dialog are fields of the wrap, so every
 * row bound by one wrap instance shares them.
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice.wrap

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ke.libcore.base.support.base.BaseActivity
import com.ke.libcore.core.ui.dialog.ConfirmDialog
import com.ke.libcore.core.ui.dialog.CustomDialog
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion
import com.ke.libcore.core.ui.progress.LoadingProgressDialog
import com.ke.libcore.core.util.ToastUtil2
import com.ke.libcore.support.net.adapter.request.LinkCall
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo
import com.ke.libcore.support.net.factory.RetrofitFactory
import com.ke.libcore.support.route.RouteNavigator
import com.ke.skel.app.AppResourceUtils
import com.ke.skel.extension.gone
import com.ke.skel.extension.isNotNullOrBlank
import com.ke.skel.extension.visible
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.BaseInvoiceListBean
import com.cydetec.jinggong.sdk.base.net.bean.mine.invoice.InvoiceUrlBean
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge

abstract class BaseInvoiceWrap<T : MultiItemEntity, V : BaseViewHolder> (val baseActivity: BaseActivity) : RecyBaseViewObtion<T, V>(){


    /**
     * Shared by all rows; it is only rebuilt when a different explanation text is shown.
     */
    var customDialog: CustomDialog? = null
    /**
     * Holds the text customDialog was built with, so a click can tell whether the dialog can be
     * reused.
     */
    private var customDialogText: String? = null
    /**
     * Created on the first URL request and reused by later ones.
     */
    private var progressDialog: LoadingProgressDialog? = null

    override fun bindViewHolder(helper: V, data: T?, position: Int) {

        if (null == data){
            return
        }
        // The cast throws ClassCastException if the row is not a BaseInvoiceListBean, so
        // subclasses may only bind such rows.
        val invoiceAdapter = data as BaseInvoiceListBean

        // A blank trade name clears the text the view already holds.
        if (invoiceAdapter.tradeName?.isNotNullOrBlank() == true){
            helper.getView<TextView>(R.id.tv_trade_name).text = invoiceAdapter.tradeName
        } else {
            helper.getView<TextView>(R.id.tv_trade_name).text = ""
        }
        // A blank explanation hides the icon, so a recycled view keeps no stale click target
        // visible.
        if (invoiceAdapter.invoiceExplain?.isNotNullOrBlank() == true){
            helper.getView<View>(R.id.img_desc).visible()
            // The listener captures this row's bean, and each bind replaces the listener left by
            // the view's previous row.
            helper.getView<View>(R.id.img_desc).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The analytics bridge returning 1 swallows the click, and no dialog is shown.
                    if (AnalyticsEventsBridge.onViewClick(v, this) == 1) return
                    // The dialog is rebuilt when the explanation text changes and reused otherwise.
                    if (customDialog == null || customDialogText != invoiceAdapter.invoiceExplain) {
                        customDialogText = invoiceAdapter.invoiceExplain
                        customDialog = ConfirmDialog.create(baseActivity, invoiceAdapter.invoiceExplain,
                            AppResourceUtils.getString(R.string.appointment_know)) { dialog, which ->
                            if (AnalyticsEventsBridge.onDialogButtonClick(dialog, which) == 1) return@create
                            // The dialog is dismissed only while the activity is alive, so a
                            // dismiss is never sent to a finished window.
                            if (!baseActivity.isDestroyed && !baseActivity.isFinishing) {
                                dialog.dismiss()
                            }
                        }
                    }

                    customDialog?.show()
                }
            })
        }else{
            helper.getView<View>(R.id.img_desc).gone()
        }
        if (invoiceAdapter.invoiceAmount?.isNotNullOrBlank() == true){
            // Prefixes the yen sign U+00A5 to the amount, so "12.50" is shown as "¥12.50".
            helper.getView<TextView>(R.id.tv_trade_price).text = '\u00A5' + invoiceAdapter.invoiceAmount
        } else {
            helper.getView<TextView>(R.id.tv_trade_price).text = ""
        }
    }

    fun getInvoiceUrlAndJump(invoiceId : String){
        //根据 invoiceId 获取URl
        if (progressDialog == null) {
            progressDialog = LoadingProgressDialog(baseActivity)
        }
        progressDialog?.show()
        RetrofitFactory.createRetrofitService(JingGongApiService::class.java)
            .getInvoiceUrl(invoiceId)
            .enqueue(object :
                LinkCallbackAdapter<BaseResultDataInfo<InvoiceUrlBean>>() {
                override fun onResponse(
                    info: BaseResultDataInfo<InvoiceUrlBean>?,
                    throwable: Throwable?,
                    call: LinkCall<*>?
                ) {
                    // The loading dialog is dismissed only if the activity is still alive, since
                    // the response can arrive after the screen has closed.
                    if (!baseActivity.isFinishing && !baseActivity.isDestroyed) {
                        progressDialog?.dismiss()
                    }
                    // The adapter's own handling runs after the dialog is dismissed and before the
                    // result is inspected.
                    super.onResponse(info, throwable, call)
                    if (info != null && info.isSuccess() && info.data != null) {
                        var invoiceUrl = info.data?.invoiceUrl
                        // A null URL shows the generic error, while a blank non-null URL neither
                        // navigates nor shows a toast.
                        if (invoiceUrl != null) {
                            if (invoiceUrl.isNotNullOrBlank()){
                                RouteNavigator.openScheme(
                                    baseActivity,
                                    invoiceUrl
                                )
                            }
                        } else {
                            ToastUtil2.toast(R.string.request_error)
                        }
                    } else if (info != null && info.code == 7001) {
                        // show the message sent by the server, if any
                        val message = info.message
                        if (message != null && message.isNotNullOrBlank()) {
                            ToastUtil2.toast(info.message)
                        } else {
                            ToastUtil2.toast(R.string.request_error)
                        }
                    } else {
                        // Covers a null info, as after a network failure, and any other
                        // non-success code.
                        ToastUtil2.toast(R.string.request_error)
                    }
                }

            })
    }

}
