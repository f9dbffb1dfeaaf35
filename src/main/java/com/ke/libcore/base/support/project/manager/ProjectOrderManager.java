package com.ke.libcore.base.support.project.manager;

import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;

/**
 * The user's current decoration project order, as the home page configuration names it.
 */
public class ProjectOrderManager {
    private static final ProjectOrderManager INSTANCE = new ProjectOrderManager();

    public static ProjectOrderManager getInstance() {
        return INSTANCE;
    }

    /** The current project order id; "" when there is none. */
    public String getCurrentProjectOrderId() {
        return IndexConfigLoader.getInstance().getCurrentProjectOrderId();
    }
}
