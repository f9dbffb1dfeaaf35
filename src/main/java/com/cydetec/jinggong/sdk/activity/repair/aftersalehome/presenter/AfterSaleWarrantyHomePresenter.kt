/*
 * Loads the after-sale warranty home data for one project order and renders it into views that
 * already exist in the host activity. `bindData` stores the order id that `sendRequest` sends, and
 * `bindView` hands over the title bar, tab layout, pager and adapter; both should be called before
 * a request finishes. A successful response reaches `execData`, which either builds one problem
 * fragment and tab per common-problem category or moves the header into a plain scroll view when
 * there are none. It then fills the header, pending orders, card, charge standard and operation
 * bar. `mHeaderIndex` is shared between the two branches so the header can be moved back to its
 * old position on a later refresh.
 */
package com.cydetec.jinggong.sdk.activity.repair.aftersalehome.presenter

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ke.libcore.base.MyApplication
import com.ke.libcore.base.support.base.BaseActivity
import com.ke.libcore.base.support.route.JingGongRoute
import com.ke.libcore.base.support.widget.GradientTextView
import com.ke.libcore.base.support.widget.JGTitleBar
import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter
import com.ke.libcore.core.ui.tablayout.TabLayout
import com.ke.libcore.core.util.CollectionUtil2
import com.ke.libcore.support.net.adapter.request.LinkCall
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo
import com.ke.libcore.support.net.factory.RetrofitFactory
import com.ke.skel.extension.gone
import com.ke.skel.extension.visible
import com.cydetec.imageloader2.loader.LJImageLoader
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.bean.AfterSaleHomeBean
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.view.AfterSaleWarrantyCardView
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.view.AfterSaleWarrantyChargeStandarView
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.view.AfterSaleWarrantyHomePagerAdapter
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.view.AfterSaleWarrantyPendingOrderView
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService
import java.util.ArrayList

/**
 * Presenter driven by the base net-state presenter: it issues the request and reacts to the result
 * by locating views through `mActivity.findViewById` on every pass rather than caching them at
 * construction.
 */
class AfterSaleWarrantyHomePresenter(val mActivity: BaseActivity) : NetStatePresenter<AfterSaleHomeBean>(mActivity) {
    private var mTitleBar: JGTitleBar? = null
    private var mTabLayout: TabLayout? = null
    private var mViewPager: ViewPager? = null
    private var mPagerAdapter: AfterSaleWarrantyHomePagerAdapter? = null
    /**
     * Parallel to `tabNames`: fragment i shows the problems of category i, and `initViewPager`
     * only shows the pager when both lists have the same size.
     */
    private var mFragments: MutableList<Fragment>? = null
    /**
     * Tab titles in category order; a category with a null `typeName` adds a fragment but no
     * title, so the two lists then differ in size and the pager is hidden.
     */
    private var tabNames: MutableList<String>? = null
    private var mProjectOrderId: String? = null

    private var coordinator: CoordinatorLayout? = null
    private var layout_xiding: CollapsingToolbarLayout? = null
    private var layout_header_content: LinearLayout? = null
    private var layout_no_common_problem: ScrollView? = null
    /**
     * Position of `layout_header_content` inside `layout_xiding`, recorded before the header is
     * moved out; it stays -1 until that happens, and the header is only moved back when it is 0 or
     * more.
     */
    private var mHeaderIndex: Int = -1
    /**
     * Kept so `initTabs` can unregister the listener it added on an earlier pass before adding a
     * new one, which keeps each refresh from stacking another listener.
     */
    private var mTabSelectedListener: com.google.android.material.tabs.TabLayout.OnTabSelectedListener? = null

    /**
     * Stored as given, null included; `sendRequest` and `initPendingOrder` read it later.
     */
    fun bindData(projectOrderId: String?) {
        this.mProjectOrderId = projectOrderId
    }

