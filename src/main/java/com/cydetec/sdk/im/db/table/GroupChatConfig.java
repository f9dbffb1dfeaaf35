/*
 * Holds one GROUP_CHAT_CONFIG row as a mutable bean, with config kept as an unparsed string and
 * mtime as a plain long. GroupChatConfigDao fills and reads all three fields.
 */
package com.cydetec.sdk.im.db.table;

/**
 * The configuration of a group chat, as JSON.
 * Entity of table "GROUP_CHAT_CONFIG" (greenDAO).
 */
public class GroupChatConfig {
    private long convId;
    private String config;
    private long mtime;

    public GroupChatConfig() {
    }

    /**
     * Argument order matches the table's column order.
     */
    public GroupChatConfig(long convId, String config, long mtime) {
        this.convId = convId;
        this.config = config;
        this.mtime = mtime;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public long getMtime() {
        return mtime;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

}
