package com.ke.libcore.support.net.bean.im;

/** The IM user id the server maps a card or a person to. */
public class ImUserId {
    public String imUserId;
}
