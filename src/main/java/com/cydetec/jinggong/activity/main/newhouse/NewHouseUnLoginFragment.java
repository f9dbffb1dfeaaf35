/*
 * Shows a logged-out screen with a login button and an auto-playing picture pager. The button
 * hands the host activity to the login helper, unless the analytics bridge claims the click first.
 * The pager is wired to a dot indicator and fed by an inner adapter that turns each entry of
 * GUIDE_RESCOURCE into a page view. A second inner class defines a fade based on page offset. Most
 * methods let the patch proxy take the call when it reports support.
 */
package com.cydetec.jinggong.activity.main.newhouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.login.LoginHelper;
import com.ke.libcore.core.widget.CircleViewPager;
import com.ke.libcore.core.widget.SimpleViewPagerIndicatorView;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 未登录新家fragment
 */
public class NewHouseUnLoginFragment extends BaseFragment {
    public static final String TAG = "NewHouseUnLoginFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Five entries over three images: the sequence guide 1, 2, 3 is preceded by guide 3 and
     * followed by guide 1, and the adapter's page count is this array's length.
     */
    private static final int[] GUIDE_RESCOURCE = {
            R.drawable.new_house_login_guide_3,
            R.drawable.new_house_login_guide_1,
            R.drawable.new_house_login_guide_2,
            R.drawable.new_house_login_guide_3,
            R.drawable.new_house_login_guide_1};

    private CircleViewPager mLoginGuideViewPager;
    private SimpleViewPagerIndicatorView mIndicatorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10111, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = inflater.inflate(R.layout.main_fragment_new_house_unlogin, container, false);
        // The anonymous listener reaches the fragment through NewHouseUnLoginFragment.this, so
        // getActivity is read at click time, not at view creation.
        view.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click is consumed and login does not
                // start.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10112, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginHelper.startLogin(NewHouseUnLoginFragment.this.getActivity());
            }
        });
        mLoginGuideViewPager = (CircleViewPager) view.findViewById(R.id.vp_login_guide);
        mIndicatorView = (SimpleViewPagerIndicatorView) view.findViewById(R.id.indicator_view);
        mLoginGuideViewPager.setDotIndicator(mIndicatorView);
        LoginGuidePagerAdapter loginGuidePagerAdapter = new LoginGuidePagerAdapter();
        mLoginGuideViewPager.setAdapter(loginGuidePagerAdapter);
        // Auto play is turned on only after the indicator and adapter are in place on the pager.
        mLoginGuideViewPager.setAutoPlay(true);
        return view;
    }

    class LoginGuidePagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        LoginGuidePagerAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10113, new Class[0], Integer.TYPE);
            // The count bounds the positions instantiateItem uses to index the array; a count
            // larger than the array would overrun it.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : GUIDE_RESCOURCE.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, false, 10114, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Inflated with attachToRoot false and then added by hand, because a PagerAdapter's
            // instantiateItem must attach the page to the container itself.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.newhouse_pager_item, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            imageView.setImageResource(GUIDE_RESCOURCE[position]);
            container.addView(view);
            // The page view is its own key, which lets isViewFromObject use identity and lets
            // destroyItem cast the key back to a View.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, 10115, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removes exactly the view instantiateItem added, since the key is that view.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    class ViewPagerAlphaPageTransformer implements ViewPager.PageTransformer {
        public static ChangeQuickRedirect changeQuickRedirect;

        ViewPagerAlphaPageTransformer() {
        }

        @Override
        public void transformPage(View page, float position) {
            if (PatchProxy.proxy(new Object[]{page, Float.valueOf(position)}, this, changeQuickRedirect, false, 10116, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Example: position -0.25 gives alpha 0.75, position 1 gives 0, and anything more than
            // one page width to either side is fully transparent.
            if (position < -1.0f) {
                page.setAlpha(0.0f);
            } else if (position <= 1.0f) {
                page.setAlpha(1.0f - Math.abs(position));
            } else {
                page.setAlpha(0.0f);
            }
        }
    }
}
