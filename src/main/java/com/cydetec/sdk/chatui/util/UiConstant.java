package com.cydetec.sdk.chatui.util;

import com.cydetec.sdk.chatui.R;

/** The chat UI's theme resources: its main colour and the images shown while or instead of loading. */
public final class UiConstant {

    private UiConstant() {
    }

    public static int getMainColor() {
        return R.color.chatui_main_color;
    }

    public static int getImageLoadingPlaceholder() {
        return R.drawable.chatui_img_loading;
    }

    public static int getImageDownloadFailPlaceholder() {
        return R.drawable.chatui_img_load_failed;
    }

    public static int getHouseDefaultImageLong() {
        return R.drawable.chatui_house_default_long;
    }
}
