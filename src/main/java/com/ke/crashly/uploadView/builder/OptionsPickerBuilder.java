/*
 * Collects an options picker's settings in one Params object and passes that object to
 * OptionsPickerView when build is called. The constructor stores the context and listener. Each
 * setter writes one field and returns the builder, so calls can be chained. build passes the same
 * Params instance, not a copy, so the view reads whatever the fields hold when it later runs
 * setPicker or show.
 */
package com.ke.crashly.uploadView.builder;

import android.content.Context;
import android.graphics.Color;

import com.ke.crashly.uploadView.listener.OnOptionsSelectListener;
import com.ke.crashly.uploadView.view.OptionsPickerView;

/**
 * Sets up an options picker: its listener, text size, colours and first selection.
 */
public class OptionsPickerBuilder {
    /**
     * There is one Params per builder and every view built from this builder shares it, so a
     * setter called after build changes what those views read on their next setPicker or show.
     */
    private final Params params = new Params();

    /** The picker's settings. */
    public static class Params {
        public Context context;
        public OnOptionsSelectListener optionsSelectListener;
        /**
         * This size is in sp: WheelView.setTextSize multiplies it by the scaled density.
         */
        public int textSizeContent = 18;
        public int dividerColor = Color.LTGRAY;
        /**
         * option1 is the wheel index selected by setPicker and, unless restoreItem is set, again
         * on each show.
         */
        public int option1;
        public int option2;
        public int bgColor = Color.WHITE;
        /**
         * Colours are ARGB ints; for example, 0xFFF5F5F5 is opaque light grey and 0x80000000 is
         * half-transparent black.
         */
        public int titleBgColor = 0xFFF5F5F5;
        public int cancelColor = 0xFF057DFF;
        public int submitColor = 0xFF057DFF;
        public int textColorCenter = Color.BLACK;
        /**
         * When false, which is the default, show resets the wheel to option1 each time.
         */
        public boolean restoreItem;
        public boolean centerLabel = true;
        public int outSideColor = 0x80000000;
    }

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        params.context = context;
        params.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setContentTextSize(int textSizeContent) {
        params.textSizeContent = textSizeContent;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        params.dividerColor = dividerColor;
        return this;
    }

    /**
     * An index out of range is clamped by WheelView.setCurrentItem, so 7 on a list of 3 items
     * selects the last item.
     */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        params.option1 = option1;
        params.option2 = option2;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int bgColor) {
        params.bgColor = bgColor;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int titleBgColor) {
        params.titleBgColor = titleBgColor;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int cancelColor) {
        params.cancelColor = cancelColor;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int submitColor) {
        params.submitColor = submitColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        params.textColorCenter = textColorCenter;
        return this;
    }

    /** Whether the wheel keeps its last position between shows. */
    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
        params.restoreItem = restoreItem;
        return this;
    }

    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        params.centerLabel = centerLabel;
        return this;
    }

    public OptionsPickerBuilder setOutSideColor(int outSideColor) {
        params.outSideColor = outSideColor;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(params);
    }
}
