/*
 * Base presenter that holds its child view through a WeakReference, so getView returns null once
 * the view has been garbage-collected or onDestroy has cleared the reference. bindRoomId stores
 * the room id for subclasses to use.
 */
package com.cydetec.jglive.activity.base.presenter.child;

import com.cydetec.jglive.activity.base.view.childview.IBaseChildView;

import java.lang.ref.WeakReference;

public abstract class BaseChildViewPresenter<V extends IBaseChildView> implements IBaseChildViewPresent {
    protected WeakReference<V> mView;

    protected String mRoomId;

    public BaseChildViewPresenter(V view) {
        this.mView = new WeakReference<>(view);
    }

    public V getView() {
        if (mView == null) return null;
        return mView.get();
    }

    public final Object getTaskTag() {
        // The tag joins the class name with the hexadecimal hashCode of this instance.
        return String.valueOf(this.getClass()) + "@" + Integer.toHexString(this.hashCode());
    }


    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void bindRoomId(String roomId) {
        mRoomId = roomId;
    }

}
