/*
 * One chat message returned by queryChatLogs: the sender's id and profile plus its payload
 * entries.
 */
package com.cydetec.jglive.net.api.bean.live;

import java.util.List;

public class ReceivedMessageBean {

    public long msgId;
    public String fromUserId;
    public int roomId;
    public FromUserInfoBean fromUserInfo;
    public List<MessageContentBean> payload;
}
