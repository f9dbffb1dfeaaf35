/*
 * Holds a user's profile strings and a permissions list of strings. It shares its name with the
 * designer UserDetailBean but not its fields.
 */
package com.ke.libcore.support.net.bean.login.jinggong;

import java.util.List;

public class UserDetailBean {

    public String userId;
    public String phone;
    public String displayName;
    public String signature;
    public String avatar;
    public String identity;
    public String identityLogo;
    public String type;
    public String avatarTag;
    public List<String> permissions;

}
