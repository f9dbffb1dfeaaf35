/*
 * One payload entry of a received message: a type string plus its text content.
 */
package com.cydetec.jglive.net.api.bean.live;

public class MessageContentBean {

    public String msgType;
    public ContentTextBean content;

    public static class ContentTextBean {
        public String text;
    }
}
