package com.ke.libcore.module;

import android.app.Application;

/**
 * A module's start-up step: the module sets up what it needs when the application asks it.
 */
public interface ModuleInitializer {
    void onSetupModule(Application application);
}
