package com.cydetec.sdk.im.net.response;

/** One item of a message push or history: its sequence number, conversation and message. */
public class MsgResult {
    public int seq;
    public ConvResult conv;
    public MsgResultInfo msg;
}
