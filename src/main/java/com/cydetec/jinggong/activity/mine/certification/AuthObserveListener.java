/*
 * Callback that each listener registered with AuthObserverManager receives from its finish().
 */
package com.cydetec.jinggong.activity.mine.certification;

public interface AuthObserveListener {

    void finish();

}
