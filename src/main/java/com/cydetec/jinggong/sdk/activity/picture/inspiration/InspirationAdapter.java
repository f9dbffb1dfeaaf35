/*
 * Supplies the inspiration ViewPager with a fixed list of fragments held in memory. The activity
 * passes the list in through replaceData, and the pager then reads pages by position through
 * getItem and getCount.
 */
package com.cydetec.jinggong.sdk.activity.picture.inspiration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ke.libcore.base.support.base.BaseFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class InspirationAdapter extends FragmentPagerAdapter{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owned copy of the pages. The caller's list is copied in, so later changes to that list do
     * not reach the adapter.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();

    public InspirationAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Clears the old pages and copies in the new ones; a null argument leaves the adapter empty
     * with a count of 0.
     */
    public void replaceData(List<BaseFragment> fragments) {
        if (PatchProxy.proxy(new Object[]{fragments}, this, changeQuickRedirect, false, 17943, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        // Tells the ViewPager to re-query getCount and getItem after the list changes.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 17944, new Class[]{int.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Returns the stored instance rather than creating one, so position must be below
        // getCount().
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17945, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return mFragments.size();
    }
}
