package com.ke.live.controller.im.entity;

/**
 * One element of a message's payload: its type and its content, as the room's message channel
 * sends it, e.g. {"msgType":"text","content":{"text":"hi"}}.
 */
public class Message {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_CUSTOM = "custom";
    public static final String TYPE_CONTROL = "control";

    public String msgType;

    /** A chat line. */
    public static class TextContent {
        public String text;
    }

    /** A business message: a command name and its data (often a JSON string). */
    public static class CustomContent {
        public String command;
        public String data;
    }

    /** A room event sent by the server: a command name and its data as a JSON string. */
    public static class ControlContent {
        public String command;
        public String data;
    }
}
