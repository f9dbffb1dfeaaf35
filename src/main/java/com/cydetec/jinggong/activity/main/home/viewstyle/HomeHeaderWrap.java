/*
 * Builds the home header: a tab strip and a ViewPager with one page per header entry, laid over
 * three stacked background images. bindViewHolder keeps the bean and its list in fields. It sets
 * the backgrounds from each entry's backgroundImageType and builds custom tabs, then attaches the
 * adapter, the page listener and the fade transformer. The inner adapter reads the shared list
 * field, so pages always follow the last bound data. The page listener cross-fades the background
 * images by changing their alpha. It uses the bgImg fields, which are set only during a bind with
 * a non-empty list.
 */
package com.cydetec.jinggong.activity.main.home.viewstyle;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.bean.HomeHeaderBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class HomeHeaderWrap extends RecyBaseViewObtion<HomeHeaderBean,BaseViewHolder> {

    private static final String TAG = "HomeHeaderWrap";
    /**
     * Maps a page position to the ids of its child views; instantiateItem writes an entry for each
     * page it builds.
     */
    private SparseArray<int[]> mLayoutViewIdsMap = new SparseArray<>();
    private ViewPager mViewPager;
    /**
     * Remembers the TabLayout that already has the selection listener, so binding again to the
     * same layout does not add a second one.
     */
    private TabLayout mTabSelectedLayout;
    private HeaderViewPagerAdapter adapter;

    private ImageView bgImg1;
    private ImageView bgImg2;
    private ImageView bgImg3;

    private HomeHeaderBean mHomeHeaderBean;
    /**
     * Starts empty, so the adapter count is 0 until a bind replaces the list.
     */
    private List<HomeBean.HeaderBean.ListBean> list = new ArrayList<>();
    private float mLastOffset;
    private float mCurrentOffset;
    /**
     * Tolerance used by isZeroFloat.
     */
    private static final float EPSINON = 0.00001f;
    /**
     * Passed to ParallaxTransformer, which stores it.
     */
    final float PARALLAX_COEFFICIENT = 1.2f;
    final float DISTANCE_COEFFICIENT = 0.5f;

    @Override
    public int layout() {
        return R.layout.home_header_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, HomeHeaderBean data, int pos) {
        if (data == null || data.headerBean == null) {
            return;
        }
        // The check compares identity: binding the same instance again returns at once, but an
        // equal bean in a new object rebinds everything.
        if (mHomeHeaderBean == data) {
            return;
        }
        mHomeHeaderBean = data;
        // Replacing this field also changes what the adapter reports, since getCount and
        // instantiateItem read it directly.
        list = data.headerBean.list;
        if (list != null && list.size() > 0) {
            final TabLayout tabLayout = (TabLayout) holder.dc(R.id.home_header_tab_layout);
            mViewPager = (ViewPager) holder.dc(R.id.home_header_viewpager);
            List<String> logoResources = new ArrayList<>();
            List<String> bodyName = new ArrayList<>();
            for (HomeBean.HeaderBean.ListBean bean : list) {
                String logoResource = bean.backgroundImageType;
                logoResources.add(logoResource);
                String name = bean.name;
                bodyName.add(name);
            }

            bgImg1 = (ImageView) holder.dc(R.id.home_header_bg1);
            bgImg2 = (ImageView) holder.dc(R.id.home_header_bg2);
            bgImg3 = (ImageView) holder.dc(R.id.home_header_bg3);
            int[] bgIds = {R.id.home_header_bg1, R.id.home_header_bg2, R.id.home_header_bg3};

            // Both limits apply, so a fifth entry gets no background. A type other than the three
            // shown leaves that background as it was.
            for (int i = 0; i < logoResources.size() && i < bgIds.length; i++) {
                String type = logoResources.get(i);
                switch (type) {
                    case "half_package":
                        holder.az(bgIds[i], R.drawable.home_logo_half_package);
                        break;
                    case "full_package":
                        holder.az(bgIds[i], R.drawable.home_logo_full_package);
                        break;
                    case "design":
                        holder.az(bgIds[i], R.drawable.home_logo_design);
                        break;
                }
            }

            // Only the first background starts visible; the other two are faded in later by the
            // page listener.
            bgImg2.getBackground().setAlpha(0);
            bgImg3.getBackground().setAlpha(0);

            // Tabs from an earlier bind are cleared before the new ones are added.
            tabLayout.removeAllTabs();
            for (int i = 0; i < bodyName.size(); i++) {
                String name = bodyName.get(i);
                View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.home_tablayout_tab, null, false);
                TextView textView = (TextView) view.findViewById(R.id.home_tablayout_item_name);
                textView.setText(name);
                TabLayout.Tab tabAt = tabLayout.newTab().setCustomView(view);
                // The first tab is added already selected and styled white and bold; the others
                // start in the partly transparent white that onTabUnselected also uses.
                if (i == 0) {
                    tabLayout.addTab(tabAt, true);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tabLayout.addTab(tabAt);
                    textView.setTextColor(Color.parseColor("#CCFFFFFF"));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            adapter = new HeaderViewPagerAdapter();
            mViewPager.setAdapter(adapter);
            // Removing before adding keeps repeated binds from stacking the same listener on the
            // pager.
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
            mViewPager.addOnPageChangeListener(mOnPageChangeListener);
            // Up to three pages on each side of the current one stay built instead of being
            // destroyed.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setPageTransformer(true, new ParallaxTransformer(PARALLAX_COEFFICIENT, DISTANCE_COEFFICIENT));
            tabLayout.setupWithViewPager(mViewPager);
            // A new listener is attached only when the layout differs from the one saved after the
            // last bind.
            if (mTabSelectedLayout != tabLayout) tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Logger.e(TAG, "onTabSelected...");
                    View view = tab.getCustomView();
                    if (view != null) {
                        TextView textView = (TextView) view.findViewById(R.id.home_tablayout_item_name);
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    Logger.e(TAG, "onTabUnselected...");
                    View view = tab.getCustomView();
                    if (view != null) {
                        TextView textView = (TextView) view.findViewById(R.id.home_tablayout_item_name);
                        textView.setTextColor(Color.parseColor("#CCFFFFFF"));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            mTabSelectedLayout = tabLayout;
        }
    }

    /**
     * position is the left page of the pair being shown and positionOffset runs from 0 to 1 toward
     * the next page.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            mCurrentOffset = positionOffset;

            // Example: position 0 with offset 0.4 sets bg1 to 255, bg2 to 102 and bg3 to 0. The
            // next background fades in as the swipe goes on.
            if (position == 0) {
                bgImg1.getBackground().setAlpha(255);
                bgImg2.getBackground().setAlpha((int) (positionOffset * 255));
                bgImg3.getBackground().setAlpha(0);
            }
            // Example: position 1 with offset 0.5 gives bg2 255, bg3 127 and bg1 0.
            if (position == 1) {
                bgImg2.getBackground().setAlpha(255);
                bgImg3.getBackground().setAlpha((int) (positionOffset * 255));
                bgImg1.getBackground().setAlpha(0);
            }
            // At position 2 only bg3 is set, so the other two keep the alpha from the last
            // callback; positions above 2 change nothing.
            if (position == 2) {
                bgImg3.getBackground().setAlpha(255);
            }
            mLastOffset = mCurrentOffset;
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private class HeaderViewPagerAdapter extends
            PagerAdapter {

        @Override
        public int getCount() {
            // The count follows the shared list field, which bindViewHolder replaces.
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent and is attached to the container at the end of
            // this method.
            View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.home_header_viewpager_item, null, false);
            final HomeBean.HeaderBean.ListBean bean = list.get(position);
            // A null entry returns before the view is added to the container.
            if (bean == null) {
                return null;
            }
            TextView more = (TextView) view.findViewById(R.id.home_header_vp_more);
            String backgroundImageType = bean.backgroundImageType;
            // The link color follows the entry's type; an unknown type keeps the color from the
            // layout.
            switch (backgroundImageType) {
                case "half_package":
                    more.setTextColor(more.getContext().getResources().getColor(R.color.home_half_package));
                    break;
                case "full_package":
                    more.setTextColor(more.getContext().getResources().getColor(R.color.home_full_package));
                    break;
                case "design":
                    more.setTextColor(more.getContext().getResources().getColor(R.color.home_design));
                    break;
            }
            more.setText(bean.moreText);
            // Without a moreSchema the page gets no click listener.
            if (!TextUtils.isEmpty(bean.moreSchema)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                            return;
                        }
                        com.ke.libcore.support.g.c.n(MyApplication.getInstance(), bean.moreSchema);
                    }
                });
            }
            LinearLayout title_linear = (LinearLayout) view.findViewById(R.id.home_header_vp_tag);
            // With no insideLogo the tag row is INVISIBLE, so the title and description keep their
            // positions.
            if (bean.insideLogo != null) {
                title_linear.setVisibility(View.VISIBLE);
                ImageView title_image = (ImageView) view.findViewById(R.id.home_header_vp_tag_icon);
                LJImageLoader.with(MyApplication.getInstance()).url(bean.insideLogo.icon).into(title_image);
                TextView title_text = (TextView) view.findViewById(R.id.home_header_vp_tag_tv);
                title_text.setText(bean.insideLogo.text);
            } else {
                title_linear.setVisibility(View.INVISIBLE);
            }

            TextView desc = (TextView) view.findViewById(R.id.home_header_vp_desc);
            desc.setText(bean.subtitle);
            TextView title = (TextView) view.findViewById(R.id.home_header_vp_title);
            title.setText(bean.title);

            //记录每个页面子View的ID
            mLayoutViewIdsMap.put(position, new int[]{
                    R.id.home_header_vp_title,
                    R.id.home_header_vp_desc,
                    R.id.home_header_vp_tag,
                    R.id.home_header_vp_more
            });

            // The same view is returned as the page key, which isViewFromObject compares by
            // identity and destroyItem removes.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from each entry's name in the shared list.
            return list.get(position).name;
        }
    }


    /**
     * Sets each page's alpha from its position alone: 1 at the center, falling to 0 at one page
     * away. Example: position 0.3 gives alpha 0.7, and anything beyond -1 or 1 gives 0.
     */
    private class ParallaxTransformer implements ViewPager.PageTransformer {
        private static final float MIN_ALPHA = 0f;
        float parallaxCoefficient;
        float distanceCoefficient;

        public ParallaxTransformer(float parallaxCoefficient, float distanceCoefficient) {
            this.parallaxCoefficient = parallaxCoefficient;
            this.distanceCoefficient = distanceCoefficient;
        }

        @TargetApi(11)
        @Override
        public void transformPage(View view, float position) {
            int viewPagerWidth = view.getWidth();
            float coefficient = parallaxCoefficient;

            if (position < -1) {

                view.setAlpha(MIN_ALPHA);
            } else if (position <= 1) {

                view.setAlpha(Math.max(MIN_ALPHA, 1 - Math.abs(position)));
            } else {

                view.setAlpha(MIN_ALPHA);
            }
        }
    }

    /**
     * Counts values closer to zero than EPSINON as zero: 0.000005 is true, 0.0001 is false.
     */
    private boolean isZeroFloat(float f) {
        return f < EPSINON && f > -EPSINON;
    }
}
