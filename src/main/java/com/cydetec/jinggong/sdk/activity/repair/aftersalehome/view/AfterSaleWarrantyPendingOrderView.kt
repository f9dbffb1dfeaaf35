/*
 * Shows a titled, sideways-scrolling list of pending after-sale warranty orders as a
 * RelativeLayout card. bindData hides the card for a null bean; otherwise it measures one item
 * layout to fix the list height, stores the order id and installs an adapter over the order list.
 * Each bound item sizes itself from the screen width, sets margins by position, shows up to two
 * info lines, and can show a button. That button fetches a virtual phone number through callWork
 * and opens a call popup. Items with a schema open it through the route helper.
 */
package com.cydetec.jinggong.sdk.activity.repair.aftersalehome.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ke.libcore.base.MyApplication
import com.ke.libcore.base.support.route.JingGongRoute
import com.ke.libcore.core.util.CollectionUtil2
import com.ke.libcore.core.util.ToastUtil2
import com.ke.libcore.support.net.adapter.request.LinkCall
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo
import com.ke.libcore.support.net.factory.RetrofitFactory
import com.ke.skel.app.AppResourceUtils
import com.ke.skel.extension.gone
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view.WBCallPopWindow
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.bean.AfterSaleHomeBean
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.bean.AfterSaleVirtualPhoneBean
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService

class AfterSaleWarrantyPendingOrderView : RelativeLayout {

    private var tvTitle: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Height of one measured item layout, applied as the list's height in bindData. Nullable
     * because it is read through a safe call.
     */
    private var recycleHeight: Int? = 0
    /**
     * Set by bindData and read by the item button listeners only when clicked, so a later bindData
     * call changes the id sent for items already bound.
     */
    private var projectOrderId: String? = null

    /**
     * Each constructor runs init, so the child views exist before bindData is called.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // find its children.
        val contentView = inflate(context, R.layout.activity_aftersale_warranty_pendingorder, this)
        tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
        recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        // Horizontal orientation makes the orders scroll sideways. The layout manager is built
        // with the application context.
        val layoutManager = LinearLayoutManager(MyApplication.getInstance())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView?.layoutManager = layoutManager
    }

    /**
     * A null bean hides the whole card. A null or empty orderList keeps the card and its title
     * visible but removes the list adapter.
     */
    fun bindData(bean: AfterSaleHomeBean.PendingOrder?, orderId: String?) {
        if (bean == null) {
            visibility = View.GONE
            return
        }
        // Measure one item layout to size the list's height
        val view = LayoutInflater.from(context).inflate(R.layout.activity_aftersale_warrantyhome_pendingorder, null)
        // The item is measured before any data is bound, with an exact width of one pixel and a
        // height capped at 100000 px, so the height reflects the layout's default content.
        view?.measure(View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST))
        recycleHeight = view?.measuredHeight

