/*
 * A RelativeLayout that shows a charge standard block: a title, a notice text with an icon, an
 * optional button that opens a scheme, and a vertical list of rows with name, price and unit.
 * Construction inflates the layout and caches the child views in init, and bindData must then be
 * called to fill them; given null, it hides the whole block. Each bindData with a non-empty list
 * builds a new inner RecyclerViewAdapter over that list, and its ViewHolder caches the three row
 * TextViews. Most methods first ask PatchProxy, through changeQuickRedirect, whether the call is
 * handled, and return early if it is.
 */
package com.cydetec.jinggong.sdk.activity.repair.aftersalehome.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ke.libcore.base.MyApplication
import com.ke.libcore.base.support.route.JingGongRoute
import com.ke.libcore.core.util.CollectionUtil2
import com.cydetec.imageloader2.loader.LJImageLoader
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.bean.AfterSaleHomeBean
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 售后首页收费标准View
 */
class AfterSaleWarrantyChargeStandarView : RelativeLayout {
    /**
     * Both constructors call init, so the child views exist whichever constructor is used; attrs
     * is only passed on to super.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * These stay null until init runs, and stay null if PatchProxy handles init, which is why
     * every later access uses a safe call.
     */
    private var tvTitle: TextView? = null
    private var aftersale_chargestandar_morebutton: TextView? = null
    private var chargestandar_icon: ImageView? = null
    private var chargestandar_desc: TextView? = null
    private var recyclerView: RecyclerView? = null

    private fun init() {
        // When PatchProxy reports the call handled, nothing is inflated and every cached view
        // below stays null.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18696, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Passing this as the root attaches the inflated layout to this view, so rootView is this
        // view and the lookups below search its new children.
        val rootView = RelativeLayout.inflate(context, R.layout.activity_aftersale_warranty_chargestandar, this)
        tvTitle = rootView.findViewById<TextView>(R.id.tv_title)
        aftersale_chargestandar_morebutton = rootView.findViewById<TextView>(R.id.aftersale_chargestandar_morebutton)
        chargestandar_icon = rootView.findViewById<ImageView>(R.id.chargestandar_icon)
        chargestandar_desc = rootView.findViewById<TextView>(R.id.chargestandar_desc)
        recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        // The layout manager is built with the application context, not the view's context;
        // vertical orientation stacks the rows top to bottom.
        val mLayoutManager = LinearLayoutManager(MyApplication.getInstance())
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        recyclerView?.setLayoutManager(mLayoutManager)
    }


    fun bindData(bean: AfterSaleHomeBean.ChargeStandard?) {
        if (PatchProxy.proxy(arrayOf<Any?>(bean), this, changeQuickRedirect, false, 18697, arrayOf(AfterSaleHomeBean.ChargeStandard::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null bean removes the block from layout with GONE and leaves earlier bound text, icon
        // and rows as they were; a non-null bean makes it VISIBLE again, so a hidden block can be
        // rebound.
        if (bean == null) {
            setVisibility(View.GONE)
            return
        } else {
            setVisibility(View.VISIBLE)
        }
        tvTitle?.setText(bean.title)
        chargestandar_desc?.setText(bean.notice)

        // A null or empty buttonText hides the button. Otherwise a new listener replaces any
        // earlier one and captures this bean, so after a rebind a click opens the newest schema.
        if (!TextUtils.isEmpty(bean.buttonText)) {
            aftersale_chargestandar_morebutton?.setText(bean.buttonText)
            aftersale_chargestandar_morebutton?.setVisibility(View.VISIBLE)

            aftersale_chargestandar_morebutton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (PatchProxy.proxy(arrayOf<Any>(v), this, changeQuickRedirect, false, 18703, arrayOf(View::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // A return value of 1 from the analytics bridge consumes the click, and no
                    // scheme is opened.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return
                    // context here is this view's own context, not the adapter's.
                    JingGongRoute.openScheme(context, bean.schema)
                }
            })
        } else {
            aftersale_chargestandar_morebutton?.setVisibility(View.GONE)
        }

        // The icon is loaded from noticeIcon into the cached icon view, with the application
        // context.
        LJImageLoader.with(MyApplication.getInstance()).url(bean.noticeIcon).into(chargestandar_icon)

        // Rows are rebuilt only for a non-empty list. A null or empty list clears the adapter the
        // RecyclerView already has.
        if (CollectionUtil2.isNotEmpty(bean.list)) {
            // The adapter keeps a reference to bean.list rather than a copy, and inflates its rows
            // with the RecyclerView's context.
            val adapter = RecyclerViewAdapter(recyclerView?.context, bean.list)
            adapter.notifyDataSetChanged()
            recyclerView!!.setAdapter(adapter)
        } else {
            recyclerView?.setAdapter(null)
        }
    }


    /**
     * An inner class, so each adapter also holds a reference to the view that created it; a null
     * data list shows zero rows.
     */
    inner class RecyclerViewAdapter(private val context: Context?, private val data: List<AfterSaleHomeBean.ChargeStandardItem>?)
        : RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>() {

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            // When PatchProxy handles the call, its result is cast and returned as the ViewHolder.
            val result = PatchProxy.proxy(arrayOf(viewGroup, i), this, changeQuickRedirect, false, 18700, arrayOf(ViewGroup::class.java, Integer.TYPE), ViewHolder::class.java)
            if (result.isSupported) {
                return result.result as ViewHolder
            }


            // The parent is passed so its layout params apply to the row, but attachToRoot is
            // false because RecyclerView attaches rows itself.
            val view = LayoutInflater.from(context).inflate(R.layout.activity_aftersale_warrantyhome_chargestandar_item, viewGroup, false)
            val viewHolder = ViewHolder(view)
            return viewHolder
        }


        override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
            AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, i)
            if (PatchProxy.proxy(arrayOf(viewHolder, i), this, changeQuickRedirect, false, 18701, arrayOf(ViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }

            // With null data the row texts are set to null; getItemCount returns 0 in that case,
            // so this path is only reached if the count is taken over by PatchProxy.
            val bean = if (null != data) data.get(i) else null
            viewHolder?.aftersale_chargestandar_item_name?.setText(bean?.name)
            viewHolder?.aftersale_chargestandar_item_price?.setText(bean?.price)
            viewHolder?.aftersale_chargestandar_item_unit?.setText(bean?.unit)
        }

        override fun getItemCount(): Int {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18702, arrayOf<Class<*>>(), Integer.TYPE)
            if (result.isSupported) {
                return result.result as Int
            }


            return if (null != data) data.size else 0
        }

        /**
         * Looks up the three row TextViews once for each row view, so binding does not repeat
         * findViewById.
         */
        inner class ViewHolder : RecyclerView.ViewHolder {
            var aftersale_chargestandar_item_name: TextView? = null
            var aftersale_chargestandar_item_price: TextView? = null
            var aftersale_chargestandar_item_unit: TextView? = null

            constructor(itemView: View) : super(itemView) {
                aftersale_chargestandar_item_name = itemView.findViewById<TextView>(R.id.aftersale_chargestandar_item_name)
                aftersale_chargestandar_item_price = itemView.findViewById<TextView>(R.id.aftersale_chargestandar_item_price)
                aftersale_chargestandar_item_unit = itemView.findViewById<TextView>(R.id.aftersale_chargestandar_item_unit)
            }
        }
    }

    companion object {


        /**
         * One redirect shared by all instances of this view and of its adapter; it is null by
         * default and is passed to every PatchProxy.proxy call in this file.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
