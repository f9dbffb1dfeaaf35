/*
 * Keeps three parallel lists (fragments, titles and page ids) behind a FragmentPagerAdapter that
 * resumes only the current page. bindData rebuilds all three and calls notifyDataSetChanged. The
 * pager then asks getItemPosition about each fragment it holds and drops those no longer listed.
 * getItemId keeps a fragment's id across rebinds while the same instance stays in the list, so the
 * adapter, which tags fragments by id, reuses it instead of building another.
 */
package com.ke.libcore.core.ui.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with a title each, for a ViewPager under a TabLayout. bindData replaces the
 * pages; page i shows fragment i under title i (no title when the titles run out).
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    /**
     * Id of the fragment at the same index in mFragments.
     */
    private final List<Long> mIds = new ArrayList<>();
    /**
     * Only ever increases, so a fragment new to the list never gets an id an earlier page had.
     */
    private long mNextId;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void bindData(List<? extends Fragment> fragments, List<String> titles) {
        List<Fragment> oldFragments = new ArrayList<>(mFragments);
        List<Long> oldIds = new ArrayList<>(mIds);
        mFragments.clear();
        mIds.clear();
        mTitles.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        for (Fragment fragment : mFragments) {
            // indexOf matches by equals. Example: old [A, B] with ids [0, 1] and mNextId 2,
            // rebound to [B, C], gives ids [1, 2] and mNextId 3.
            int old = oldFragments.indexOf(fragment);
            mIds.add(old >= 0 ? oldIds.get(old) : mNextId++);
        }
        if (titles != null) {
            mTitles.addAll(titles);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return mIds.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mFragments.indexOf(object);
        // POSITION_NONE tells the pager the fragment is gone so it removes that page.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < mTitles.size() ? mTitles.get(position) : null;
    }
}
