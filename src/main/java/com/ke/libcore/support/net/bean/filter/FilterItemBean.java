package com.ke.libcore.support.net.bean.filter;

import java.io.Serializable;

/**
 * One choice of a filter list: its name shown, its value sent to the server, and whether the user
 * picked it. Filter lists of several screens extend it with their own fields.
 */
public class FilterItemBean implements Serializable {
    public String id;
    public String name;
    public String value;
    /** The colour of a colour choice, in a form Color.parseColor accepts. */
    public String color;
    public boolean isSelected;
}
