package com.cydetec.sdk.im.bean;

import com.google.gson.JsonObject;

/**
 * A universal card: its model number (cardID) and model data (uiModel), whether it shows folded
 * (collapse, with collapseText), what a tap does (action), and whether it may be forwarded or
 * withdrawn, with its schemes and expiry.
 */
public class UniversalCardBean {
    public int cardID;
    public JsonObject uiModel;
    public boolean collapse;
    public String collapseText;
    public String action;
    public boolean forwardable;
    public boolean withdraw;
    public String webScheme;
    public String nativeScheme;
    public long expiresTime;
    public String desc;
}
