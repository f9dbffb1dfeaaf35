/*
 * Holds a design-plan response in plain public fields: a refresh time, a VR scheme, effect
 * pictures, construction files, share info and a modification time string. Each section that can
 * stand as a list row extends BaseItemDto and returns one of the four TYPE_ constants from
 * getItemType, so an adapter can pick a row layout from it. ConstructionFiles only holds its rows:
 * each ConstructionFilesItem in its list reports type 4.
 */
package com.ke.libcore.base.support.net.bean.newhouse.designplan;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DesignPlan {
    /**
     * Row codes returned by the getItemType overrides below, numbered 1 to 4 within this class
     * only.
     */
    public static final int TYPE_TIME = 1;
    public static final int TYPE_VR = 2;
    public static final int TYPE_PIC = 3;
    public static final int TYPE_CONSTRUCTION_FILE = 4;
    public RefreshTime refreshTime;
    public VRScheme vrScheme;
    public EffectPics effectPics;
    public ConstructionFiles constructionFiles;
    public ShareBean shareInfo;
    public String mtime;

    public static class RefreshTime extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;

        @Override
        public int getItemType() {
            return TYPE_TIME;
        }
    }

    public static class VRScheme extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public VRSchemeContent content;
        public String title;

        @Override
        public int getItemType() {
            return TYPE_VR;
        }
    }

    public static class EffectPics extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int count;
        public String title;
        public List<EffectPicsItem> list;
        public List<String> imageUrlList;

        @Override
        public int getItemType() {
            return TYPE_PIC;
        }
    }

    /**
     * Not a BaseItemDto, so it has no row code of its own; its list entries carry
     * TYPE_CONSTRUCTION_FILE instead.
     */
    public static class ConstructionFiles {
        public int count;
        public String title;
        public int type;
        public List<ConstructionFilesItem> list;
    }

    public static class ConstructionFilesItem extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both title flags start false when built through the constructor; a value set later
         * replaces these initializers.
         */
        public boolean showPrimaryTitle = false;
        public boolean showSecondTitle = false;
        public String title;
        public String primaryTitle;
        public List<ConstructionFilesItemContent> list;

        @Override
        public int getItemType() {
            return TYPE_CONSTRUCTION_FILE;
        }
    }

    public static class VRSchemeContent {
        public String accessUrl;
        public String thumbnail;
    }

    public static class EffectPicsItem {
        public String code;
        public String imageUrl;
        public String spaceCode;
        public String spaceName;
        public String thumbnail;
    }

    public static class ConstructionFilesItemContent {
        public String name;
        public int fileType;
        public String previewUrl;
        public String type;
        public String schema;
        public int productSeries;
    }
}
