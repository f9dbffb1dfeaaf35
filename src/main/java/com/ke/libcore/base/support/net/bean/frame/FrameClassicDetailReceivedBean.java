/*
 * Describes a classic frame detail item: a description, recommended frames, expert analysis, the
 * current frame and a list of style items, plus title, tag, share info and two images. It is a
 * BaseItemDto whose getItemType always returns 1. Several nested types reuse names from
 * FrameHomeReceivedBean but are separate classes here.
 */
package com.ke.libcore.base.support.net.bean.frame;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameClassicDetailReceivedBean extends BaseItemDto {

    public String description;
    public ClassicFrameHomeRecommendBean recommendFrame;

    /**
     * Adds only a title to FrameHomeRecommendBean, so it also carries that bean's list of
     * recommended items.
     */
    public static class ClassicFrameHomeRecommendBean extends FrameHomeRecommendBean {
        public String title;
    }

    public ExpertAnalysis expertAnalysis;

    /**
     * This uses this file's own FrameHomeReceivedFrameBean, which lacks frameType and is not a
     * BaseItemDto, unlike the same-named class in FrameHomeReceivedBean.
     */
    public FrameHomeReceivedFrameBean currentFrame;

    /**
     * The element type comes from FrameHomeReceivedBean, so each entry carries an int type plus
     * separate proposal and plan objects.
     */
    public List<FrameHomeReceivedBean.FrameHomeReceivedMyStyleItemBean> list;
    public String title;
    public String tag;
    public ShareBean shareInfo;
    public ImgDisplayBean imageDisplayResources;
    public ImgDisplayBean backgroundImageDisplayResources;
    public static final int TYPE = 1;

    public static ChangeQuickRedirect changeQuickRedirect;


    public static class FrameHomeReceivedFrameBean {
        public String title;
        public String subtitle;
        public String imageUrl;
        public FrameHomeReceivedFrameEditButtonBean editButton;
        public FrameHomeReceivedFrameButtonBean button;
    }

    /**
     * These fields have package access, so only code in this package can read them directly.
     */
    public static class FrameHomeReceivedFrameEditButtonBean {
        String iconUrl;
        String schema;
    }

    public static class FrameHomeReceivedFrameButtonBean {
        public String text;
        public String textColor;
        public String schema;
    }

    public static class ExpertAnalysis {
        public String title;
        public List<ExpertAnalysisItem> list;
    }

    /**
     * Adds no members, so each item has exactly the fields of SimilarFrameBean.ListBean.
     */
    public static class ExpertAnalysisItem extends SimilarFrameBean.ListBean {

    }

    /**
     * Returns the constant 1, the same value that FrameHomeReceivedBean.TYPE holds.
     */
    @Override
    public int getItemType() {
        return TYPE;
    }
}
