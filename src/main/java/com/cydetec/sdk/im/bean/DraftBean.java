package com.cydetec.sdk.im.bean;

/** The unsent text of a conversation and when it was left. */
public class DraftBean {
    private final String content;
    private final long time;

    public DraftBean(String content, long time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
