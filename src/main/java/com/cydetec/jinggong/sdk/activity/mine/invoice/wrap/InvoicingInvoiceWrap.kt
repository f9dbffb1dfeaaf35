/*
 * Binds one row of an invoice that is being issued. After the base binding, its only button passes
 * the invoice id to the base class's getInvoiceUrlAndJump.
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice.wrap

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ke.libcore.base.support.base.BaseActivity
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.InvoicingInvoiceBean

/**
 * Desc: 开票中
 */
class InvoicingInvoiceWrap<T : MultiItemEntity, V : BaseViewHolder>(activity: BaseActivity) : BaseInvoiceWrap<T, V>(activity) {

    override fun layout(): Int = R.layout.invoice_invoicing_wrap

    override fun bindViewHolder(helper: V, data: T?, position: Int) {
        super.bindViewHolder(helper, data, position)
        // A null item gets only the base binding and no click listener.
        if (data == null) return
        // Assumes the adapter sends only InvoicingInvoiceBean items here. Any other type throws
        // ClassCastException.
        val bean = data as InvoicingInvoiceBean
        // 跳转开票
        helper.getView<View>(R.id.tv_invoicing).setOnClickListener { getInvoiceUrlAndJump(bean.invoiceId) }
    }

}
