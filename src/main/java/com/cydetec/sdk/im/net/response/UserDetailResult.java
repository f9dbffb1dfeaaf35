package com.cydetec.sdk.im.net.response;

import java.util.List;

/** Users' profiles as the server gives them. */
public class UserDetailResult {
    public List<ShortUserInfo> list;
}
