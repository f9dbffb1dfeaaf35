/*
 * Holds a design plan as plain public fields: effect pictures, construction files, a VR scheme, a
 * project order status, share info, a modification time string and a refresh-time header. Four
 * nested classes extend BaseItemDto, and each reports one of the TYPE_ constants from getItemType,
 * so they can sit in one list and be told apart by code. The other nested classes are value
 * holders inside them.
 */
package com.cydetec.jinggong.sdk.base.net.bean.newhouse.designplan;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 设计方案
 */
public class DesignPlan {

    public EffectPics effectPics;
    public ConstructionFiles constructionFiles;
    public VRScheme vrScheme;

    public ProjectOrderBean projectOrder;

    public ShareBean shareInfo;
    public String mtime;
    public RefreshTime refreshTime;

    /**
     * Item-type codes returned by getItemType of RefreshTime (1), VRScheme (2), EffectPics (3) and
     * ConstructionFilesItem (4). Each class returns a fixed code, so two classes given the same
     * value could not be told apart by type.
     */
    public final static int TYPE_TIME = 1;
    public final static int TYPE_VR = 2;
    public final static int TYPE_PIC = 3;
    public final static int TYPE_CONSTRUCTION_FILE = 4;

    public static class ProjectOrderBean {
        public int status;
    }

    public static class VRScheme extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public VRSchemeContent content;

        @Override
        public int getItemType() {
            return TYPE_VR;
        }
    }

    public static class EffectPicsItem {
        public String spaceName;
        public String spaceCode;
        public String thumbnail;
        public String imageUrl;
        public String code;
    }

    /**
     * list carries per-space picture entries, while imageUrlList is a separate list of plain URL
     * strings; nothing here keeps the two in step.
     */
    public static class EffectPics extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public int count;
        public List<EffectPicsItem> list;
        public List<String> imageUrlList;

        @Override
        public int getItemType() {
            return TYPE_PIC;
        }
    }

    /**
     * Not an item DTO itself; only its list entries are, and each of them reports
     * TYPE_CONSTRUCTION_FILE.
     */
    public static class ConstructionFiles {
        public int count;
        public String title;
        public int type;
        public List<ConstructionFilesItem> list;
        public String pdfFileSchema;
    }

    public static class ConstructionFilesItem extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both flags start false when the object is built through its constructor and stay so
         * until code sets them.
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

    public static class ConstructionFilesItemContent {
        public String type;
        public String name;
        public String previewUrl;
        public String schema;
        public int fileType;
        public int productSeries;
    }



    public static class VRSchemeContent {
        public String thumbnail;
        public String accessUrl;
    }

    public static class RefreshTime extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;

        @Override
        public int getItemType() {
            return TYPE_TIME;
        }
    }
}
