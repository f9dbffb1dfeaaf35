package com.cydetec.sdk.chatui.conv.bean;

import java.util.List;

/** Universal card model 15: a title over items, each an image and two lines of text. */
public class CardModelFifteen {
    public String title;
    public List<Item> items;

    public static class Item {
        public String image;
        public String text1;
        public String text2;
    }
}
