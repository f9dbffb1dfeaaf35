/*
 * Binds invalid-invoice rows using the invoice_invalid_wrap layout. It first runs the shared base
 * binding for name, price and explanation, then makes the tv_invalid view show a fixed toast when
 * tapped.
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice.wrap

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ke.libcore.base.support.base.BaseActivity
import com.ke.libcore.core.util.ToastUtil2
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.InvalidInvoiceBean
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge

class InvalidInvoiceWrap<T : MultiItemEntity, V : BaseViewHolder>(activity: BaseActivity) :
    BaseInvoiceWrap<T, V>(activity) {


    override fun layout(): Int {
        return R.layout.invoice_invalid_wrap
    }

    override fun bindViewHolder(helper: V, data: T?, position: Int) {
        // The base binding runs first and returns early on null data, so the null check below
        // repeats that guard for this method.
        super.bindViewHolder(helper, data, position)

        if (null == data){
            return
        }

        // The cast throws ClassCastException if the row is not an InvalidInvoiceBean.
        val invoiceAdapter = data as InvalidInvoiceBean

        helper.getView<View>(R.id.tv_invalid).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // When the analytics bridge returns 1, the tap ends here and no toast appears.
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1) return

                ToastUtil2.show(R.string.invoice_invalid_toast)
            }
        })
    }
}
