/*
 * Relays a fragment's lifecycle callbacks to registered LifecycleListener objects, so code holding
 * the fragment can observe create, start, resume, pause, stop and destroy without subclassing it.
 * Listeners are kept in registration order. Each override first runs the Fragment superclass
 * method, then calls the matching listener method on every listener. A listener only sees events
 * that happen after it was added, so one added after onCreate never receives onActivityCreate.
 */
package com.ke.libcore.base.lifecycle;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LifeListenerFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Insertion-ordered and not synchronized. A listener must not call addListener while it is
     * being notified, because the for-each loop would then throw ConcurrentModificationException.
     */
    private final List<LifecycleListener> listeners = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the Robust patch proxy reports a supported redirect, the patched code replaces the
        // whole body, and neither the superclass nor the listeners are called.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1351, new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);
        for (LifecycleListener listener : listeners) {
            listener.onActivityCreate(savedInstanceState);
        }
    }

    public void addListener(final LifecycleListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1352, new Class[]{LifecycleListener.class}, Void.TYPE).isSupported) return;
        // Null listeners are ignored. Duplicates are not checked, so a listener added twice
        // receives each event twice.
        if (listeners != null && listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1354, new Class[0], Void.TYPE).isSupported) return;
        super.onStart();
        for (LifecycleListener listener : listeners) {
            listener.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1355, new Class[0], Void.TYPE).isSupported) return;
        super.onStop();
        for (LifecycleListener listener : listeners) {
            listener.onActivityStop();
        }
    }
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1356, new Class[0], Void.TYPE).isSupported) return;
        super.onResume();
        for (LifecycleListener listener : listeners) {
            listener.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1357, new Class[0], Void.TYPE).isSupported) return;
        super.onPause();
        for (LifecycleListener listener : listeners) {
            listener.onActivityPause();
        }
    }
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1358, new Class[0], Void.TYPE).isSupported) return;
        super.onDestroy();
        for (LifecycleListener listener : listeners) {
            listener.onActivityDestroy();
        }
    }

}
