/*
 * Extends BaseListBean with a list of customer entries. Each entry extends BaseItemDto and carries
 * identity, contact, status text and colour, rental-designer fields, permission flags and an
 * optional list of action buttons.
 */
package com.ke.libcore.support.net.bean.customer;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class CustomerListBean extends BaseListBean {


    public List<CustomerBean> list;

    public static class CustomerBean extends BaseItemDto {
        public String id;// 客户ID
        public String from;// 来源: decorate-装修、fulfillment-配饰软装
        public String name;// 名字
        public String phone;//客户电话
        public String tip;// 标签
        public String status;// 状态: CONTRACTING-进行中、COMPLETED-已完成、WAITING_ARCHITECTURAL-等待上传平面图、CHANGED-需求变更
        public String statusText;// 状态文案
        public String statusColor;// 状态文案颜色


        //租赁设计师添加字段
        public String resblockName;
        public String ucid;
        public String area; //面积
        public String timeDesc;
        public String timeTitle;
        public String priceDesc;
        public String priceTitle;

        public String remarkSchema;
        public String detailSchema;
        public String layout;
        public long startContractTime;

        public boolean isTop;//是否置顶

        public boolean hasRemarkAuth;//跟进权限

        public boolean buyHouseFromPrirevio;  //是否是平台签约
        public boolean hasContactAuth;//联系房东权限

        public String  contractingStatus;

        public String sourceType;

        /**
         * showButtons is a flag separate from the buttons list, so a list can be present while
         * this flag is false.
         */
        public boolean showButtons;

        public List<CustomerButton> buttons;

        public String cityName;
        public String areaText;

        public String managerDesignerName;
        public String managerDesignerId;


    }

    /**
     * Unlike the static CustomerBean, this is an inner class, so each instance is tied to an
     * enclosing CustomerListBean instance.
     */
    public class CustomerButton {
        public String buttonName;
        public String type;
        public String schema;
    }
}
