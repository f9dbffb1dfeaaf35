package com.cydetec.jglive.activity.anchor.presenter;

import android.app.Activity;
import android.content.Context;

import com.cydetec.jglive.activity.base.presenter.BaseLivePresenterImpl;
import com.cydetec.jglive.activity.base.view.IBaseLiveView;

/**
 * The anchor screen's presenter: once the room data is in, it builds the live controller and
 * hides the loading cover. The room is entered when the anchor taps the start button
 * (AnchorBusinessPresenter.enterRoom), not here.
 */
public class AnchorLivePresenter extends BaseLivePresenterImpl<IBaseLiveView> {

    public AnchorLivePresenter(IBaseLiveView view) {
        super(view);
    }

    @Override
    public void netDataResult() {
        initLiveControl();
        if (getView() != null) {
            getView().hideLoading();
        }
    }

    @Override
    public void exit(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
