/*
 * Shows the end-of-live view when the bound room's message channel reports that the stream
 * stopped. bindRoomId moves the single mSimpleMessage listener from the room held in mRoomId to
 * the new room. When the stop message arrives, the listener shows the view and sends live status 3
 * to DataManager.
 */
package com.cydetec.jglive.activity.audience.presenter;

import com.ke.live.controller.im.MessageManager;
import com.ke.live.controller.im.SimpleMessageImpl;
import com.ke.live.controller.im.entity.LiveStopInfo;
import com.ke.live.controller.im.entity.Message;
import com.ke.live.controller.im.entity.ReceiveMessage;
import com.cydetec.jglive.activity.audience.view.AudienceEndView;
import com.cydetec.jglive.activity.base.presenter.child.BaseChildViewPresenter;
import com.cydetec.jglive.manager.DataManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AudienceEndPresenter extends BaseChildViewPresenter<AudienceEndView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AudienceEndPresenter(AudienceEndView view) {
        super(view);
    }

    /**
     * One listener instance is kept for the presenter's lifetime, so the object passed to
     * unRegisterMessageListener is the same one that was registered earlier.
     */
    private SimpleMessageImpl mSimpleMessage = new SimpleMessageImpl() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onMsgStopLive(ReceiveMessage msg, Message.ControlContent content, LiveStopInfo liveStopInfo) {
            // When PatchProxy reports the call as supported, the rest of the body is skipped.
            if (PatchProxy.proxy(new Object[]{msg, content, liveStopInfo}, this, changeQuickRedirect, false, 13122, new Class[]{ReceiveMessage.class, Message.ControlContent.class, LiveStopInfo.class}, Void.TYPE).isSupported)
                return;
            super.onMsgStopLive(msg, content, liveStopInfo);
            // If the view is already gone, neither the view nor the live status is updated.
            if (getView() != null) {
                getView().show();
                // 3: live ended
                DataManager.getInstance().upLiveStatus(3);
            }
        }
    };

    @Override
    public void bindRoomId(String roomId) {
        if (PatchProxy.proxy(new Object[]{roomId}, this, changeQuickRedirect, false, 13121, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // On the first bind mRoomId is null, so there is nothing to unregister.
        if (mRoomId != null) {
            MessageManager.getInstance().unRegisterMessageListener(mRoomId, mSimpleMessage);
        }
        super.bindRoomId(roomId);
        // Registration uses the roomId argument and not mRoomId.
        MessageManager.getInstance().registerMessageListener(roomId, mSimpleMessage);
    }
}
