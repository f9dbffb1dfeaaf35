/*
 * Holds the recommended frames shown on the frame home page, as a BaseListBean whose list holds
 * adapter items. Each item combines tags, designer avatars, a frame summary, case images and a
 * case count.
 */
package com.ke.libcore.support.net.bean.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameHomeRecommendBean extends BaseListBean {

    public static final int TYPE = 2;

    public List<FrameHomeRecommendItemBean> list;


    public static class FrameHomeRecommendItemBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<String> tags;


        public List<String> proposalDesignerAvatars;
        public FrameHomeRecommendItemFrameBean frame;
        public List<FrameHomeRecommendItemFrameImageBean> caseImageList;
        public int frameCaseCount;
        public String proposalDesignerDescription;
        public String schema;

        /**
         * Returns the outer TYPE, 2, the same value for every item in the list.
         */
        @Override
        public int getItemType() {
            return TYPE;
        }
    }

    public static class FrameHomeRecommendItemFrameBean {
        public String title;
        public String frameImage;
        public String frameGroupId;
        public String schema;
    }

    public static class FrameHomeRecommendItemFrameImageBean {
        public int type;
        public String imageUrl;
    }
}
