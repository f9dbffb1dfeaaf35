/*
 * Shape of the refund detail response: a progress header, order and refund info blocks, and a
 * customer service schema string; the presenter turns each part that is present into a list item.
 */
package com.cydetec.jinggong.store.refund;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class RefundDetailPageBean {
    ProgressInfoVo progressInfoVo;
    InfoItemBean orderInfoVo;
    InfoItemBean refundInfoVo;
    //客服导航
    String imSchema;

    /**
     * Extends BaseItemDto so the header can be added to the list directly.
     */
    public class ProgressInfoVo extends BaseItemDto {
        public String title;
        public String subtitle;
        public String backgroundImageUrl;
        public List<StateNode> list;
    }

    static public class StateNode {
        public int status;
        public String label;
    }
}
