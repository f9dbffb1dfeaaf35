/*
 * Maps the profile from ApiService.userDetail. ApiService.userModify can change only displayName
 * and avatar among these fields.
 */
package com.ke.libcore.support.net.bean.login;

import java.util.List;

/**
 * 描述：获取用户信息
 */
public class UserDetailBean {

    /**
     * identity : 业主
     * signature : 例如：业主
     */

    public String avatar;
    public String displayName;
    public String identity;
    public String identityLogo;
    public String userId;
    public String phone;
    public String signature;
    public String type;
    // 权限相关
    public List<String> permissions;
}
