/*
 * Carries the detail data for one classic frame: header text and images, the current frame with
 * its buttons, share info, style items reused from FrameHomeReceivedBean, a recommend block and an
 * expert analysis list. The bean is itself a list item, and its getItemType always returns 1.
 */
package com.cydetec.jinggong.sdk.base.net.bean.frame;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class FrameClassicDetailReceivedBean extends BaseItemDto {
    /**
     * Equals FrameHomeReceivedBean.TYPE, so both classes report 1 from getItemType.
     */
    public static final int TYPE = 1;
    public String title;
    public String tag;
    public ImgDisplayBean imageDisplayResources;
    public ImgDisplayBean backgroundImageDisplayResources;
    public FrameHomeReceivedFrameBean currentFrame;
    public ShareBean shareInfo;
    public List<FrameHomeReceivedBean.FrameHomeReceivedMyStyleItemBean> list;
    public ClassicFrameHomeRecommendBean recommendFrame;
    public ExpertAnalysis expertAnalysis;
    public String description;

    @Override
    public int getItemType() {
        return TYPE;
    }

    public static class FrameHomeReceivedFrameBean {
        public String title;
        public String subtitle;
        public String imageUrl;
        public FrameHomeReceivedFrameButtonBean button;
        public FrameHomeReceivedFrameEditButtonBean editButton;
    }

    public static class FrameHomeReceivedFrameButtonBean {
        public String text;
        public String textColor;
        public String schema;
    }

    public static class FrameHomeReceivedFrameEditButtonBean {
        String iconUrl;
        String schema;
    }

    /**
     * Adds a title on top of the fields and list inherited from FrameHomeRecommendBean, so each of
     * its items still reports item type 2.
     */
    public static class ClassicFrameHomeRecommendBean extends FrameHomeRecommendBean {
        public String title;
    }

    public static class ExpertAnalysis {
        public String title;
        public List<ExpertAnalysisItem> list;
    }

    /**
     * Adds no fields, so each analysis item has exactly the shape of a similar-frame list entry.
     */
    public static class ExpertAnalysisItem extends SimilarFrameBean.ListBean {

    }
}
