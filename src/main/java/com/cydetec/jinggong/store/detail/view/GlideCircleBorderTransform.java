package com.cydetec.jinggong.store.detail.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cydetec.imageloader2.transform.CircleBorderTransForm;
import com.ke.libcore.core.util.AppContextUtils;

/**
 * Crops the image to a circle with a border, the way the image loader's
 * {@link CircleBorderTransForm} does, given the border width in dp and the border colour as a
 * colour resource (for example {@code new GlideCircleBorderTransform(0.3f, R.color.color_eeeeee)}).
 * A width that rounds to 0 px still draws a 1 px border.
 */
public class GlideCircleBorderTransform extends CircleBorderTransForm {

    public GlideCircleBorderTransform(float borderWidthDp, int borderColorRes) {
        super(AppContextUtils.getContext(), borderPx(borderWidthDp), ContextCompat.getColor(AppContextUtils.getContext(), borderColorRes));
    }

    private static int borderPx(float dp) {
        Context context = AppContextUtils.getContext();
        return dp > 0 ? Math.max(1, AppContextUtils.dip2px(context, dp)) : 0;
    }
}
