/*
 * Carries the received part of a classic frame detail page as one adapter item whose item type is
 * 1. It gathers texts and images, the current frame, the user's style items reused from
 * FrameHomeReceivedBean, a recommendation block, an expert analysis section and share info.
 */
package com.ke.libcore.support.net.bean.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameClassicDetailReceivedBean extends BaseItemDto {

    public static final int TYPE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public String description;
    public ImgDisplayBean backgroundImageDisplayResources;
    public FrameHomeReceivedFrameBean currentFrame;
    public List<FrameHomeReceivedBean.FrameHomeReceivedMyStyleItemBean> list;
    public ClassicFrameHomeRecommendBean recommendFrame;
    public ExpertAnalysis expertAnalysis;
    public String tag;
    public ImgDisplayBean imageDisplayResources;
    public ShareBean shareInfo;

    /**
     * Returns the constant 1, the same value as FrameHomeReceivedBean.TYPE and different from the
     * 2 returned by the recommend item beans.
     */
    @Override
    public int getItemType() {
        return TYPE;
    }

    public static class ExpertAnalysis {
        public String title;
        public List<ExpertAnalysisItem> list;
    }

    /**
     * Inherits the recommend list and its items from FrameHomeRecommendBean and adds only a title.
     */
    public static class ClassicFrameHomeRecommendBean extends FrameHomeRecommendBean {
        public String title;
    }

    /**
     * Adds no fields, so each analysis item has exactly the fields of SimilarFrameBean.ListBean.
     */
    public static class ExpertAnalysisItem extends SimilarFrameBean.ListBean {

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
}
