/*
 * Models the family members response: an address, an empty-page message, the members with their
 * rights, the available rights and a protocol link. Its nested types also shape related payloads:
 * share rights with a ShareBean, a boolean result for cancelling authorisation, and a bare rights
 * list.
 */
package com.ke.libcore.base.support.net.bean.mine;

import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

/**
 * 我的家人
 */
public class FamilyListBean {
    public String address;
    public String emptyPageMessage;
    public List<FamilyBean> familyList;
    public List<RightsBean> rightsList;
    public Protocol protocol;

    public static class FamilyBean {
        public String name;
        public String rights;
        public String userId;
        public String icon;
    }

    public static class RightsBean {
        public String title;
        public String key;
        public String desc;
        public String icon;
        /**
         * Kept as an int rather than a boolean, so it is read as a number.
         */
        public int hasRights;
    }

    public static class ShareRightsBean {
        public String cardId;
        public String ownerName;
        public ShareBean shareInfo;
    }

    public static class CancelAuth {
        public boolean result;
    }

    public static class AuthInfo {
        public List<RightsBean> list;
    }

    public static class Protocol {
        public String name;
        public String url;
    }
}
