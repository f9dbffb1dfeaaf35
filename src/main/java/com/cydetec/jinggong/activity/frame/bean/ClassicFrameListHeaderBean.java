/*
 * Header row of item type 1 holding a title, a subtitle and background image display data for the
 * classic frame list.
 */
package com.cydetec.jinggong.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.img.ImgDisplayBean;

public class ClassicFrameListHeaderBean extends BaseItemDto {
    public String title;
    public String subtitle;
    public ImgDisplayBean backgroundImageDisplayResources;

    @Override
    public int getItemType() {
        return 1;
    }
}
