/*
 * Describes a page of recommended frames and extends BaseListBean; each item carries a case count,
 * tags, a frame summary, case images, designer avatars and text, a schema and a proposal
 * description.
 */
package com.cydetec.jinggong.sdk.base.net.bean.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class FrameHomeRecommendBean extends BaseListBean {
    /**
     * Each item's getItemType returns this outer constant; ClassicFrameHomeRecommendBean inherits
     * the list, so its items report 2 as well.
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
        /**
         * Only this item type carries the designer name and description block; the items of the
         * classic detail recommend bean have no such field.
         */
        public ProposalDescriptionBean proposalDescription;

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
        public int type;
        public String imageUrl;
    }

    public static class ProposalDescriptionBean {
        public String designerDescription;
        public String designerName;
    }
}
