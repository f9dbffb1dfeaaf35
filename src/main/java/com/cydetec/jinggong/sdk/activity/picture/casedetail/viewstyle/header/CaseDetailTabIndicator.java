/*
 * Keeps a row of category tabs in step with an image banner in both directions. bindData builds
 * one tab per head-image category and stores the flat image list, in which each image carries the
 * index of its category. onPageSelected maps a page position to its category and selects that tab.
 * onTabSelected finds the first image of the tapped category and moves the banner's pager there.
 * Both directions share mImageList and mBanner, so bindData must run before either can act.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bean.CaseDetailHeaderBean;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.BannerViewPager;

import java.util.List;

public class CaseDetailTabIndicator extends TabLayout implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only when bindData receives both lists; onTabSelected returns early while it is null.
     */
    private Banner mBanner;
    private List<CaseDetailBean.HeadImagesBean> mHeadImages;
    /**
     * Flat list of banner images in page order; each entry's categoryIndex names the tab it
     * belongs to.
     */
    private List<CaseDetailBean.HeadImageItemBean> mImageList;

    public CaseDetailTabIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CaseDetailTabIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void onFinishInflate() {
        // When a Robust patch redirect is installed for this method, the patch runs instead and
        // the body is skipped; later methods with the same check behave the same way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Registers this view for its own tab selections, so a tap on a tab reaches onTabSelected.
        addOnTabSelectedListener(this);
    }

    public void bindData(Banner banner, CaseDetailHeaderBean caseDetailHeaderBean) {
        if (PatchProxy.proxy(new Object[]{banner, caseDetailHeaderBean}, this, changeQuickRedirect, false, 17550, new Class[]{Banner.class, CaseDetailHeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mHeadImages = caseDetailHeaderBean.caseDetailBean.headImages;
        this.mImageList = caseDetailHeaderBean.imageList;
        // If either list is null the fields are still overwritten, but the banner and the existing
        // tabs are left untouched.
        if (this.mHeadImages != null && this.mImageList != null) {
            this.mBanner = banner;
            banner.c(this);
            // Clears tabs from an earlier bind so repeated calls do not stack duplicate tabs.
            removeAllTabs();
            for (CaseDetailBean.HeadImagesBean headImagesBean : this.mHeadImages) {
                Tab newTab = newTab();
                TextView textView = (TextView) View.inflate(getContext(), R.layout.case_detail_tab_indicator_item, null).findViewById(R.id.text);
                textView.setText(headImagesBean.name);
                newTab.setCustomView(textView);
                // Tabs are added unselected, one per head-image entry, so tab position i is
                // matched against categoryIndex i in mImageList.
                addTab(newTab, false);
                ((View) textView.getParent()).setPadding(0, 0, 0, 0);
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17551, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int curCategoryIndex = getCurCategoryIndex(position);
        // A page past the end of mImageList selects no tab.
        if (curCategoryIndex == -1) {
            return;
        }
        if (curCategoryIndex < getTabCount()) {
            getTabAt(curCategoryIndex).select();
        }
    }

    /**
     * Maps a banner page position to its tab index; with categoryIndex values [0,0,1,1,2],
     * position 3 gives 1 and position 5 gives -1.
     */
    private int getCurCategoryIndex(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17552, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (position >= this.mImageList.size()) {
            return -1;
        }
        return this.mImageList.get(position).categoryIndex;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onTabSelected(Tab tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 17553, new Class[]{Tab.class}, Void.TYPE).isSupported || this.mBanner == null) {
            return;
        }
        int curCategoryIndex = getCurCategoryIndex(this.mBanner.getCurrentPager());
        int position = tab.getPosition();
        // Nothing moves when the tapped tab already holds the current page; this is also what
        // stops the tab selection made by onPageSelected from sending the pager back.
        if (curCategoryIndex == -1 || position == curCategoryIndex) {
            return;
        }
        // First image of the selected category, or 0 if none matches
        int firstImageIndex = 0;
        int imageIndex = 0;
        while (true) {
            if (imageIndex >= this.mImageList.size()) {
                break;
            } else if (this.mImageList.get(imageIndex).categoryIndex == position) {
                firstImageIndex = imageIndex;
                break;
            } else {
                imageIndex++;
            }
        }
        // The pager item is firstImageIndex + 1: with categories [0,0,1,1,2], tapping tab 2 finds
        // index 4 and smoothly shows item 5. Only a BannerViewPager at child index 0 is moved.
        View childAt = this.mBanner.getChildAt(0);
        if (childAt instanceof BannerViewPager) {
            ((BannerViewPager) childAt).setCurrentItem(firstImageIndex + 1, true);
        }
    }

    public void onTabUnselected(Tab tab) {
    }

    public void onTabReselected(Tab tab) {
    }
}
