/*
 * An activity that hosts the after-sale warranty home: a title bar over a collapsing app bar with
 * tabs and a ViewPager, plus a ScrollView for the no-common-problem layout. onCreate runs a fixed
 * order: it reads projectOrderId from the extras, looks up the views, creates the presenter and
 * the pager adapter and hands both of them the views, then attaches the scroll listeners. Loading
 * is left to AfterSaleWarrantyHomePresenter, which receives the order id before refreshData, and
 * whose request is cancelled in onDestroy. Both the app bar offset and the scroll view position
 * write mScrollYDistance, which fades the title bar between a transparent style and a white style.
 */
package com.cydetec.jinggong.sdk.activity.repair.aftersalehome.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ScrollView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.ke.libcore.base.support.base.BaseActivity
import com.ke.libcore.base.support.widget.JGTitleBar
import com.ke.libcore.core.ui.tablayout.TabLayout
import com.ke.libcore.core.util.AppContextUtils
import com.cydetec.common.utils.device.DeviceUtil
import com.cydetec.jinggong.sdk.R
import com.cydetec.jinggong.sdk.activity.repair.aftersalehome.presenter.AfterSaleWarrantyHomePresenter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 售后维保首页
 */
class AfterSaleWarrantyHomeActivity : BaseActivity() {

    // 头部
    private var mToolBar: Toolbar? = null
    // 选项卡
    private var mTabLayout: TabLayout? = null
    // viewPager
    private var mViewPager: ViewPager? = null
    // 私有变量
    private var mPagerAdapter: AfterSaleWarrantyHomePagerAdapter? = null
    /**
     * Built in initDatas and kept for the activity's lifetime, so that onDestroy can cancel its
     * request.
     */
    private var mPresenter: AfterSaleWarrantyHomePresenter? = null
    private var mAppBarLayout: AppBarLayout? = null
    private var mContentLayout: CoordinatorLayout? = null
    private var layout_no_common_problem: ScrollView? = null
    /**
     * Shared by both scroll listeners; whichever event came last decides the title bar state.
     */
    private var mScrollYDistance: Float = 0f
    /**
     * The scroll distance at which the title bar switches from the transparent style to the white
     * style, in the same pixel units as the scroll offsets.
     */
    private val MAX_HEIGHT_VALUE = 160

    // 业务订单ID
    private var mProjectOrderId: String? = null

    override fun isStatusBarTint(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 18704, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aftersale_warranty_home)

        // The order matters: the intent must be read before initDatas passes mProjectOrderId to
        // the presenter, and initView must run before initDatas and initListener, which use the
        // views it finds.
        getIntentData(intent)
        initView()
        initDatas()
        initListener()
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18705, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        mToolBar = findViewById<Toolbar>(R.id.tool_bar)
        mToolBar?.let {
            val lp = it.getLayoutParams()
            lp?.let {
                // The toolbar's height is the status bar height plus 44dp converted to pixels, so
                // that it reaches under the status bar; for example, a 72px status bar at a
                // density of 3 gives 72 + 132 = 204px.
                it.height = DeviceUtil.getStatusBarHeight(this) + AppContextUtils.dip2px(this, 44f)
            }
        }

