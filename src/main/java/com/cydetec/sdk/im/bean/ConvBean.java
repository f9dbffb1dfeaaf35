package com.cydetec.sdk.im.bean;

import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.net.response.ShortUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation as the chat UI shows it: its kind (convType 1 one-to-one, 2 group, 3 account),
 * title and avatar, members, latest message, draft, unread count and the account's settings
 * (stickyTopStatus, disturbStatus: 1 on).
 */
public class ConvBean implements java.io.Serializable {
    public static final int CONV_TYPE_SINGLE = 1;
    public static final int CONV_TYPE_GROUP = 2;

    public long convId;
    public int convType;
    public String name;
    public String avatarUrl;
    public String admin;
    /** The conversation's attributes (JSON ConvAttrBean). */
    public String convAttr;
    public int unReadCount;
    public int stickyTopStatus;
    public int disturbStatus;
    public long modifyTime;
    public Msg latestMsg;
    public DraftBean draftBean;
    public List<ShortUserInfo> members = new ArrayList<>();
}
