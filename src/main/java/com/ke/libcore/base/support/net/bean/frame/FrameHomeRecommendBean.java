/*
 * A BaseListBean with TYPE 2 that holds recommended frame items. Each item is a BaseItemDto that
 * reports that TYPE and carries a frame summary, case images, a case count, a schema, tags, and
 * designer avatars and text. FrameClassicDetailReceivedBean extends this class to add a title.
 */
package com.ke.libcore.base.support.net.bean.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameHomeRecommendBean extends BaseListBean {

   public final static int TYPE = 2;
    public List<FrameHomeRecommendItemBean> list;

    public static class FrameHomeRecommendItemBean extends BaseItemDto {
        public FrameHomeRecommendItemFrameBean frame;
        public List<FrameHomeRecommendItemFrameImageBean> caseImageList;
        public int frameCaseCount;
        public String schema;
        public List<String> tags;
        public List<String> proposalDesignerAvatars;
        public String proposalDesignerDescription;
        /**
         * Holds a designer name and description, a field the item copy in
         * FrameClassicDetailRecommendBean lacks.
         */
        public ProposalDescriptionBean proposalDescription;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Uses the enclosing class's TYPE, so every item reports 2.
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

    public static class ProposalDescriptionBean {
        public String designerName;
        public String designerDescription;
    }
}
