package com.cydetec.jglive.activity.anchor;

import com.cydetec.jglive.activity.anchor.presenter.AnchorLivePresenter;
import com.cydetec.jglive.activity.anchor.view.AnchorBusinessView;
import com.cydetec.jglive.activity.anchor.view.AnchorEndView;
import com.cydetec.jglive.activity.anchor.view.AnchorVideoView;
import com.cydetec.jglive.activity.base.BaseLiveActivity;
import com.cydetec.jglive.activity.base.view.childview.BaseChildView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * The anchor's live room: the camera preview under the anchor's business overlay, the end screen
 * and the playback view. The room id comes in the "roomId" extra.
 */
public class AnchorActivity extends BaseLiveActivity<AnchorLivePresenter> {

    @Override
    public void addChildView(List<BaseChildView> list) {
        list.add(new AnchorBusinessView(this));
        list.add(new AnchorEndView(this));
        list.add(new AnchorVideoView(this));
    }

    @Override
    public AnchorLivePresenter createBasicPresenter() {
        return new AnchorLivePresenter(this);
    }

    /** Shows the end screen (after the live stopped). */
    public void showEndView() {
        for (BaseChildView view : getChildViews()) {
            if (view instanceof AnchorEndView) {
                ((AnchorEndView) view).show();
            }
        }
    }

    @Override
    public TXCloudVideoView getCloudVideoView(String roomId) {
        return mCloudVideoView;
    }

    @Override
    public BaseLiveActivity getActivity() {
        return this;
    }
}
