/*
 * Holds a family circle list response: an address, rights with grant flags, members and a protocol
 * link. It also nests small payloads for authorization info, the result of cancelling an
 * authorization, and a share card that carries a ShareBean.
 */
package com.ke.libcore.support.net.bean.mine;

import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

/**
 * 家庭圈列表
 */

public class FamilyListBean {
    public String address;
    public List<RightsBean> rightsList;
    public List<FamilyBean> familyList;
    public Protocol protocol;

    public static class RightsBean {
        public String key;
        public String icon;
        public String title;
        public String desc;
        public int hasRights; // 0:未授予；1:已授予
    }

    public static class FamilyBean {
        public String icon;
        public String name;
        public String userId;
        /**
         * A single String per member, unlike the RightsBean list with per-right flags at the top.
         */
        public String rights;
    }

    public static class Protocol {
        public String name;
        public String url;
    }

    public static class AuthInfo {
        public List<RightsBean> list;
    }

    public static class CancelAuth {
        public boolean result;
    }

    public static class ShareRightsBean {
        public String cardId;
        public String ownerName;
        public ShareBean shareInfo;

    }
}