    /**
     * Any reference left null turns the matching tab or pager step into a no-op through the safe
     * calls below.
     */
    fun bindView(titlebar: JGTitleBar?, tabLayout: TabLayout?, viewPager: ViewPager?, pagerAdapter: AfterSaleWarrantyHomePagerAdapter?) {
        mTitleBar = titlebar
        mTabLayout = tabLayout
        mViewPager = viewPager
        mPagerAdapter = pagerAdapter
    }

    override fun refreshContentView() {
    }

    /**
     * A fresh service is created on each request, and the call is enqueued asynchronously so
     * `callback` receives the result; the same call object is returned to the base presenter.
     */
    override fun sendRequest(pageNo: Int, callback: LinkCallbackAdapter<BaseResultDataInfo<AfterSaleHomeBean>>): LinkCall<BaseResultDataInfo<AfterSaleHomeBean>> {
        val call = RetrofitFactory.createRetrofitService(JingGongApiService::class.java).afterSaleWarrantyHome(mProjectOrderId)
        call.enqueue(callback)
        return call
    }

    /**
     * The base handling runs first; only a successful result with non-null data is rendered, so a
     * failure or empty body leaves the current views as they are.
     */
    override fun onRequestComplete(result: BaseResultDataInfo<AfterSaleHomeBean>?, throwable: Throwable?, call: LinkCall<*>?) {
        super.onRequestComplete(result, throwable, call)
        if (result != null && result.isSuccess && result.data != null) {
            execData(result.data)
        }
    }

    override fun isDataReady(): Boolean {
        return super.isDataReady()
    }

    /**
     * Rebuilds the page from one response. The list of categories decides which layout is active,
     * and the remaining sections are then filled whatever branch was taken.
     */
    fun execData(afterSaleHomeBean: AfterSaleHomeBean?) {
        // Both lists are created lazily on the first call and reused afterwards.
        if (CollectionUtil2.isEmpty(tabNames)) {
            tabNames = ArrayList()
        }
        if (CollectionUtil2.isEmpty(mFragments)) {
            mFragments = ArrayList()
        } else {
            // On a repeat call the previous fragments are detached from the activity before new
            // ones replace them; `commitAllowingStateLoss` lets this commit even after the
            // activity has saved its state.
            val fragmentManager = mActivity.supportFragmentManager
            mFragments?.forEach { fragment ->
                fragmentManager.beginTransaction().detach(fragment).commitAllowingStateLoss()
            }
        }
        // Looked up again on every response, so these fields always hold the views of the current
        // activity layout.
        coordinator = mActivity.findViewById(R.id.coordinator)
        layout_xiding = mActivity.findViewById(R.id.layout_xiding)
        layout_header_content = mActivity.findViewById(R.id.layout_header_content)
        layout_no_common_problem = mActivity.findViewById(R.id.layout_no_common_problem)

        val commonProblem = afterSaleHomeBean?.commonProblem
        val cateList = commonProblem?.cateList
        // With at least one category the tabbed, collapsing layout is used; otherwise the header
        // is shown alone in the scroll view.
        if (commonProblem != null && !CollectionUtil2.isEmpty(cateList)) {
            // Undoes the else branch of an earlier response. For example, a response with no
            // categories recorded index 1 and moved the header out; this response then reinserts
            // it at index 1 of `layout_xiding` and swaps which container is visible.
            if (layout_header_content != null && layout_header_content?.parent == layout_no_common_problem && mHeaderIndex >= 0) {
                layout_no_common_problem?.removeView(layout_header_content)
                layout_xiding?.addView(layout_header_content, mHeaderIndex)
                layout_no_common_problem?.visibility = View.GONE
                coordinator?.visibility = View.VISIBLE
            }
            // Cleared here rather than at the top, so the lists are only emptied when new
            // categories are about to refill them.
            tabNames?.clear()
            mFragments?.clear()
            cateList?.forEach { bean ->
                bean.typeName?.let { tabNames?.add(it) }
                val fragment = AfterSaleWarrantyHomeProblemFragment()
                fragment.bindData(bean.list)
                mFragments?.add(fragment)
            }
            // The pager is bound before the tabs are built, so the custom tab views created by
            // `initTabs`, which starts by removing all tabs, are the ones left in the tab layout.
            initViewPager()
            initTabs()
            val tv_common_problem = mActivity.findViewById<TextView>(R.id.tv_common_problem)
            tv_common_problem?.text = commonProblem.title
        } else {
            // The index is only recorded while the header still sits in `layout_xiding`; if it was
            // already moved, the index from that earlier move is kept.
            if (layout_header_content != null && layout_header_content?.parent == layout_xiding) {
                mHeaderIndex = layout_xiding?.indexOfChild(layout_header_content) ?: -1
            }
            (layout_header_content?.parent as? ViewGroup)?.removeView(layout_header_content)
            coordinator?.visibility = View.GONE
            layout_no_common_problem?.visibility = View.VISIBLE
            layout_no_common_problem?.addView(layout_header_content)
        }

        // Runs for both branches; each init method checks its own input and returns early when
        // data is missing.
        initHeaderInfo(afterSaleHomeBean?.process, afterSaleHomeBean?.title, afterSaleHomeBean?.subTitle, afterSaleHomeBean?.headImage)
        initPendingOrder(afterSaleHomeBean?.pendingOrder)
        initCard(afterSaleHomeBean?.card)
        initChargeStandar(afterSaleHomeBean?.chargeStandard)
        initOperInof(afterSaleHomeBean)
    }

