/*
 * Describes a page of recommended frames for the classic detail screen; its items mirror
 * FrameHomeRecommendBean's items but lack the proposal description field.
 */
package com.cydetec.jinggong.sdk.base.net.bean.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class FrameClassicDetailRecommendBean extends BaseListBean {
    /**
     * Each item's getItemType returns this outer constant, the same 2 used by
     * FrameHomeRecommendBean.
     */
    public static final int TYPE = 2;
    public List<FrameHomeRecommendItemBean> list;

    public static class FrameHomeRecommendItemBean extends BaseItemDto {
        public int frameCaseCount;
        public List<String> tags;
        public FrameHomeRecommendItemFrameBean frame;
        public List<FrameHomeRecommendItemFrameImageBean> caseImageList;
        public List<String> proposalDesignerAvatars;
        public String proposalDesignerDescription;
        public String schema;

        @Override
        public int getItemType() {
            return TYPE;
        }
    }

    public static class FrameHomeRecommendItemFrameBean {
        public String frameGroupId;
        public String title;
        public String frameImage;
        public String schema;
    }

    public static class FrameHomeRecommendItemFrameImageBean {
        /**
         * The image type number is passed through as received; nothing in this class maps it to a
         * meaning.
         */
        public int type;
        public String imageUrl;
    }
}
