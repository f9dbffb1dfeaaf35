/*
 * Holds a list of contract document entries, each with file links, file type, page count, signing
 * status and several schema strings, and each reporting item type 1 from getItemType.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mycontractdetail;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class MyContractDetailResponse {

    public List<MyContractDetailBean> list;

    public static class MyContractDetailBean extends BaseItemDto {

        public String returnUrl;
        public String fileUrl;
        public String filePreviewUrl;
        public String fileTypeDesc;
        public String bottomText;
        public String bottomSchema;
        public String shareSchema;
        public int fileType;
        public int filePageSum;
        public int signStatus;
        public int contractId;
        public String signStatusDesc;

        /**
         * Returns the outer class's constant TYPE_ITEM rather than a per-instance value, so every
         * entry reports 1.
         */
        @Override
        public int getItemType() {
            return TYPE_ITEM;
        }
    }

    public static final int TYPE_ITEM = 1;
}
