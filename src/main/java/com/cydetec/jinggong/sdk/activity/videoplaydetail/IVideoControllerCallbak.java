/*
 * Declares two callbacks that show or hide the small description layout.
 */
package com.cydetec.jinggong.sdk.activity.videoplaydetail;

public interface IVideoControllerCallbak {
    void showSmallDesLayout();
    void hideSmallDesLayout();
}
