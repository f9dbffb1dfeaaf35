package com.cydetec.sdk.chatui.conv.bean;

import java.util.List;

/** Universal card model 10: items the account may edit before sending, and the business they belong to. */
public class CardModelTen {
    public List<Item> items;
    public BusinessData businessData;

    public static class Item {
        public String key;
        public String value;
        public boolean editable;
    }

    public static class BusinessData {
        public String bizId;
        public String bizType;
    }
}
