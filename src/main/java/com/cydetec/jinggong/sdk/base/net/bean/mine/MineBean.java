/*
 * Top-level container combining banners, three ContentListBean lists, an order block,
 * construction, house and owner-rights sections.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine;

import java.util.List;

public class MineBean {
    public List<OperateBannerBean> operateBanner;
    public List<ContentListBean> menuList;
    public List<ContentListBean> contentList;
    public List<ContentListBean> feedBackList;
    public MineOrderBean shoppingOrder;
    public ConstructionBean construction;
    public MyHouseBean noHouse;
        public OwnerRightsBean ownerRights;
}