    /**
     * The operation bar appears only when the record text, report text and report schema are all
     * non-empty; any one of them missing hides the whole bar. The icon and the record schema are
     * not checked.
     */
    fun initOperInof(afterSaleHomeBean: AfterSaleHomeBean?) {
        val layout_oper: LinearLayout? = mActivity.findViewById(R.id.layout_oper)
        val tv_reqpir_recode_icon: ImageView? = mActivity.findViewById(R.id.tv_reqpir_recode_icon)
        val tv_reqpir_recode: TextView? = mActivity.findViewById(R.id.tv_reqpir_recode)
        val layout_reqpir_recode: LinearLayout? = mActivity.findViewById(R.id.layout_reqpir_recode)
        val tv_submit_reqair: TextView? = mActivity.findViewById(R.id.tv_submit_reqair)

        if (TextUtils.isEmpty(afterSaleHomeBean?.repairRecordText) ||
                TextUtils.isEmpty(afterSaleHomeBean?.reportRepairText) ||
                TextUtils.isEmpty(afterSaleHomeBean?.reportRepairSchema)) {
            layout_oper?.visibility = View.GONE
            return
        }
        layout_oper?.visibility = View.VISIBLE
        tv_reqpir_recode?.text = afterSaleHomeBean?.repairRecordText
        tv_submit_reqair?.text = afterSaleHomeBean?.reportRepairText
        LJImageLoader.with(mActivity).url(afterSaleHomeBean?.repairRecordIcon).into(tv_reqpir_recode_icon)
        // The click handlers capture the bean from this response, so a later refresh replaces them
        // with handlers for the new data.
        layout_reqpir_recode?.setOnClickListener { JingGongRoute.openScheme(mActivity, afterSaleHomeBean?.repairRecordSchema) }
        tv_submit_reqair?.setOnClickListener { JingGongRoute.openScheme(mActivity, afterSaleHomeBean?.reportRepairSchema) }
    }

