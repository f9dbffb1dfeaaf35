/*
 * Shows a project's invoice list as a pull-to-refresh recycler with one row layout per invoice
 * state. onCreate reads the projectId extra, builds an adapter over dataList with a wrap
 * registered for each type constant, then creates InvoicePresenter with the recycler view and that
 * id and loads once. Later resumes reload the list, and a successful void reported by the invoiced
 * row wrap triggers refreshData(false).
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice

import android.os.Bundle
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ke.libcore.base.support.base.BaseActivity
import com.ke.libcore.base.support.widget.JGTitleBar
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.mine.invoice.wrap.InvalidInvoiceWrap
import com.cydetec.jinggong.sdk.activity.mine.invoice.wrap.InvoicedInvoiceWrap
import com.cydetec.jinggong.sdk.activity.mine.invoice.wrap.InvoicingInvoiceWrap
import com.cydetec.jinggong.sdk.activity.mine.invoice.wrap.NotStartInvoiceWrap

/**
 * <pre>
 *     desc   : 发票列表页
 * </pre>
 */
class InvoiceActivity : BaseActivity() {
    /**
     * Created in initView and null before then, hence the safe calls in onResume and in the
     * listener.
     */
    private var invoicePresenter: InvoicePresenter? = null

    private val dataList: MutableList<MultiItemEntity> by lazy {
        mutableListOf<MultiItemEntity>()
    }

    /**
     * Stays empty when the extra is absent; InvoicePresenter then falls back to the current
     * project order id.
     */
    private var projectId: String = ""

    // 是否第一次打开
    private var isFirstOpen = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_invoice)

        initIntent()
        initView()
    }

    private fun initIntent(){
        projectId = intent?.extras?.getString("projectId") ?: ""
    }

    private fun initView() {
        findViewById<JGTitleBar>(R.id.jg_titlebar)
            .setupStatusBar(this, true)
            .setBarBackgroundWhite()
            .setStyle(JGTitleBar.Style.STYLE_WHITE)

        val pullRefreshRecycle = findViewById<PullRefreshRecycleView>(R.id.recycleview)
        pullRefreshRecycle.setEnableRefresh(true)

        RecyCommonAdapterType<MultiItemEntity, BaseViewHolder>(dataList).run {
            addViewObtains(TYPE_INVOICE_NOT_START, NotStartInvoiceWrap(this@InvoiceActivity))
            addViewObtains(TYPE_INVOICE_INVOICING, InvoicingInvoiceWrap(this@InvoiceActivity))
            InvoicedInvoiceWrap<MultiItemEntity, BaseViewHolder>(this@InvoiceActivity).apply {
                invalidInvoiceListener = invalidListener
            }.let {
                addViewObtains(TYPE_INVOICE_INVOICED, it)
            }

            addViewObtains(TYPE_INVOICE_INVALID, InvalidInvoiceWrap(this@InvoiceActivity))

            pullRefreshRecycle.setAdapter(this)

            // Built after the adapter is attached; the presenter gets the same recycler view as
            // pullRefreshRecycle and starts the first load here.
            invoicePresenter = InvoicePresenter(findViewById(R.id.recycleview), projectId).apply {
                refreshData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped on the resume right after onCreate, which has already loaded, so the first
        // display fetches only once.
        if (!isFirstOpen) {
            // 刷新发票申请列表
            invoicePresenter?.refreshData()
        }
        isFirstOpen = false
    }

    /**
     * Initialized during construction, before onCreate runs, so it is already set when initView
     * hands it to the invoiced wrap even though it is declared below.
     */
    private val invalidListener = object : InvoicedInvoiceWrap.OnInvalidListener {
        override fun invalidSuccess() {
            // 刷新发票申请列表
            invoicePresenter?.refreshData(false)
        }

        override fun invalidFailed() {}
    }
}
