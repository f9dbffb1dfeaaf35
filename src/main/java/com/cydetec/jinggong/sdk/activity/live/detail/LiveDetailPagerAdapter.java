/*
 * Supplies the detail pager with a fixed, prebuilt list of fragments instead of creating new ones.
 * The same list backs page creation and the item count. getFragment lets the activity look up the
 * fragment at a pager index.
 */
package com.cydetec.jinggong.sdk.activity.live.detail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ke.libcore.base.support.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class LiveDetailPagerAdapter extends FragmentStateAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ArrayList<BaseFragment> mFragmentList;

    LiveDetailPagerAdapter(FragmentActivity activity, ArrayList<BaseFragment> fragmentList) {
        super(activity);
        this.mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 15318, new Class[]{Integer.TYPE}, Fragment.class);
        if (result.isSupported) return (Fragment)result.result;
        // Returns the prebuilt instance at this position rather than creating a new one.
        return mFragmentList.get(position);
    }

    public ArrayList<BaseFragment> getFragmentList() {
        return mFragmentList;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15319, new Class[0], Integer.TYPE);
        if (result.isSupported) return (Integer) result.result;
        return mFragmentList.size();
    }

    public BaseFragment getFragment(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 15320, new Class[]{Integer.TYPE}, BaseFragment.class);
        if (result.isSupported) return (BaseFragment)result.result;
        // Returns null for a null list or a position at or past the size; a negative position is
        // not checked.
        return mFragmentList != null && position < mFragmentList.size() ? mFragmentList.get(position) : null;
    }
}
