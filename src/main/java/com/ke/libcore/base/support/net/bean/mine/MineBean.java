/*
 * Root of the mine page response. Each field is one section, and the menu, content and feedback
 * sections all share ContentListBean entries.
 */
package com.ke.libcore.base.support.net.bean.mine;

import java.util.List;

/**
 * 我的页面数据解析
 */
public class MineBean {
    public List<OperateBannerBean> operateBanner;

    public MineOrderBean shoppingOrder; // 我的订单

    public ConstructionBean construction;

    public MyHouseBean noHouse;

    public List<ContentListBean> menuList;

    public List<ContentListBean> contentList;

    public List<ContentListBean> feedBackList;
}
