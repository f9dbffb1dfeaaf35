/*
 * One order in a list: number, status, timeline strings, receiver info, total, products and action
 * buttons, as plain public fields.
 */
package com.cydetec.jinggong.store.net.bean.order;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class OrderBean extends BaseItemDto {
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
    public String orderDetailSchema;
    /**
     * This ReceiveInfoBean is a different type from OrderDetailResponse.ReceiveInfoBean even
     * though the fields match, so one cannot be assigned to the other; values must be copied field
     * by field.
     */
    public ReceiveInfoBean receiveInfo;
    public String totalPrice;
    public List<OrderProductBean> itemList;
    public List<ButtonListBean> buttonList;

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
     * OrderDetailResponse reuses this button type for its buttonList; type and style are integer
     * codes.
     */
    public static class ButtonListBean {
        public String name;
        public int type;
        public int style;
        public String schema;
    }
}
