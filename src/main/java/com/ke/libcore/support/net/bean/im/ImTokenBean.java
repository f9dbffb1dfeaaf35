package com.ke.libcore.support.net.bean.im;

import java.io.Serializable;

/** The IM login token of the user, as the server hands it out. */
public class ImTokenBean implements Serializable {
    public String userId;
    public String accessToken;
    public long updateTime;
    public long expiresIn;
    public String refreshToken;
    public String tokenType;
}
