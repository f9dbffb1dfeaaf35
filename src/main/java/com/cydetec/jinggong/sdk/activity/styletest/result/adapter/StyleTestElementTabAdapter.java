/*
 * Feeds a ViewPager with style-test element-list fragments and their tab titles. The two lists are
 * supplied together and matched by index. The fragment count sets the page count, and each page's
 * title is read from titles at the same position. The fragment instances come from the caller and
 * are returned directly, not created here.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cydetec.jinggong.sdk.activity.styletest.result.fragment.StyleTestElementListFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class StyleTestElementTabAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 风格测试 元素推荐 tab adapter
     */

    public List<StyleTestElementListFragment> list;
    /**
     * Must hold at least as many entries as list, because getPageTitle indexes it with every
     * position below getCount.
     */
    public List<String> titles;

    public StyleTestElementTabAdapter(FragmentManager fm, List<StyleTestElementListFragment> list, List<String> titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19427, new Class[]{Integer.TYPE}, Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        // Returns the caller's own fragment instance for this position, so the caller decides how
        // each page is built.
        return list.get(position);
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19428, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The page count comes from the fragment list alone. titles does not affect it.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19429, new Class[]{Integer.TYPE}, CharSequence.class);
        if (proxyResult.isSupported) {
            return (CharSequence) proxyResult.result;
        }

        // Positions are matched by index to list. A shorter titles list throws
        // IndexOutOfBoundsException for the later tabs.
        return titles.get(position);
    }
}
