/*
 * Declares the single finish() callback that AuthObserverManager broadcasts to every registered
 * listener.
 */
package com.cydetec.jinggong.sdk.activity.mine.certification;

public interface AuthObserveListener {

    void finish();
}
