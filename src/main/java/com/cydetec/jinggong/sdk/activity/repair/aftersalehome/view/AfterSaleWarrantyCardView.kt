/*
 * Renders a warranty card with a background image, a title, an action button and a vertical list
 * of card items, all filled from one AfterSaleHomeBean.Card. The constructors inflate the layout
 * into this view and look up its child views once, and bindData must then be called to fill them.
 * Passing null to bindData hides the whole card. The inner adapter turns the card's item list into
 * rows, styles each status label by its numeric status and hides the divider under the final row.
 */
package com.cydetec.jinggong.sdk.activity.repair.aftersalehome.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ke.libcore.base.MyApplication
import com.ke.libcore.base.support.route.JingGongRoute
import com.ke.libcore.core.util.CollectionUtil2
import com.ke.libcore.core.widget.roundedImg.RoundedImageView
import com.cydetec.imageloader2.loader.LJImageLoader
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.bean.AfterSaleHomeBean

class AfterSaleWarrantyCardView : RelativeLayout {

    /**
     * These child references are filled by init() from the inflated layout and stay null if an id
     * is missing, which is why every later access uses a safe call.
     */
    private var aftersale_card_layout: RelativeLayout? = null
    private var aftersale_card_bg: RoundedImageView? = null
    private var aftersale_card_btn: TextView? = null
    private var tvTitle: TextView? = null
    private var recyclerView: RecyclerView? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        // Passing this as the root attaches the layout to this view, so the returned view is this
        // and the lookups below search the inflated children.
        val view: View = RelativeLayout.inflate(
                context,
                R.layout.activity_aftersale_warranty_card,
                this
        )
        aftersale_card_layout = view.findViewById(R.id.aftersale_card_layout)
        aftersale_card_bg = view.findViewById(R.id.aftersale_card_bg)
        aftersale_card_btn = view.findViewById(R.id.aftersale_card_btn)
        tvTitle = view.findViewById(R.id.tv_title)
        recyclerView = view.findViewById(R.id.recyclerView)
        val manager = LinearLayoutManager(
                MyApplication.getInstance()
        )
        manager.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = manager
    }

    /**
     * A null card hides the view. Otherwise the view is made visible again and every field is
     * overwritten, so the same instance can be rebound.
     */
    fun bindData(bean: AfterSaleHomeBean.Card?) {
        if (bean == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        //title
        tvTitle?.text = bean.title

        //btn
        aftersale_card_btn?.text = bean.buttonText

        //bg
        LJImageLoader.with(MyApplication.getInstance())
                .url(bean.warrantyCardImageUrl)
                .into(aftersale_card_bg)

        //btn
        aftersale_card_btn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener captures this bean, so each bind replaces the click target with the
                // latest schema.
                JingGongRoute.openScheme(context, bean.schema)
            }
        })

        // A new adapter is set only for a non-empty list. With a null or empty list, whatever
        // adapter was set before stays in place.
        if (CollectionUtil2.isNotEmpty(bean.list)) {
            val adapter = RecyclerViewAdapter(recyclerView?.context, bean.list)
            adapter.notifyDataSetChanged()
            recyclerView?.adapter = adapter
        }
    }

    /**
     * Rows read the list by position. A null list yields zero rows through getItemCount.
     */
    inner class RecyclerViewAdapter(private val context: Context?, private val data: List<AfterSaleHomeBean.CardItem>?) : RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>() {

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_aftersale_warrantyhome_card_item, viewGroup, false))
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
            val item: AfterSaleHomeBean.CardItem? = data?.get(i)
            viewHolder.aftersale_carditem_name?.text = item?.name

            // The status label appears only when its text is non-empty. Status 1 and 2 choose a
            // text colour and background; any other status keeps the styling the recycled holder
            // already had.
            if (!TextUtils.isEmpty(item?.statusText)) {
                viewHolder.aftersale_carditem_status?.visibility = View.VISIBLE
                viewHolder.aftersale_carditem_status?.text = item?.statusText
                if (item?.status == 1) {
                    // The ARGB hex is parsed as a Long because values with a high alpha byte
                    // exceed Int.MAX_VALUE. toInt keeps the same 32 bits, so "FF999999" becomes
                    // 4288256409 and then -6710887, which is the colour int that setTextColor
                    // expects.
                    viewHolder.aftersale_carditem_status?.setTextColor("FFF1D3A1".toLong(16).toInt())
                    viewHolder.aftersale_carditem_status?.setBackgroundResource(R.drawable.radius_2_color_black)
                }
                else if (item?.status == 2) {
                    viewHolder.aftersale_carditem_status?.setTextColor("FF999999".toLong(16).toInt())
                    viewHolder.aftersale_carditem_status?.setBackgroundResource(R.drawable.radius_2_color_ededed)
                }
            } else {
                viewHolder.aftersale_carditem_status?.visibility = View.GONE
            }
            viewHolder.aftersale_carditem_desc?.text = item?.infoText
            viewHolder.aftersale_carditem_time?.text = item?.duration
            viewHolder.aftersale_carditem_unit?.text = item?.unit

            //最后一条隐藏分割线
            if (data?.lastOrNull() == item) {
                viewHolder.aftersale_carditem_divider?.visibility = View.INVISIBLE
            }
            else {
                viewHolder.aftersale_carditem_divider?.visibility = View.VISIBLE
            }
        }

        override fun getItemCount(): Int {
            return data?.size ?: 0
        }

        /**
         * Each holder looks up its views once, so bound rows reuse these references instead of
         * searching again.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var aftersale_carditem_name: TextView? = itemView.findViewById(R.id.aftersale_carditem_name)
            var aftersale_carditem_status: TextView? = itemView.findViewById(R.id.aftersale_carditem_status)
            var aftersale_carditem_desc: TextView? = itemView.findViewById(R.id.aftersale_carditem_desc)
            var aftersale_carditem_time: TextView? = itemView.findViewById(R.id.aftersale_carditem_time)
            var aftersale_carditem_unit: TextView? = itemView.findViewById(R.id.aftersale_carditem_unit)
            var aftersale_carditem_divider: View? = itemView.findViewById(R.id.aftersale_carditem_divider)
        }

    }
}
