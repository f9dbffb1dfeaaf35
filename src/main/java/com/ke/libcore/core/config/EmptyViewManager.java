/*
 * An eagerly created singleton holding one app-wide provider of empty-state and error-state views,
 * set through the public field.
 */
package com.ke.libcore.core.config;

import android.view.View;

public class EmptyViewManager {

    private static EmptyViewManager instance = new EmptyViewManager();

    public EmptyErrorViewProvider emptyViewProvider;

    private EmptyViewManager() {
    }

    public static EmptyViewManager getInstance() {
        return instance;
    }

    public interface EmptyErrorViewProvider {
        View getEmptyView();

        View getErrorView();
    }
}
