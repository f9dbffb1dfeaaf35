package com.ke.libcore.support.browser.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a child fragment into a container of the host fragment, in place of what it held.
 */
public class FragmentSwitcher {
    private final Fragment mHost;

    public FragmentSwitcher(Fragment host) {
        mHost = host;
    }

    /**
     * @param addToBackStack whether back returns to the fragment that was replaced
     * @return false when the host is not attached (nothing is replaced)
     */
    public boolean replaceFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        if (mHost == null || fragment == null || mHost.getHost() == null) {
            return false;
        }
        FragmentManager fm = mHost.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        // The host may already have saved its state (a tab switched in the background).
        ft.commitAllowingStateLoss();
        return true;
    }
}
