/*
 * The author model embedded in the comment, picture, search and video beans. isAttentions and
 * isCertified are primitive flags and stay false until set.
 */
package com.ke.libcore.support.net.bean.user;

public class AuthorBean {
    public String avatarTag;
    public String designPreference;

    public String id;
    public String imUserId;
    public String name;
    public String avatar;
    public String type;
    public String typeName;
    public String schema;
    public boolean isAttentions;
    public boolean isCertified;
}
