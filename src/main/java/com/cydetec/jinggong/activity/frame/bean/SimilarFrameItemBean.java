/*
 * Adapter row of item type 0 wrapping one similar frame entry, the type SimilarFrameActivity
 * registers SimilarFrameItemWrap for.
 */
package com.cydetec.jinggong.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.SimilarFrameBean;

public class SimilarFrameItemBean extends BaseItemDto {
    public SimilarFrameBean.ListBean listBean;

    @Override
    public int getItemType() {
        return 0;
    }
}
