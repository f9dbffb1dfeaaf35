package com.ke.libcore.base.support.net.bean.user;

public class AuthorBean {
    /**
     * Both flags default to false when absent, so missing data reads as not followed and not
     * certified.
     */
    public boolean isAttentions;//是否已关注
    public boolean isCertified;//是否已认证：true已认证，false未认证
    public String name; //昵称
    public String avatar; //头像地址
    public String schema; //schema
    public String id; //用户id
    public String type; //用户类型，对标PersonType
    public String typeName; //用户类型中文名称
    public String imUserId; //用户的IM标识
    public String avatarTag; //头像上的flag
    public String designPreference; //设计偏好
}
