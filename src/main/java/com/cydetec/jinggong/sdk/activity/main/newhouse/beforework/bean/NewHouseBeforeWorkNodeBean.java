/*
 * Data holder for one node of the pre-delivery process pager: code, name, open and status flags, a
 * file flag, detail rows, brand and project status; item type 1 separates it from the header item
 * (type 0).
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeWorkBean;

import java.util.List;

/**
 * 新房交付前流程viewpager位置布局
 */
public class NewHouseBeforeWorkNodeBean extends BaseItemDto {
    public int code;
    public String nodeName;
    public boolean hasOpen;
    public int status;
    public boolean hasFile;//是否包含文件
    public List<NewHouseBeforeWorkBean.DetailBean> detailList;
    public String projectStatus;
    public String brandName;

    @Override
    public int getItemType() {
        return 1;
    }
}
