/*
 * Process-wide holder for the active LiveController, exposing its player, video and IM
 * sub-controllers, plus a separate live-status flag. Each sub-controller getter returns null while
 * no controller is set, so callers must handle null after removeController.
 */
package com.cydetec.jglive.manager;

import com.ke.live.controller.LiveController;
import com.ke.live.controller.im.IMController;
import com.ke.live.controller.video.VideoController;
import com.ke.live.framework.core.video.player.LivePlayerController;
import com.ke.live.framework.core.video.player.VodPlayerController;

public class LiveControllerManager {
    private static LiveControllerManager instance;
    private LiveController mController;
    /**
     * Independent of mController: removeController does not reset it, so it keeps its last value
     * until upLiveStatus is called.
     */
    private boolean liveStatus = false;
    private LiveControllerManager() {

    }

    public static LiveControllerManager getInstance() {
        if (null == instance) {
            instance = new LiveControllerManager();
        }
        return instance;
    }

    public void setLiveController(LiveController liveController) {
        mController = liveController;
    }

    public void removeController() {
        mController = null;
    }

    public LiveController getController() {
        return mController;
    }

    /**
     * All four getters follow this pattern: delegate to the stored controller, or return null when
     * none is stored.
     */
    public LivePlayerController getLivePlayerController() {
        if (mController == null) {
            return null;
        }
        return mController.getLivePlayer();
    }

    public VodPlayerController getVodPlayerController() {
        if (mController == null) {
            return null;
        }
        return mController.getVodPlayerController();
    }

    public VideoController getVideoController() {
        if (mController == null) {
            return null;
        }
        return mController.getVideoController();
    }

    public IMController getIMController() {
        if (mController == null) {
            return null;
        }
        return mController.getIMController();
    }

    public void upLiveStatus(boolean status) {
        liveStatus = status;
    }

    public boolean getLiveStatus() {
        return liveStatus;
    }
}
