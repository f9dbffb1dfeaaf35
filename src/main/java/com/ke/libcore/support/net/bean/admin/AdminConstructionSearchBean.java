/*
 * Holds one page of construction search results: a total count, a more flag and a list of nested
 * entries. Each entry is a flat set of public fields with no logic, pairing each brand, assistant
 * and foreman id with its display name.
 */
package com.ke.libcore.support.net.bean.admin;

import java.util.List;

public class AdminConstructionSearchBean  {

    public int total;
    public boolean more;
    public List<ListBean> list;

    public static class ListBean {

        public String projectOrderId;
        public String homeownerName;
        public String address;
        public String startWorkDate;
        public int brandId;
        public String brandName;
        public String customerCode;
        public int status;
        public int homeownerId;
        public int assistantId;
        public String assistantName;
        public int foremanId;
        public String foremanName;
        public int progress;
        public String designerName;
    }
}
