/*
 * Wraps each resumed Fragment's root view in an ExposureFrameLayout and removes the wrapper again
 * when the Fragment is destroyed. On resume the root is detached and nested in a new container at
 * the same index, and reflection makes the Fragment's mView point to the container. On destroy the
 * wrapper is found either as getView()'s parent or as getView() itself, so cleanup works whether
 * or not the reflection step succeeded.
 */
package com.ke.libcore.support.expose.api;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ke.libcore.support.expose.ui.ExposureFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

/**
 * 为Fragment的根View包裹一层ExposureFrameLayout，并在销毁时移除
 *
 */
public class ExposureFragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        if (PatchProxy.proxy(new Object[]{fm, f}, this, changeQuickRedirect, false, 4366,
                new Class[]{FragmentManager.class, Fragment.class}, void.class).isSupported) {
            return;
        }
        super.onFragmentResumed(fm, f);
        View contentView = f.getView();
        if (contentView == null) return;
        // Wrapping is skipped when it has already been done, either because the parent is a
        // wrapper or because mView now returns the container, so repeated resumes never nest
        // containers.
        if (!(contentView.getParent() instanceof ExposureFrameLayout)
                && !(contentView instanceof ExposureFrameLayout)
                && contentView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            int index = parent.indexOfChild(contentView);
            // The root must be detached first, because a View can have only one parent and adding
            // it to the container would otherwise throw.
            parent.removeView(contentView);
            ExposureFrameLayout container = new ExposureFrameLayout(f.getContext());
            // The container takes over the root's visibility and the root becomes visible, so a
            // hidden Fragment stays hidden and only the wrapper controls visibility.
            container.setVisibility(contentView.getVisibility());
            contentView.setVisibility(View.VISIBLE);
            // The root keeps its own layout params inside the container, while the container fills
            // the parent at the root's old index, so sibling order stays the same.
            container.addView(contentView, contentView.getLayoutParams());
            parent.addView(container, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // 让Fragment.getView()返回包裹后的容器
            try {
                Class clzFragment = Class.forName("androidx.fragment.app.Fragment");
                Field field = clzFragment.getDeclaredField("mView");
                field.setAccessible(true);
                field.set(f, container);
            } catch (Throwable e) {
                try {
                    Class clzFragment = Class.forName("androidx.fragment.app.Fragment");
                    Field field = clzFragment.getDeclaredField("mView");
                    field.setAccessible(true);
                    field.set(f, container);
                } catch (Throwable ee) {
                    // Reflection failures are only printed, which leaves the root wrapped while
                    // getView() still returns the root itself; onFragmentDestroyed handles that
                    // case.
                    ee.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        if (PatchProxy.proxy(new Object[]{fm, f}, this, changeQuickRedirect, false, 4367,
                new Class[]{FragmentManager.class, Fragment.class}, void.class).isSupported) {
            return;
        }
        View contentView = f.getView();
        if (contentView != null
                && contentView.getParent() instanceof ExposureFrameLayout
                && contentView.getParent().getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) contentView.getParent().getParent();
            parent.removeView((View) contentView.getParent());
        }
        if (contentView instanceof ExposureFrameLayout
                && contentView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            parent.removeView(contentView);
        }
        // Once this manager itself is destroyed, this callback stops receiving events.
        if (fm.isDestroyed()) {
            fm.unregisterFragmentLifecycleCallbacks(this);
        }
        super.onFragmentDestroyed(fm, f);
    }
}
