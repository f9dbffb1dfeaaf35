package com.ke.libcore.support.net.bean.mine;

import java.util.List;

/**
 * 站点列表以及站点选择
 */

public class SiteBean {
    public List<ListBean> list;

    public static class ListBean {
        public String id;
        public String ownerName;
        public String address;
        /**
         * Sent as an int, not a boolean. This class gives its values no meaning.
         */
        public int isCurrentSite;
        /** Status tag of the site, its text colour and its background colour ("#RRGGBB"), as ConstructionBean's project sends them. */
        public String statusText;
        public String statusTextColor;
        public String textbgColor;
    }

    public static class ChoiceBean {
        /**
         * Result of a site choice request.
         */
        public boolean result ;
    }

}