    /**
     * Shows the header only when the process, title, subtitle and background URL are all present;
     * if any one is missing it returns without touching `layout_header`'s visibility.
     */
    fun initHeaderInfo(process: AfterSaleHomeBean.Process?, title: String?, subtitle: String?, bgImageUrl: String?) {
        if (process == null) {
            return
        }
        if (TextUtils.isEmpty(title)) {
            return
        }
        if (TextUtils.isEmpty(subtitle)) {
            return
        }
        if (TextUtils.isEmpty(bgImageUrl)) {
            return
        }
        val layout_header = mActivity.findViewById<View>(R.id.layout_header)
        layout_header?.visibility = View.VISIBLE
        val aftersalehome_header_bg = mActivity.findViewById<ImageView>(R.id.aftersalehome_header_bg)
        val aftersalehome_title = mActivity.findViewById<GradientTextView>(R.id.aftersalehome_title)
        val aftersalehome_subtitle = mActivity.findViewById<TextView>(R.id.aftersalehome_subtitle)
        val aftersale_process_title = mActivity.findViewById<TextView>(R.id.aftersale_process_title)

        LJImageLoader.with(mActivity).url(bgImageUrl).into(aftersalehome_header_bg)
        aftersalehome_title?.setText(title)
        // The hex literals do not fit in an Int and are Longs in Kotlin, so `toInt()` keeps their
        // 32 bits as ARGB colour ints for the two gradient stops.
        aftersalehome_title?.setColors(intArrayOf(0xFFF1D194.toInt(), 0xFFE1B271.toInt()))
        aftersalehome_subtitle?.setText(subtitle)
        aftersale_process_title?.setText(process.title)
        val aftersale_process_1_img = mActivity.findViewById<ImageView>(R.id.aftersale_process_1_img)
        val aftersale_process_1_title = mActivity.findViewById<TextView>(R.id.aftersale_process_1_title)
        val aftersale_process_2_img = mActivity.findViewById<ImageView>(R.id.aftersale_process_2_img)
        val aftersale_process_2_title = mActivity.findViewById<TextView>(R.id.aftersale_process_2_title)
        val aftersale_process_3_img = mActivity.findViewById<ImageView>(R.id.aftersale_process_3_img)
        val aftersale_process_3_title = mActivity.findViewById<TextView>(R.id.aftersale_process_3_title)
        val aftersale_process_4_img = mActivity.findViewById<ImageView>(R.id.aftersale_process_4_img)
        val aftersale_process_4_title = mActivity.findViewById<TextView>(R.id.aftersale_process_4_title)
        // With fewer than four steps the remaining slots keep whatever they showed before; steps
        // after index 3 match no branch and are ignored.
        if (CollectionUtil2.isNotEmpty(process.processList)) {
            // Only the first four process steps have slots in the header
            process.processList?.forEachIndexed { index, processBean ->
                when (index) {
                    0 -> {
                        LJImageLoader.with(mActivity).url(processBean?.icon).into(aftersale_process_1_img)
                        aftersale_process_1_title?.text = processBean?.name
                    }
                    1 -> {
                        LJImageLoader.with(mActivity).url(processBean?.icon).into(aftersale_process_2_img)
                        aftersale_process_2_title?.text = processBean?.name
                    }
                    2 -> {
                        LJImageLoader.with(mActivity).url(processBean?.icon).into(aftersale_process_3_img)
                        aftersale_process_3_title?.text = processBean?.name
                    }
                    3 -> {
                        LJImageLoader.with(mActivity).url(processBean?.icon).into(aftersale_process_4_img)
                        aftersale_process_4_title?.text = processBean?.name
                    }
                }
            }
        }
    }

    /**
     * Returns without changing anything when there are no orders; otherwise the view receives the
     * orders together with the project order id stored by `bindData`.
     */
    fun initPendingOrder(pendingOrder: AfterSaleHomeBean.PendingOrder?) {
        if (pendingOrder == null || CollectionUtil2.isEmpty(pendingOrder.orderList)) {
            return
        }
        val aftersale_warranty_pendingorder = mActivity.findViewById<AfterSaleWarrantyPendingOrderView>(R.id.aftersale_warranty_pendingorder)
        aftersale_warranty_pendingorder.bindData(pendingOrder, mProjectOrderId)
    }

    /**
     * A null card skips binding and leaves the card view as it was.
     */
    fun initCard(card: AfterSaleHomeBean.Card?) {
        if (card == null) {
            return
        }
        val aftersale_warranty_card = mActivity.findViewById<AfterSaleWarrantyCardView>(R.id.aftersale_warranty_card)
        aftersale_warranty_card.bindData(card)
    }

