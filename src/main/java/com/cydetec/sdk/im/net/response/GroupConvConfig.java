package com.cydetec.sdk.im.net.response;

import java.util.Map;

/** A group conversation's settings: its notice and the members' nicknames in the group (ucid to name). */
public class GroupConvConfig {
    public String notice;
    public Map<String, String> nick_names;
}
