/*
 * Groups a user's phone, name and icon with a list of rights entries. Each entry carries a title,
 * desc, icon, key and an int hasRights value.
 */
package com.cydetec.jinggong.sdk.base.net.bean.invite;

import java.util.List;

public class EditFamilyAuthBean {

    public UserInfoBean userInfo;
    public List<RightsListBean> rightsList;

    public static class UserInfoBean {
        public String phone;
        public String name;
        public String icon;
    }

    public static class RightsListBean {
        public String title;
        public String desc;
        public String icon;
        public int hasRights;
        public String key;
    }
}