    /**
     * A null charge standard likewise leaves its view untouched.
     */
    fun initChargeStandar(chargeStandar: AfterSaleHomeBean.ChargeStandard?) {
        if (chargeStandar == null) {
            return
        }
        val aftersale_warranty_chargestandar = mActivity.findViewById<AfterSaleWarrantyChargeStandarView>(R.id.aftersale_warranty_chargestandar)
        aftersale_warranty_chargestandar.bindData(chargeStandar)
    }

    /**
     * Builds one custom tab view per name. Tab 0 is added as selected with bold dark text and the
     * indicator background, and the others get normal grey text with a transparent icon
     * background, which matches the styling the listener below applies on later selection changes.
     */
    fun initTabs() {
        mTabLayout?.removeAllTabs()
        val nameIterator = tabNames?.iterator()
        var index = 0
        while (nameIterator?.hasNext() == true) {
            val name = nameIterator.next()
            // Inflated from the application instance with no parent, so the view is attached only
            // when the tab is added.
            val view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.aftersale_home_tab, null, false)
            val tab_name = view.findViewById<TextView>(R.id.tablayout_item_name)
            val tab_name_icon = view.findViewById<ImageView>(R.id.tablayout_item_name_icon)
            tab_name.text = name
            val tab = mTabLayout?.newTab()?.setCustomView(view)
            if (index == 0) {
                //选中后的颜色
                tab?.let { mTabLayout?.addTab(it, true) }
                tab_name.setTextColor(Color.parseColor("#222222"))
                tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                tab_name_icon.setBackgroundResource(R.drawable.newhouse_ending_aftersale_tab_indiator_bg)
            } else {
                //未选中的颜色
                tab?.let { mTabLayout?.addTab(it) }
                tab_name.setTextColor(Color.parseColor("#666666"))
                tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                tab_name_icon.setBackgroundResource(R.drawable.transparent)
            }
            index++
        }

        // Removing the previous listener first means only one styling listener is active after
        // repeated refreshes.
        mTabSelectedListener?.let { mTabLayout?.removeOnTabSelectedListener(it) }
        mTabSelectedListener = object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                val view = tab.customView
                if (view != null) {
                    val tab_name = view.findViewById<TextView>(R.id.tablayout_item_name)
                    val tab_name_icon = view.findViewById<ImageView>(R.id.tablayout_item_name_icon)
                    tab_name.setTextColor(Color.parseColor("#222222"))
                    tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    tab_name_icon.setBackgroundResource(R.drawable.newhouse_ending_aftersale_tab_indiator_bg)
                }
            }

            // Reselecting a tab changes nothing, because it already carries the selected style.
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
            }

            // Restores the unselected style, so at most one tab looks selected at a time.
            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                val view = tab.customView
                if (view != null) {
                    val tab_name = view.findViewById<TextView>(R.id.tablayout_item_name)
                    val tab_name_icon = view.findViewById<ImageView>(R.id.tablayout_item_name_icon)
                    tab_name.setTextColor(Color.parseColor("#666666"))
                    tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    tab_name_icon.setBackgroundResource(R.drawable.transparent)
                }
            }
        }
        mTabSelectedListener?.let { mTabLayout?.addOnTabSelectedListener(it) }
    }

    /**
     * Shows the pager only for matching, non-empty lists. For example, 3 names and 3 fragments are
     * shown, while 2 names and 3 fragments hide the pager and skip binding.
     */
    fun initViewPager() {
        if (CollectionUtil2.isEmpty(tabNames)
                || CollectionUtil2.isEmpty(mFragments)
                || tabNames?.size != mFragments?.size) {
            mViewPager?.gone()
            return
        } else {
            mViewPager?.visible()
        }
        // Setting the offscreen limit to the tab count keeps every category page alive, so with 3
        // tabs all 3 fragments stay created while the user switches between them.
        mViewPager?.offscreenPageLimit = tabNames?.size ?: 0
        mPagerAdapter?.bindData(mFragments, tabNames)
        // Links the tab layout to the pager so the two stay in sync, using the titles and
        // fragments just given to the adapter.
        mTabLayout?.setupWithViewPager(mViewPager)
    }

}
