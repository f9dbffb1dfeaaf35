/*
 * A BaseListBean with TYPE 2 that holds recommended frame items. Each item is a BaseItemDto that
 * reports that TYPE and bundles a frame, case images, a case count, a schema, tags, and designer
 * avatars and text. Its nested classes mirror those in FrameHomeRecommendBean but are separate
 * types, and this item has no proposalDescription.
 */
package com.ke.libcore.base.support.net.bean.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameClassicDetailRecommendBean extends BaseListBean {

    public static final int TYPE = 2;
    public List<FrameHomeRecommendItemBean> list;



    public static class FrameHomeRecommendItemBean extends BaseItemDto {
        public FrameHomeRecommendItemFrameBean frame;
        public List<FrameHomeRecommendItemFrameImageBean> caseImageList;
        public int frameCaseCount;
        public String schema;
        public List<String> tags;
        public List<String> proposalDesignerAvatars;
        public String proposalDesignerDescription;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Resolves to the enclosing class's TYPE, so every item reports 2.
         */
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
        public String imageUrl;
        public int    type;
    }
}
