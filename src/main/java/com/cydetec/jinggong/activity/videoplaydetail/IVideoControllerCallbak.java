/*
 * Declares the callbacks the video player uses to show or hide the small description panel.
 */
package com.cydetec.jinggong.activity.videoplaydetail;

public interface IVideoControllerCallbak {
    /**
     * 小面板也需要显示出来
     */
    public void showSmallDesLayout();

    /**
     * 隐藏小面板
     */
    public void hideSmallDesLayout();

}
