/*
 * Binds one row of an issued invoice in a multi-type list. It sets up two buttons. One button
 * voids the invoice: it asks for confirmation first, then sends the void request with a loading
 * dialog showing, and reports the result by toast and through OnInvalidListener. The other button
 * opens the invoice by passing its id to the base class's getInvoiceUrlAndJump. One
 * LoadingProgressDialog is created on first use and kept in progressDialog for later requests.
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice.wrap

import android.content.DialogInterface
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ke.libcore.base.support.base.BaseActivity
import com.ke.libcore.core.ui.dialog.ConfirmDialog
import com.ke.libcore.core.ui.progress.LoadingProgressDialog
import com.ke.libcore.core.util.ToastUtil2
import com.ke.libcore.support.net.adapter.request.LinkCall
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo
import com.ke.libcore.support.net.factory.RetrofitFactory
import com.ke.skel.app.AppResourceUtils
import com.ke.skel.extension.isNotNullOrBlank
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.InvoicedInvoiceBean
import com.cydetec.jinggong.sdk.base.net.bean.mine.invoice.InvalidResultBean
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService

/**
 * Desc: 已开票
 */
class InvoicedInvoiceWrap<T : MultiItemEntity, V : BaseViewHolder>(val activity: BaseActivity) : BaseInvoiceWrap<T, V>(activity) {

    /**
     * Created lazily in invalidInvoice and reused by every later void request from this wrap.
     */
    private var progressDialog: LoadingProgressDialog? = null
    /**
     * May stay null. The result is then shown only as a toast.
     */
    var invalidInvoiceListener: OnInvalidListener? = null

    override fun layout(): Int = R.layout.invoice_invoiced_wrap

    override fun bindViewHolder(helper: V, data: T?, position: Int) {
        super.bindViewHolder(helper, data, position)
        if (data == null) return
        // Assumes the adapter sends only InvoicedInvoiceBean items to this wrap. Any other type
        // throws ClassCastException.
        val bean = data as InvoicedInvoiceBean
        // 作废发票
        helper.getView<View>(R.id.tv_invalid_invoice).setOnClickListener { confirmInvalid(bean.invoiceId) }
        // 打开发票
        helper.getView<View>(R.id.tv_open_invoice).setOnClickListener { getInvoiceUrlAndJump(bean.invoiceId) }
    }

    /**
     * 作废确认弹窗
     */
    internal fun confirmInvalid(invoiceId: String) {
        // Cancel only closes the dialog. The network request starts only from the confirm button.
        ConfirmDialog.create(activity, AppResourceUtils.getString(R.string.invoice_invalid_confirm_title),
                AppResourceUtils.getString(R.string.invoice_invalid_confirm_text),
                AppResourceUtils.getString(R.string.cancel), DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() },
                AppResourceUtils.getString(R.string.confirm), DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            invalidInvoice(invoiceId)
        }).show()
    }

    /**
     * 作废发票
     */
    private fun invalidInvoice(invoiceId: String) {
        if (progressDialog == null) {
            progressDialog = LoadingProgressDialog(activity)
        }
        progressDialog?.show()
        RetrofitFactory.createRetrofitService(JingGongApiService::class.java).invalidInvoice(invoiceId)
                .enqueue(object : LinkCallbackAdapter<BaseResultDataInfo<InvalidResultBean>>() {
                    override fun onResponse(
                            bean: BaseResultDataInfo<InvalidResultBean>?,
                            error: Throwable?,
                            call: LinkCall<*>?
                    ) {
                        // Skips dismissing while the activity is finishing or destroyed, because
                        // its window may already be gone.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            progressDialog?.dismiss()
                        }
                        super.onResponse(bean, error, call)
                        // Success needs a non-null bean, isSuccess and non-null data together.
                        if (bean != null && bean.isSuccess && bean.data != null) {
                            // Falls through to the error toast only when writeOffMessage is missing
                            bean.data?.writeOffMessage?.let {
                                ToastUtil2.toast(it)
                                invalidInvoiceListener?.invalidSuccess()
                                // Makes the let return a non-null value.
                                // invalidInvoiceListener?.invalidSuccess() returns null when no
                                // listener is set, which would also run the elvis branch and show
                                // the error toast after the success toast.
                                Unit
                            } ?: run {
                                ToastUtil2.toast(R.string.request_error)
                                invalidInvoiceListener?.invalidFailed()
                            }
                        } else if (bean != null && bean.code == 7001) {
                            val message = bean.message
                            if (message != null && message.isNotNullOrBlank()) {
                                ToastUtil2.toast(bean.message)
                            } else {
                                ToastUtil2.toast(R.string.request_error)
                            }
                            invalidInvoiceListener?.invalidFailed()
                        } else {
                            ToastUtil2.toast(R.string.request_error)
                            invalidInvoiceListener?.invalidFailed()
                        }
                    }
                })
    }

    /**
     * Each response calls exactly one of these two methods, and only when a listener is set.
     */
    interface OnInvalidListener {
        fun invalidSuccess()

        fun invalidFailed()
    }
}
