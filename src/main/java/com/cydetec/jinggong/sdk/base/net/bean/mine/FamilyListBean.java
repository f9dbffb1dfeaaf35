/*
 * Groups the shapes of a family listing: an address, members, a protocol name and url, a rights
 * list and an empty-page message. Nested types also cover share rights, an authorization list and
 * a cancel-authorization result.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine;

import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class FamilyListBean {
    public String address;
    public List<FamilyBean> familyList;
    public Protocol protocol;
    public List<RightsBean> rightsList;
    public String emptyPageMessage;

    public static class FamilyBean {
        public String name;
        public String rights;
        public String userId;
        public String icon;
    }

    public static class Protocol {
        public String name;
        public String url;
    }

    public static class RightsBean {
        /**
         * hasRights is an int, not a boolean; the shown code gives no meaning to its values.
         */
        public int hasRights;
        public String title;
        public String desc;
        public String icon;
        public String key;
    }

    public static class ShareRightsBean {
        public String ownerName;
        public String cardId;
        /**
         * Reuses the libcore ShareBean for the share payload.
         */
        public ShareBean shareInfo ;
    }

    /**
     * Reuses RightsBean, so this list and rightsList share the same per-right fields.
     */
    public static class AuthInfo {
        public List<RightsBean> list;
    }

    public static class CancelAuth {

        public boolean result;
    }
}
