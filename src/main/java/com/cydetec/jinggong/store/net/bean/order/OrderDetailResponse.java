/*
 * Full detail of one order: the list fields of OrderBean plus a chat link, pay and discount
 * prices, labeled info rows, a progress block and an integer receiver-info display flag. Buttons
 * reuse OrderBean.ButtonListBean.
 */
package com.cydetec.jinggong.store.net.bean.order;

import java.util.List;

public class OrderDetailResponse {
    public String chatSchema;
    public String orderNo;
    public String status;
    public String statusName;
    public String createTime;
    public String cancelTime;
    public String payTime;
    public String deliveryTime;
    public String receiptTime;
    public String refundTime;
    public String applyRefundTime;
    public String orderKind;
    public ReceiveInfoBean receiveInfo;
    public String totalPrice;
    public String payPrice;
    public String discountPrice;
    public List<OrderProductBean> itemList;
    public List<OrderBean.ButtonListBean> buttonList;
    public List<PropertyBean> showInfo;


    public ProgressInfoBean progressInfo;
    public int isShowReceiveInfo;


    public static class ReceiveInfoBean {
        public String receiver;
        public String receiverPhone;
        public String receiveAddress;
        public String province;
        public String city;
        public String country;
        public String expectArrivedTimeStart;
        public String expectArrivedTimeEnd;
    }

    /**
     * Each info row pairs a label with a value and may offer its own action buttons, each a name
     * and a link.
     */
    public static class PropertyBean {
        public String label;
        public String value;
        public List<PropertyAction> buttonList;
    }

    /**
     * ProgressInfoBean is an inner (non-static) class, so each instance is tied to an enclosing
     * OrderDetailResponse; its list holds status nodes, each a label with an integer status.
     */
    public class ProgressInfoBean {
        public String title;
        public String subtitle;
        public String backgroundImageUrl;
        public List<StateNodeBean> list;
    }

    public static class PropertyAction {
        public String name;
        public String schema;
    }

    public static class StateNodeBean {
        public String label;
        public int status;
    }
}
