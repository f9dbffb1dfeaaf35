/*
 * Pairs a user-info block with a list of rights entries, as public fields with no logic.
 */
package com.ke.libcore.support.net.bean.invite;

import java.util.List;

public class EditFamilyAuthBean {

    public UserInfoBean userInfo;
    public List<RightsListBean> rightsList;


    public static class UserInfoBean {

        public String name;
        public String icon;
        public String phone;

    }

    public static class RightsListBean {

        public String key;
        public String title;
        public String desc;
        public String icon;
        /**
         * hasRights is an int, not a boolean, so it is tested as a number.
         */
        public int hasRights;

    }
}
