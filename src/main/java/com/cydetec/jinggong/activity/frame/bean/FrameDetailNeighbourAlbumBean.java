/*
 * Adapter row of item type 11 that pairs a section title with a list of prospect image sets.
 */
package com.cydetec.jinggong.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

import java.util.List;

public class FrameDetailNeighbourAlbumBean extends BaseItemDto {

    public String title;
    public List<FrameDetailBean.ProspectImageSetBean> prospectImageSetBean;

    @Override
    public int getItemType() {
        return 11;
    }
}
