package com.cydetec.sdk.chatui.conv.chat.event;

/** The compression of a video to send went on: the message (by local id) and the percent done. */
public class VideoCompressionEvent {
    public final long localMsgId;
    public final int percent;
    public final boolean finished;

    public VideoCompressionEvent(long localMsgId, int percent, boolean finished) {
        this.localMsgId = localMsgId;
        this.percent = percent;
        this.finished = finished;
    }
}
