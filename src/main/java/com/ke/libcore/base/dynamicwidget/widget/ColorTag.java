/*
 * Holds a colored text tag that Gson fills from several key spellings and that can be serialized:
 * its text, text and background colors, boldness, font size and a scheme string. The name getter
 * and the two color getters fall back to desc or color when their own field is empty, so a payload
 * with only color and desc still answers all three. Those three getters first offer the call to
 * PatchProxy and return its result when supported; the setters and getScheme do not.
 */
package com.ke.libcore.base.dynamicwidget.widget;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ColorTag implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 8415706975169999471L;
    /**
     * Filled from bg_color, bgcolor or bgColor. This field is separate from colorBg, and
     * getColorBg never falls back to it.
     */
    @SerializedName(
            value = "bg_color",
            alternate = {"bgcolor", "bgColor"}
    )
    public String bgColor;
    @SerializedName(
            value = "bold_font",
            alternate = {"boldFont"}
    )
    public int boldFont;
    @SerializedName(
            value = "color_txt",
            alternate = {"colorTxt", "textColor"}
    )
    private String colorTxt;
    @SerializedName(
            value = "color_bg",
            alternate = {"colorBg"}
    )
    private String colorBg;
    /**
     * Plain color, used as the fallback by both getColorTxt and getColorBg.
     */
    public String color;
    private String name;
    public int fontSize;
    /**
     * Filled from the text or desc keys, and returned by getName when name is empty.
     */
    @SerializedName(
            value = "text",
            alternate = {"desc"}
    )
    public String desc;
    public String scheme;

    public ColorTag() {
    }

    public ColorTag(String desc, String color) {
        this.desc = desc;
        this.color = color;
    }

    public ColorTag(String desc, String color, String bgColor, int boldFont) {
        this.desc = desc;
        this.color = color;
        this.bgColor = bgColor;
        this.boldFont = boldFont;
    }

    /**
     * Returns this, so it can be chained after a constructor.
     */
    public ColorTag setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public String getColorTxt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1220, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            // Empty means null or zero-length, so colorTxt "" with color "#333333" yields
            // "#333333".
            return TextUtils.isEmpty(this.colorTxt) ? this.color : this.colorTxt;
        }
    }

    public void setColorTxt(String colorTxt) {
        this.colorTxt = colorTxt;
    }

    public String getName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1221, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return TextUtils.isEmpty(this.name) ? this.desc : this.name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColorBg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1222, new Class[0], String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else {
            return TextUtils.isEmpty(this.colorBg) ? this.color : this.colorBg;
        }
    }

    public void setColorBg(String colorBg) {
        this.colorBg = colorBg;
    }

    public String getScheme() {
        return this.scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
