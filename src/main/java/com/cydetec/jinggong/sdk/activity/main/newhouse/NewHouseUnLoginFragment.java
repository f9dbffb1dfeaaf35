/*
 * Shows the logged-out new-home page. It has a login button that starts OneLoginHelper2, a status
 * bar placeholder sized to the bar height, and an auto-playing CircleViewPager of guide images
 * with a dot indicator. LoginGuidePagerAdapter serves pages straight from GUIDE_RESCOURCE,
 * inflating one image item per position and removing it on destroy. The white status bar style is
 * set when the view is created and again each time the fragment is shown while added.
 * ViewPagerAlphaPageTransformer fades a page by its distance from the centre.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.widget.CircleViewPager;
import com.ke.libcore.core.widget.SimpleViewPagerIndicatorView;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NewHouseUnLoginFragment extends BaseFragment {

    public static final String TAG = "NewHouseUnLoginFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Five entries, with guide_3 and guide_1 repeated at both ends. getCount returns this length,
     * so the pager sees five pages, and positions 0 to 4 index the array directly.
     */
    private static final int[] GUIDE_RESCOURCE = new int[]{R.drawable.new_house_login_guide_3, R.drawable.new_house_login_guide_1, R.drawable.new_house_login_guide_2, R.drawable.new_house_login_guide_3, R.drawable.new_house_login_guide_1};
    private CircleViewPager mLoginGuideViewPager;
    private SimpleViewPagerIndicatorView mIndicatorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 15761, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = inflater.inflate(R.layout.main_fragment_new_house_unlogin, container, false);
        // Runs on every view creation, in addition to each later show handled in onHiddenChanged.
        initStatusBar();
        view.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15764, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge ends handling, so login is not started
                // for that click.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                OneLoginHelper2.startLogin(getActivity());
            }
        });
        View holderView = view.findViewById(R.id.holderview);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getActivity());
        // Unlike in NewHouseFinishFragment, holderview is not null-checked here. The layout must
        // contain it with RelativeLayout params, or this line throws.
        RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) holderView.getLayoutParams();
        marginParams.height = statusBarHeight;
        holderView.setLayoutParams(marginParams);
        mLoginGuideViewPager = view.findViewById(R.id.vp_login_guide);
        mIndicatorView = view.findViewById(R.id.indicator_view);
        mLoginGuideViewPager.setDotIndicator(mIndicatorView);
        LoginGuidePagerAdapter adapter = new LoginGuidePagerAdapter();
        mLoginGuideViewPager.setAdapter(adapter);
        mLoginGuideViewPager.setAutoPlay(true);
        return view;
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new StatusBarHelper(getActivity()).setStatusBarWhite();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15763, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible while added; hiding leaves the status bar as
        // it is.
        if (!hidden && isAdded()) {
            initStatusBar();
        }
    }

    public class ViewPagerAlphaPageTransformer implements ViewPager.PageTransformer {

        public static ChangeQuickRedirect changeQuickRedirect;

        ViewPagerAlphaPageTransformer() {
        }

        @Override
        public void transformPage(View page, float position) {
            if (PatchProxy.proxy(new Object[]{page, new Float(position)}, this, changeQuickRedirect, false, 15768, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Pages more than one page width from the centre are fully transparent. Within that
            // range, alpha is 1 minus the distance: position -0.25 gives 0.75, position 0 gives 1
            // and position 1 gives 0.
            if (position < -1) {
                page.setAlpha(0);
            } else if (position <= 1) {
                float alpha = 1 - Math.abs(position);
                page.setAlpha(alpha);
            } else {
                page.setAlpha(0);
            }
        }
    }

    public class LoginGuidePagerAdapter extends PagerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        LoginGuidePagerAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15765, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return GUIDE_RESCOURCE.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 15766, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The view is inflated without attaching and then added by hand, so destroyItem can
            // remove the same view. The position is used unchecked as an index into
            // GUIDE_RESCOURCE.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.newhouse_pager_item, container, false);
            ((ImageView) view.findViewById(R.id.image)).setImageResource(GUIDE_RESCOURCE[position]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 15767, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The object is the view that instantiateItem returned, so the cast holds.
            container.removeView((View) object);
        }
    }
}
