/*
 * Declares what a page container exposes: its initial route and id, its hosting Activity or
 * Fragment, closing with a result, channel calls, and visibility.
 */
package com.ke.flutterrunner.core.container;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Map;

public interface ContainerHost {
    String initialRoute();

    String uniqueId();

    Activity getContainerActivity();

    Fragment getContainerFragment();

    void finishContainer(final Map<String, Object> result);

    void invokeChannelWithParams(String channel);

    boolean isUserVisible();
}
