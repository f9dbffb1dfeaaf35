/*
 * Carries an authorization edit screen: the invited user's icon, name and phone, and a list of
 * rights, each with texts and a has-rights flag.
 */
package com.ke.libcore.base.support.net.bean.invite;

import java.util.List;

/**
 * 类描述：家庭授权编辑页面数据Bean
 */
public class EditFamilyAuthBean {
    public UserInfoBean      userInfo;
    public List<RightsListBean> rightsList;

    public static class UserInfoBean {
        public String icon;
        public String name;
        public String phone;
    }

    public static class RightsListBean {
        public String key;
        public String icon;
        public String title;
        public String desc;
        public int    hasRights;//1有，0没有
    }
}