        this.projectOrderId = orderId
        visibility = View.VISIBLE
        tvTitle?.text = bean.title
        if (CollectionUtil2.isNotEmpty(bean.orderList)){
            val adapter = RecyclerViewAdapter(recyclerView?.context, bean.orderList)
            recyclerView?.adapter = adapter
            val layoutParams = recyclerView?.layoutParams
            // The list takes the measured item height; inflate returns a view here, so the value
            // is set.
            layoutParams?.height = recycleHeight!!
        } else {
            recyclerView?.adapter = null
        }
    }

    /**
     * Requests a virtual number for the business key and project order id. When data is returned,
     * the popup is anchored to the clicked view's root and shows the formatted number and title. A
     * missing entity or data, including a failed request, only shows a toast.
     */
    private fun callWork(v: View, businessKey: String?, projectOrderId: String?) {
        RetrofitFactory.createRetrofitService(JingGongApiService::class.java)
                .afterSaleVirtualPhone(businessKey, projectOrderId)
                .enqueue(object : LinkCallbackAdapter<BaseResultDataInfo<AfterSaleVirtualPhoneBean>>() {
                    override fun onResponse(entity: BaseResultDataInfo<AfterSaleVirtualPhoneBean>?, throwable: Throwable?, call: LinkCall<*>?) {
                        if (entity?.data != null) {
                            val callPopWindow = WBCallPopWindow(context)
                            val virtualPhone = entity.data?.phone
                            val virtualPhoneTips = context.resources.getString(R.string.call_number, virtualPhone)
                            callPopWindow.show(v.rootView, virtualPhoneTips, entity.data?.title, virtualPhone)
                        } else {
                            ToastUtil2.toast("获取电话失败")
                        }
                    }
                })
    }

    inner class RecyclerViewAdapter(
            private val context: Context?,
            private val data: List<AfterSaleHomeBean.PendingOrderItem>?
    ) : RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>() {

        override fun onBindViewHolder(holder: ViewHolder, i: Int) {
            // Pixel sizes are recomputed on every bind from dp values and the screen width.
            val itemTitleRightMainginBig = AppResourceUtils.dpToPx(210).toInt()
            val itemTitleRightMainginSmall = AppResourceUtils.dpToPx(130).toInt()
            val statusIconWidth = AppResourceUtils.dpToPx(40).toInt()
            val itemWidth = AppResourceUtils.getScreenWidth() - AppResourceUtils.dpToPx(10).toInt()
            val itemPadding = AppResourceUtils.dpToPx(20).toInt()

            val item = data?.get(i)
            item?.let {

                val layoutParams = holder.itemView?.layoutParams
                // The first card is screen width minus 10dp; later cards are 20dp narrower. At 3
                // px per dp on a 1080 px screen, that is 1050 px for the first card and 990 px for
                // the rest.
                if (i == 0) {
                    layoutParams?.width = itemWidth
                } else {
                    layoutParams?.width = itemWidth - itemPadding
                }


                val process_layoutParams = holder.layout_aftersale_process?.layoutParams as ViewGroup.MarginLayoutParams
                // A sole or first card gets 20dp on the left. Later cards get no left margin, so
                // the gap between cards comes only from each card's 10dp right margin.
                if (data!!.size <= 1) {
                    process_layoutParams.rightMargin = itemPadding / 2
                    process_layoutParams.leftMargin = itemPadding
                } else if (i == 0) {
                    process_layoutParams.leftMargin = itemPadding
                    process_layoutParams.rightMargin = itemPadding / 2
                } else {
                    process_layoutParams.leftMargin = 0
                    process_layoutParams.rightMargin = itemPadding / 2
                }


                val aftersale_pendingorder_infolayout = holder.aftersale_pendingorder_infolayout
                val tvItem0 = aftersale_pendingorder_infolayout?.findViewById<TextView>(R.id.tv_item_0)
                tvItem0?.visibility = View.VISIBLE
                val tvItem1 = aftersale_pendingorder_infolayout?.findViewById<TextView>(R.id.tv_item_1)
                tvItem1?.gone()

                tvItem0?.text = ""
                tvItem1?.text = ""

                holder.aftersale_warranty_ordername?.text = it.typeName
                holder.aftersale_warranty_orderstatus?.text = it.statusName

                if (!TextUtils.isEmpty(it.buttonText)) {
                    holder.aftersale_call_worker?.visibility = View.VISIBLE
                    holder.aftersale_call_worker?.text = it.buttonText
                    // The listener captures this item's business key. It passes the view's current
                    // projectOrderId when clicked.
                    holder.aftersale_call_worker?.setOnClickListener { _ ->
                        callWork(holder.itemView, it.businessKey, projectOrderId)
                    }
                    holder.aftersale_warranty_ordername?.maxWidth = AppResourceUtils.getScreenWidth() - itemTitleRightMainginBig
                    tvItem0?.maxWidth = AppResourceUtils.getScreenWidth() - itemTitleRightMainginBig + statusIconWidth
                    tvItem1?.maxWidth = AppResourceUtils.getScreenWidth() - itemTitleRightMainginBig + statusIconWidth
                } else {
                    holder.aftersale_call_worker?.visibility = View.GONE
                    holder.aftersale_warranty_ordername?.maxWidth = AppResourceUtils.getScreenWidth() - itemTitleRightMainginSmall
                    tvItem0?.maxWidth = AppResourceUtils.getScreenWidth() - itemTitleRightMainginSmall + statusIconWidth
                    tvItem1?.maxWidth = AppResourceUtils.getScreenWidth() - itemTitleRightMainginSmall + statusIconWidth
                }


                // Without a schema, the listener is removed and clicking disabled, so a recycled
                // holder does not keep an earlier item's route.
                if (!TextUtils.isEmpty(it.schema)) {
                    holder.itemView.setOnClickListener { _ ->
                        JingGongRoute.openScheme(context, it.schema)
                    }
                } else {
                    holder.itemView.setOnClickListener(null)
                    holder.itemView.isClickable = false
                }


                if (it.infoList != null) {
                    var first = ""
                    var second = ""
                    if (it.infoList?.size == 1) {
                        first = it.infoList!![0]
                    }
                    if (it.infoList?.size == 2) {
                        first = it.infoList!![0]
                        second = it.infoList!![1]
                    }

                    if (!TextUtils.isEmpty(first)) {
                        tvItem0?.visibility = View.VISIBLE
                        tvItem0?.text = first
                    } else {
                        tvItem0?.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(second)) {
                        tvItem1?.visibility = View.VISIBLE
                        tvItem1?.text = second
                    } else {
                        tvItem1?.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * A null list yields zero items.
         */
        override fun getItemCount(): Int {
            return data?.size ?: 0
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            // Inflating against the parent without attaching gives the item layout params, which
            // onBindViewHolder changes for width and margins.
            val view = LayoutInflater.from(context).inflate(R.layout.activity_aftersale_warrantyhome_pendingorder, viewGroup, false)
            val holder = ViewHolder(view)
            return holder
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            /**
             * Child views are looked up once per holder and reused across binds.
             */
            var layout_aftersale_process: RelativeLayout? = itemView?.findViewById(R.id.layout_aftersale_process)
            var aftersale_warranty_ordername: TextView? = itemView.findViewById(R.id.aftersale_warranty_ordername)
            var aftersale_warranty_orderstatus: TextView? = itemView.findViewById(R.id.aftersale_warranty_orderstatus)
            var aftersale_pendingorder_infolayout: LinearLayout? = itemView.findViewById(R.id.aftersale_pendingorder_infolayout)
            var aftersale_call_worker: TextView? = itemView.findViewById(R.id.aftersale_call_worker)
        }
    }

}
