/*
 * A Handler tied to a LifecycleOwner: each constructor registers it as an observer. When the owner
 * is destroyed, it drops its pending messages and callbacks and unregisters itself, so work queued
 * before destruction does not run afterwards.
 */
package com.ke.live.basic.lifecycle

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * full name：com.ke.live.basic.lifecycle.LifecycleHandler
 */
class LifecycleHandler : Handler, LifecycleObserver {
    /**
     * Uses Handler's no-argument constructor, which binds to the calling thread's Looper.
     */
    constructor(lifecycleOwner: LifecycleOwner) {
        addObserver(lifecycleOwner)
    }

    constructor(lifecycleOwner: LifecycleOwner, looper: Looper) : super(looper) {
        addObserver(lifecycleOwner)
    }

    constructor(lifecycleOwner: LifecycleOwner, callback: Handler.Callback) : super(callback) {
        addObserver(lifecycleOwner)
    }

    constructor(lifecycleOwner: LifecycleOwner, looper: Looper, callback: Handler.Callback) : super(looper, callback) {
        addObserver(lifecycleOwner)
    }

    private lateinit var lifecycleOwner: LifecycleOwner

    private fun addObserver(owner: LifecycleOwner) {
        lifecycleOwner = owner
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // A null token matches everything, so all callbacks and messages are removed.
        removeCallbacksAndMessages(null)
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
