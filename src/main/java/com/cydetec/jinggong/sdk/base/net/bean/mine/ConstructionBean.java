/*
 * Bundles a project, a frame and a menu of ContentListBean entries into one BaseItemDto, like the
 * other list item types here.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine;

import com.ke.libcore.base.support.net.bean.mine.FrameBean;
import com.ke.libcore.base.support.net.bean.mine.ProjectBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class ConstructionBean extends BaseItemDto {
    public ProjectBean project;

    public FrameBean frame;

    public List<ContentListBean> menuList;

}
