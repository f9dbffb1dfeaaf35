package com.cydetec.jglive.net.api.bean;

public class HistoryMessageBean {
    //    "msgId": 2,
    //            "content": "shafabsdfb",
    //            "userId": 34,
    //            "sendTime": "2019-12-15T11:11:33.073Z"
    public int msgId;
    public String content;
    public long userId;
    /**
     * sendTime is an ISO-8601 UTC string, kept unparsed here.
     */
    public String sendTime;
}
