/*
 * Adapter row of item type 9 holding similar frame cases, a section title and an optional button.
 * showMoreButton decides from the button data whether that button should appear.
 */
package com.cydetec.jinggong.activity.frame.bean;

import android.text.TextUtils;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

import java.util.List;

public class FrameDetailSameCaseBean extends BaseItemDto {
    public List<FrameDetailBean.SimilarFrameCaseBean> similarFrameCaseBean;
    public String title;
    public FrameDetailBean.ButtonBean buttonBean;

    /**
     * Returns true only when buttonBean exists and both its text and schema are non-empty. A
     * button with text but no schema, or the reverse, yields false, since TextUtils.isEmpty treats
     * null and "" alike.
     */
    public boolean showMoreButton() {
        if (buttonBean == null) {
            return false;
        }
        if (!TextUtils.isEmpty(buttonBean.text) && !TextUtils.isEmpty(buttonBean.schema)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemType() {
        return 9;
    }
}
