/*
 * Feeds a fragment pager with one pre-built order list fragment per tab, plus a title for each.
 * Page i shows list.get(i) under titles.get(i), so both lists must be in the same order. The page
 * count comes from the fragment list alone.
 */
package com.cydetec.jinggong.store.order.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cydetec.jinggong.store.order.fragment.StoreOrderListFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as the reference passed in. Index i here pairs with index i in titles.
     */
    List<StoreOrderListFragment> list;
    /**
     * Needs at least as many entries as list, or getPageTitle throws IndexOutOfBoundsException for
     * the later pages.
     */
    List<String> titles;

    public TabAdapter(FragmentManager fm, List<StoreOrderListFragment> list, List<String> titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 20516, new Class[]{int.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Returns the instance the caller built rather than creating one. FragmentPagerAdapter
        // asks for it only when no fragment is attached for that position yet.
        return list.get(i);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20517, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The length of titles is never consulted here.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20518, new Class[]{int.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        return titles.get(position);
    }
}
