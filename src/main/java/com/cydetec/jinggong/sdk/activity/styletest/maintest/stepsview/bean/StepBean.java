/*
 * Holds one step's data: a display name and code, a state taken from the three STEP_ constants, a
 * progress number, a normal and an attention icon (each as both a URL and a Drawable) and a page
 * index. Name, code, progress number and the icon URLs are set only through the constructors,
 * while state, page index and the two drawables have setters.
 */
package com.cydetec.jinggong.sdk.activity.styletest.maintest.stepsview.bean;

import android.graphics.drawable.Drawable;

public class StepBean {
    /**
     * Values for state; the state field starts at 0, so a new bean reads as STEP_UNDO until
     * setState is called.
     */
    public static final int STEP_UNDO = 0;
    public static final int STEP_CURRENT = 1;
    public static final int STEP_COMPLETED = 2;
    private String name;
    private String code;
    private int state;
    /**
     * Default of 10 is kept by the no-argument and two-argument constructors; only the
     * five-argument constructor replaces it.
     */
    private int progressNumber = 10;
    private String normalIconUrl;
    private String attentionIconUrl;
    /**
     * The drawables are held apart from the URL fields and are filled only through their setters,
     * so a bean built from URLs has null drawables until set.
     */
    private Drawable normalIconDrawable;
    private Drawable attentionIconDrawable;
    /**
     * Starts at 0 and changes only through setCurrentPageIndex.
     */
    private int currentPageIndex;

    public StepBean() {
    }

    public StepBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public StepBean(String name, String code, int progressNumber, String normalIconUrl, String attentionIconUrl) {
        this.name = name;
        this.code = code;
        this.progressNumber = progressNumber;
        this.normalIconUrl = normalIconUrl;
        this.attentionIconUrl = attentionIconUrl;
    }

    public String getAttentionIconUrl() {
        return attentionIconUrl;
    }

    public String getNormalIconUrl() {
        return normalIconUrl;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public int getProgressNumber() {
        return progressNumber;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Drawable getNormalIconDrawable() {
        return normalIconDrawable;
    }

    public void setNormalIconDrawable(Drawable normalIconDrawable) {
        this.normalIconDrawable = normalIconDrawable;
    }

    public Drawable getAttentionIconDrawable() {
        return attentionIconDrawable;
    }

    public void setAttentionIconDrawable(Drawable attentionIconDrawable) {
        this.attentionIconDrawable = attentionIconDrawable;
    }
}
