/*
 * Holds a list of contract entries, each carrying contract type and signing status as both an int
 * code and a description, and each reporting item type 1 from getItemType.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mycontract;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class MyContractResponse {

    public List<MyContractBean> list;

    public static class MyContractBean extends BaseItemDto {

        public String contractTypeDesc;
        public int contractType;
        public String signDate;
        public String signStatusDesc;
        public int signStatus;

        @Override
        public int getItemType() {
            return TYPE_ITEM;
        }
    }

    public static final int TYPE_ITEM = 1;
}