        mViewPager = findViewById<ViewPager>(R.id.viewpager)
        // The title bar starts transparent with a tinted back button and no title, the same state
        // the listeners give at zero scroll.
        findViewById<JGTitleBar>(R.id.title_bar).setupStatusBar(this, true).setBarBackgroundTransparent().setStyleWithBackTint(JGTitleBar.Style.STYLE_TRANSPARENT, true)
        mTabLayout = findViewById<TabLayout>(R.id.material_tab_layout)
        mContentLayout = findViewById<CoordinatorLayout>(R.id.coordinator)
        mAppBarLayout = findViewById<AppBarLayout>(R.id.appbar_layout)
        layout_no_common_problem = findViewById<ScrollView>(R.id.layout_no_common_problem)
    }

    private fun initDatas() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18706, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        mPresenter = AfterSaleWarrantyHomePresenter(this)
        mPresenter?.bindData(mProjectOrderId)

        // The adapter is created only once; an offscreen limit of 2 keeps two pages on each side
        // of the current one alive.
        if (null == mPagerAdapter) {
            mPagerAdapter = AfterSaleWarrantyHomePagerAdapter(this.supportFragmentManager)
            mViewPager?.adapter = mPagerAdapter
            mViewPager?.offscreenPageLimit = 2
        }

        // The presenter gets the title bar, tabs, pager and adapter before refreshData, so that
        // the loaded data has views to fill.
        mPresenter?.bindView(findViewById<JGTitleBar>(R.id.title_bar), mTabLayout, mViewPager, mPagerAdapter)
        mPresenter?.refreshData()
    }

    private fun getIntentData(intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 18707, arrayOf(Intent::class.java), Void.TYPE).isSupported) {
            return
        }

        // With no intent or no extras, mProjectOrderId stays null and the presenter receives null.
        if (intent != null && intent.getExtras() != null) {
            mProjectOrderId = intent.getExtras().getString("projectOrderId")
        }
    }

    private fun initListener() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18708, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        mAppBarLayout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, i: Int) {
                if (PatchProxy.proxy(arrayOf<Any?>(layout, i), this, changeQuickRedirect, false, 18712, arrayOf(AppBarLayout::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                    return
                }
                // The offset is 0 when the app bar is fully expanded and negative as it collapses,
                // so it is negated into a positive distance.
                mScrollYDistance = (-i).toFloat()

                // For example, a distance of 80 gives a ratio of 0.5, so the bar stays transparent
                // with alpha 0.5. A distance of 240 gives 1.5, so the bar turns white with alpha
                // 0.5 and shows its title. At exactly 160 the ratio is 1, so the bar stays
                // transparent with alpha 0.
                if (mScrollYDistance / MAX_HEIGHT_VALUE > 1) {
                    findViewById<JGTitleBar>(R.id.title_bar)?.let {
                        it.setOverallAlpha(mScrollYDistance / MAX_HEIGHT_VALUE - 1)
                        it.setStyleWithBackTint(JGTitleBar.Style.STYLE_WHITE, false)
                        it.setBarBackgroundWhite()
                        it.showTitle()
                    }
                } else {
                    findViewById<JGTitleBar>(R.id.title_bar)?.let {
                        it.setOverallAlpha(1 - mScrollYDistance / MAX_HEIGHT_VALUE)
                        it.setStyleWithBackTint(JGTitleBar.Style.STYLE_TRANSPARENT, true)
                        it.setBarBackgroundTransparent()
                        it.hideTitle()
                    }
                }
            }
        })

        // setOnScrollChangeListener needs API 23; below that, only the app bar offset drives the
        // title bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout_no_common_problem?.setOnScrollChangeListener(object : View.OnScrollChangeListener {
                override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    if (PatchProxy.proxy(arrayOf<Any?>(v, scrollX, scrollY, oldScrollX, oldScrollY), this, changeQuickRedirect, false, 18713, arrayOf(View::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
                        return
                    }
                    // The same thresholds and alpha formulas as the app bar listener, but driven
                    // by the ScrollView's own scrollY.
                    mScrollYDistance = scrollY.toFloat()

                    if (mScrollYDistance / MAX_HEIGHT_VALUE > 1) {
                        findViewById<JGTitleBar>(R.id.title_bar)?.let {
                            it.setOverallAlpha(mScrollYDistance / MAX_HEIGHT_VALUE - 1)
                            it.setStyleWithBackTint(JGTitleBar.Style.STYLE_WHITE, false)
                            it.setBarBackgroundWhite()
                            it.showTitle()
                        }
                    } else {
                        findViewById<JGTitleBar>(R.id.title_bar)?.let {
                            it.setOverallAlpha(1 - mScrollYDistance / MAX_HEIGHT_VALUE)
                            it.setStyleWithBackTint(JGTitleBar.Style.STYLE_TRANSPARENT, true)
                            it.setBarBackgroundTransparent()
                            it.hideTitle()
                        }
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 18709, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The presenter's request is cancelled after super.onDestroy, so any response still
        // arriving is not delivered to a destroyed screen.
        super.onDestroy()
        mPresenter?.cancelRequest()
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
