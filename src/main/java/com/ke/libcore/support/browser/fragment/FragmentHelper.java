/*
 * Exposes FragmentSwitcher.replaceFragment as replace, with the same arguments and result: false
 * when nothing is replaced.
 */
package com.ke.libcore.support.browser.fragment;

import androidx.fragment.app.Fragment;

/**
 * FragmentSwitcher under the name the message tab calls.
 */
public class FragmentHelper extends FragmentSwitcher {
    public FragmentHelper(Fragment host) {
        super(host);
    }

    public boolean replace(int containerId, Fragment fragment, boolean addToBackStack) {
        return replaceFragment(containerId, fragment, addToBackStack);
    }
}
