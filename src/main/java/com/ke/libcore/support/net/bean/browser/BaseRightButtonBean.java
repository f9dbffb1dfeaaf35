package com.ke.libcore.support.net.bean.browser;

import android.graphics.drawable.Drawable;

/** A button of the web screen's title bar: its icon, and what a tap does (an action or a link). */
public class BaseRightButtonBean {
    public String id;
    public Drawable drawable;
    public String imageUrl;
    public String text;
    public Runnable action;
    public String clickUrl;
}
