/*
 * Base FrameLayout for child views of a live screen. The constructor inflates getLayoutRes into
 * itself, calls initView, then creates the presenter, so initView runs before mPresenter exists.
 * setRoomId and onDestroy forward to the presenter only while it is set, and onDestroy is safe to
 * repeat.
 */
package com.cydetec.jglive.activity.base.view.childview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cydetec.jglive.activity.base.presenter.child.BaseChildViewPresenter;

public abstract class BaseChildView<Presenter extends BaseChildViewPresenter>
        extends FrameLayout implements IBaseChildView {

    protected String mRoomId;

    public Presenter mPresenter;

    public BaseChildView(Context context) {
        this(context, null);
    }

    public BaseChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Subclass initView runs inside this super constructor, before any subclass field
        // initializers, which would later overwrite values set there.
        inflate(context, getLayoutRes(), this);
        initView();
        mPresenter = createPresenter();
    }

    public abstract Presenter createPresenter();


    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void setRoomId(String roomId) {
        mRoomId = roomId;
        if (mPresenter != null) {
            mPresenter.bindRoomId(mRoomId);
        }
    }

    @Override
    public void netDataReturn() {

    }

    public void reloadLive(){

    }

}
