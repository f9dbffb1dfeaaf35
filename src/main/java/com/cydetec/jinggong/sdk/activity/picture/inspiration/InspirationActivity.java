/*
 * Hosts a two-tab screen whose ViewPager pages between a case list and a picture list, with a
 * header row of two clickable tabs that mirror the selected page. Creation builds the views and
 * fragments first, then reads the "tab" extra from the launching Intent to pick the starting page.
 * The selected page is kept in mCurPage, which both tab clicks (through setCurPage) and swipes
 * (through the page-change listener) update before refreshTitle restyles the header.
 */
package com.cydetec.jinggong.sdk.activity.picture.inspiration;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.base.BaseFragment;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.caselist.fragment.CaseListFragment;
import com.cydetec.jinggong.sdk.activity.picture.piclist.activity.PicListFragment;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 灵感页面Activity
 */
@PageId("idea/list")
public class InspirationActivity extends BaseActivity {
    /**
     * Checked at the start of each method: when PatchProxy reports the call as supported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = InspirationActivity.class.getSimpleName();
    /**
     * Page indices must match the order fragments are added in initView: index 0 is
     * CaseListFragment and index 1 is PicListFragment.
     */
    private final int PAGE_CASE = 0;
    private final int PAGE_PIC = 1;

    /**
     * Holds the selected page index; it starts on the case page and is updated by setCurPage and
     * onPageSelected.
     */
    private int mCurPage = PAGE_CASE;

    private View mBrowseCaseWrapper;
    private TextView mBrowseCaseTv;
    private View mBrowseCaseIndicator;

    private View mBrowsePicWrapper;
    private TextView mBrowsePicTv;
    private View mBrowsePicIndicator;

    private ViewPager mViewPager;
    private InspirationAdapter mAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17935, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspiration_activity);
        setStatusBarWhite(R.id.holderview);
        // initView must run before initIntent, because setCurPage uses mViewPager and the tab
        // views that initView assigns.
        initView();
        initIntent(getIntent());
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17940, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click is consumed and the activity
                // stays open.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                finish();
            }
        });

        mBrowseCaseWrapper = findViewById(R.id.browse_case_wrapper);
        mBrowseCaseTv = (TextView) findViewById(R.id.browse_case_tv);
        mBrowseCaseIndicator = findViewById(R.id.browse_case_indicator);
        mBrowseCaseWrapper.setOnClickListener(mOnClickListener);

        mBrowsePicWrapper = findViewById(R.id.browse_pic_wrapper);
        mBrowsePicTv = (TextView) findViewById(R.id.browse_pic_tv);
        mBrowsePicIndicator = findViewById(R.id.browse_pic_indicator);
        mBrowsePicWrapper.setOnClickListener(mOnClickListener);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached before any fragments exist; replaceData below fills it and
        // notifies the pager.
        mAdapter = new InspirationAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        // The list order defines page positions, so reordering these adds means changing PAGE_CASE
        // and PAGE_PIC too.
        List<BaseFragment> fragments = new ArrayList<>();
        // 灵感—案例
        fragments.add(new CaseListFragment());

        // 灵感—美图
        fragments.add(new PicListFragment());

        mAdapter.replaceData(fragments);
    }

    private void initIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17937, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the exact strings "case" and "pic" choose a page. A null Intent, missing extras, a
        // missing key or any other value falls through to the case page.
        if (intent != null && intent.getExtras() != null) {
            String tab = intent.getExtras().getString("tab");
            if ("case".equals(tab)) {
                setCurPage(PAGE_CASE);
                return;
            } else if ("pic".equals(tab)) {
                setCurPage(PAGE_PIC);
                return;
            }
        }
        setCurPage(PAGE_CASE);
    }

    /**
     * Single entry point for changing pages in code: it stores the index, moves the pager, then
     * restyles the header so the tabs match the shown page.
     */
    private void setCurPage(int curPage) {
        if (PatchProxy.proxy(new Object[]{curPage}, this, changeQuickRedirect, false, 17938, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        mCurPage = curPage;
        mViewPager.setCurrentItem(mCurPage);
        refreshTitle();
    }

    /**
     * Selected tab text is dark (0xFF222222) and bold, the other is grey (0xFF999999) and normal.
     * Any index other than PAGE_CASE styles the picture tab as selected. INVISIBLE, not GONE,
     * keeps the hidden indicator's layout space so the header does not shift.
     */
    private void refreshTitle() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCurPage == PAGE_CASE) {
            mBrowseCaseTv.setTextColor(0xFF222222);
            mBrowseCaseTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            mBrowsePicTv.setTextColor(0xFF999999);
            mBrowsePicTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            mBrowseCaseIndicator.setVisibility(View.VISIBLE);
            mBrowsePicIndicator.setVisibility(View.INVISIBLE);
        } else {
            mBrowseCaseTv.setTextColor(0xFF999999);
            mBrowseCaseTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            mBrowsePicTv.setTextColor(0xFF222222);
            mBrowsePicTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            mBrowseCaseIndicator.setVisibility(View.INVISIBLE);
            mBrowsePicIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps mCurPage and the header in step when the user swipes rather than tapping a tab. Scroll
     * progress and state changes are ignored.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 17941, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            mCurPage = position;
            refreshTitle();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17942, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (v == mBrowseCaseWrapper) {
                // Tapping the tab that is already selected does nothing, so the pager is not reset
                // and the header is not restyled again.
                if (mCurPage == PAGE_CASE) return;
                setCurPage(PAGE_CASE);
            } else if (v == mBrowsePicWrapper) {
                if (mCurPage == PAGE_PIC) return;
                setCurPage(PAGE_PIC);
            }
        }
    };
}
