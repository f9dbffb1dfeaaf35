package com.cydetec.sdk.im.net.response;

/** The peer's status in a conversation: read_status 1 when the peer has read the latest message. */
public class ConvStatus {
    public int read_status;
}
