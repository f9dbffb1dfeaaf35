package com.cydetec.sdk.chatui.conv.bean;

import java.util.List;

/** Universal card model 9: a title over a list of items, each opening its action. */
public class CardModelNine {
    public String title;
    public List<Item> items;

    public static class Item {
        public String text;
        public String image;
        public String action;
    }
}
