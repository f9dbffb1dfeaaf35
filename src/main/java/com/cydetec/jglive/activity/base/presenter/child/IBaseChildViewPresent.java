/*
 * Lifecycle contract a child view drives: room-id binding and teardown.
 */
package com.cydetec.jglive.activity.base.presenter.child;

public interface IBaseChildViewPresent{
    void onDestroy();
    void bindRoomId(String roomId);
}
