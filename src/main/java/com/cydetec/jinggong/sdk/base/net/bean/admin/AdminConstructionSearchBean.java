/*
 * Search response for construction projects: a total, a more flag, and one ListBean row per
 * project with its ids, address, brand, staff names, status and progress.
 */
package com.cydetec.jinggong.sdk.base.net.bean.admin;

import java.util.List;

public class AdminConstructionSearchBean {

    public int total;
    public boolean more;
    public List<ListBean> list;

    public static class ListBean {

        /**
         * Every id here is a String, while AdminCurrentConstructionBean holds brandId as an int
         * and the person ids as longs.
         */
        public String projectOrderId;
        public String customerCode;
        public String address;
        public String brandId;
        public String brandName;
        public int status;
        public String statusDesc;
        public String homeownerId;
        public String homeownerName;
        public String customerManagerName;
        public String designerName;
        public String startWorkDate;
        public int progress;
        public String foremanId;
        public String foremanName;
        public String assistantId;
        public String assistantName;
        public String packageName;
    }
}
