/*
 * Holds the recommended frames for the classic detail page; it matches FrameHomeRecommendBean
 * field for field but is a separate type, so the two are not interchangeable.
 */
package com.ke.libcore.support.net.bean.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameClassicDetailRecommendBean extends BaseListBean {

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
         * Returns the outer TYPE, 2, for every recommend item whatever its content; the enclosing
         * bean extends BaseListBean and declares no item type of its own.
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
