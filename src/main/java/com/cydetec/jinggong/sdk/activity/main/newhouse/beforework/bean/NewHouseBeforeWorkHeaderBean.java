/*
 * Data holder for the header of the new-house pre-delivery screen. It carries the banners, the
 * service flow, the icon list, the family invitation, the brand, the project status and a dynamic
 * card. Item type 0 tells it apart from the node item, which reports 1.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.bean;

import com.cydetec.jinggong.sdk.base.net.bean.newhouse.HomeDetailBenIconItemBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseCommonHeaderBean;

import java.util.List;

/**
 * 新房交付前头部banner位置布局
 */
public class NewHouseBeforeWorkHeaderBean extends NewHouseCommonHeaderBean {

    public List<NewHouseBeforeWorkBean.BannerBean> banner;
    public NewHouseBeforeWorkBean.DecorateServiceFlow decorateServiceFlow;//装修服务流程
    public List<HomeDetailBenIconItemBean> iconList;
    public InviteFamilyBean inviteFamily;
    public String brandName;
    public String projectStatus;
    public NewHouseBeforeWorkBean.DynamicCardBean dynamicCardBean;

    @Override
    public int getItemType() {
        return 0;
    }
}
