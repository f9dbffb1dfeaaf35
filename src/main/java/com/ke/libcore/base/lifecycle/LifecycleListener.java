/*
 * Callback contract for the six lifecycle events that LifeListenerFragment forwards, each after
 * the fragment's own superclass handling.
 */
package com.ke.libcore.base.lifecycle;

import android.os.Bundle;

public interface LifecycleListener {
    void onActivityCreate(Bundle savedInstanceState);
    void onActivityStart();
    void onActivityResume();
    void onActivityPause();
    void onActivityStop();
    void onActivityDestroy();
}
