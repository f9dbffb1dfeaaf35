/*
 * Describes a user profile: identity and its logo, display name, avatar, phone, signature and a
 * list of permission strings.
 */
package com.ke.libcore.base.support.net.bean.login;

import java.util.List;

public class UserDetailBean {
    public String userId;
    public String type;
    public String identity;
    public String identityLogo;
    public String displayName;
    public String avatarTag;
    public String avatar;
    public String phone;
    public String signature;

    public List<String> permissions;
}
