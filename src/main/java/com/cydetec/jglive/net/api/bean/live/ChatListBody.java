/*
 * Request body that queryChatLogs sends as JSON, naming a room and a batch count.
 */
package com.cydetec.jglive.net.api.bean.live;

public class ChatListBody {

    public String roomId;
    public int batchCount;
}
