/*
 * Material list for a project order, with header data, a confirmation history and a breakdown by
 * space. Each SpaceListItem holds SpaceQutationGroup entries, each group holds SkuItem entries,
 * and each SKU lists ColorItem values. Only the group and SKU levels are BaseItemDto subclasses,
 * and they report TYPE_LEFT and TYPE_RIGHT, the same values 1 and 2 that BeiwoKnowBean uses.
 */
package com.cydetec.jinggong.sdk.base.net.bean.beiwomaterial;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class BeiwoMaterial {

    public static final int TYPE_LEFT = 1;

    public static final int TYPE_RIGHT = 2;

    public String title;

    public String materialListCode;

    public String projectOrderId;

    public String time;

    public ShareBean share;

    public List<HistoryItem> historyList;

    public List<SpaceListItem> spaceList;

    public int status;

    public String address;

    public boolean hasAuthority;

    public String statusText;

    public String projectOrderState;

    public String dialogText;

    public String currentPhone;

    /**
     * Plain data, not a BaseItemDto, so it reports no item type.
     */
    public static class HistoryItem {
        public String materialListCode;
        public String confirmTime;
        public String version;
        public String schema;
    }

    public static class SpaceListItem {
        public String spaceId;

        public String spaceName;

        public List<SpaceQutationGroup> quotationGroupList;
    }

    public static class SpaceQutationGroup extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String groupId;

        public String groupName;

        /**
         * Defaults to 0, and selected defaults to false, until assigned.
         */
        public int rightStartIndex;

        public List<SkuItem> skuList;

        public boolean selected = false;

        @Override
        public int getItemType() {
            return TYPE_LEFT;
        }
    }

    public static class SkuItem extends BaseItemDto {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String skuId;

        public int skuType;

        public String skuName;

        public String skuIcon;

        public String parentsCategoryTitle;

        public String noSkuString;

        public int leftIndex;

        public List<ColorItem> colorList;

        @Override
        public int getItemType() {
            return TYPE_RIGHT;
        }
    }

    /**
     * Each color carries two code strings plus separate red, green and blue ints, each 0 until
     * set.
     */
    public static class ColorItem {
        public String originalColorCode;

        public String designColorCode;

        public int redValue;

        public int greenValue;

        public int blueValue;
    }
}
