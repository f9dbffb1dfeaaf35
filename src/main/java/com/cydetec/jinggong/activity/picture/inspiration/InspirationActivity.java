/*
 * Hosts two swipeable tabs in a ViewPager, a case list and a picture list, under a header where
 * each tab has a label, an underline indicator and a tappable wrapper. onCreate builds the views
 * and the pager first, then reads the launch intent to choose the opening tab. mCurPage records
 * the selected tab. setCurPage, header taps and swipe callbacks all update it and then call
 * refreshTitle, which restyles both labels and both indicators from it.
 */
package com.cydetec.jinggong.activity.picture.inspiration;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.base.BaseFragment;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.caselist.fragment.CaseListFragment;
import com.cydetec.jinggong.activity.picture.piclist.activity.PicListFragment;
import com.cydetec.sdk.analytics.annotations.PageId;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵感
 * 案例和美图
 */
@PageId("idea/list")
public class InspirationActivity extends BaseActivity {

    private static final String TAG = "InspirationActivity";

    private TextView mBrowseCaseTv;
    private View mBrowseCaseIndicator;
    private View mBrowseCaseWrapper;

    private TextView mBrowsePicTv;
    private View mBrowsePicIndicator;
    private View mBrowsePicWrapper;

    private ViewPager mViewPager;
    private InspirationAdapter mAdapter;

    /**
     * These are adapter page indexes, so they must match the order in which initView adds
     * fragments: case list at 0, picture list at 1.
     */
    private final int PAGE_CASE = 0;
    private final int PAGE_PIC = 1;
    private int mCurPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspiration_activity);
        // initView must run before initIntent, because setCurPage uses mViewPager and the tab
        // views, which stay null until initView assigns them.
        initView();
        initIntent(getIntent());
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        mViewPager = (ViewPager)findViewById(R.id.viewpager);
        mAdapter = new InspirationAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        List<BaseFragment> fragList = new ArrayList<>();
        fragList.add(new CaseListFragment());
        fragList.add(new PicListFragment());
        // The adapter is attached to the pager before it receives the fragments, and the order of
        // this list decides which page each PAGE_ constant selects.
        mAdapter.replaceData(fragList);
    }

    private void initIntent(Intent intent) {
        // Only a "tab" extra of "pic" opens the picture page. "case", any other value, a missing
        // extra or no extras at all open the case page.
        if(intent != null && intent.getExtras() != null) {
            String tab =  intent.getExtras().getString("tab");
            if("case".equals(tab)) {
                setCurPage(PAGE_CASE);
            } else if("pic".equals(tab)) {
                setCurPage(PAGE_PIC);
            } else {
                setCurPage(PAGE_CASE);
            }
        } else {
            setCurPage(PAGE_CASE);
        }

    }

    private void setCurPage(int curPage) {
        mCurPage = curPage;
        // refreshTitle is also called directly because the pager fires onPageSelected only when
        // the page really changes. For example, it does not fire when page 0 is requested while
        // page 0 is already current.
        mViewPager.setCurrentItem(mCurPage);
        refreshTitle();
    }

    private void refreshTitle() {
        // Any page other than PAGE_CASE styles the picture tab as selected. The selected label
        // gets 0xFF222222 and bold, the other gets 0xFF999999 and normal, and only the selected
        // indicator is shown. INVISIBLE keeps the hidden indicator's space, so the header does not
        // shift.
        if(mCurPage == PAGE_CASE) {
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

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            mCurPage = position;
            refreshTitle();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A tap on the tab that is already selected returns early, and taps from any other
            // view do nothing.
            if(v == mBrowseCaseWrapper) {
                if(mCurPage == PAGE_CASE) {
                    return;
                }
                setCurPage(PAGE_CASE);
            } else if(v == mBrowsePicWrapper) {
                if(mCurPage == PAGE_PIC) {
                    return;
                }
                setCurPage(PAGE_PIC);
            }
        }
    };

}
