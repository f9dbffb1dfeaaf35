package com.cydetec.sdk.chatui.component.voip.bean;

import java.util.List;

/** What the server asks the call screen to show (by place), as UI models. */
public class UiResponseBean {
    public String call_id;
    public List<UiItem> ui_list;

    public static class UiItem {
        public String uiId;
        public String location;
        /** The model, JSON of ImVoipOne or ImVoipTwo. */
        public String uiModel;
        /** The dynamic-view template a place-2 item is drawn with (none: the place is hidden). */
        public String templeteId;
        /** The item's bottom margin, in percent of the screen height. */
        public int marginBottom;
    }

    /** A line of text to show. */
    public static class ImVoipOne {
        public String text1;
    }

    /** A picture with its title and text. */
    public static class ImVoipTwo {
        public String image;
        public String title;
        public String text;
        public String action;
    }
}
