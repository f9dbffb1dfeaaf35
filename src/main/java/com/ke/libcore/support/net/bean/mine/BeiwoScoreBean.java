/*
 * Models a score page response with a header title, a Score card, add-score tips, designer
 * privileges and privilege details, several of which serve as rows for a multi-type adapter. Each
 * row class extends BaseItemDto and overrides getItemType with a fixed TYPE: 1 for the whole bean,
 * 2 for DesignerPrivilege, 3 for DesignerPrivilegeItem, 4 for ScoreAddTips and 5 for
 * ScoreAddTipsItem. PrivilegeItem instead returns the type given to its constructor. Its
 * TYPE_TITLE and TYPE_CONTENT are 4 and 5, the same numbers as ScoreAddTips and ScoreAddTipsItem,
 * so those pairs differ only by class, not by item type.
 */
package com.ke.libcore.support.net.bean.mine;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class BeiwoScoreBean extends BaseItemDto {
    public final static int TYPE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public String headerTitle;
    public Score score;
    public ScoreAddTips scoreAddTips;
    public DesignerPrivilege designerPrivilege;
    /**
     * A list of PrivilegeDetail. This is a different type from the single DesignerPrivilegeDetail
     * field of the same name inside DesignerPrivilege.
     */
    public List<PrivilegeDetail> privilegeDetail;

    @Override
    public int getItemType() {
        return TYPE;
    }

    /**
     * Plain data, not a BaseItemDto, so it has no item type of its own. scoreRank and scoreRule
     * are IconItem links, each with a name, icon and schema.
     */
    public static class Score {
        public String headerBg;
        public String schema;
        public int type;
        public String score;
        public String scoreDesc;
        public String scoreUpdateTime;
        public String scoreBg;
        public String level;
        public IconItem scoreRank;
        public IconItem scoreRule;
    }

    public static class IconItem {
        public String name;
        public String icon;
        public String schema;
    }

    public static class ScoreAddTips extends BaseItemDto {
        public final static int TYPE = 4;
        public static ChangeQuickRedirect changeQuickRedirect;

        public String title;
        public List<ScoreAddTipsItem> list;

        @Override
        public int getItemType() {
            return TYPE;
        }
    }

    public static class ScoreAddTipsItem extends BaseItemDto {
        public final static int TYPE = 5;
        public static ChangeQuickRedirect changeQuickRedirect;

        public String image;
        public String schema;
        public String title;
        public String desc;

        @Override
        public int getItemType() {
            return TYPE;
        }
    }

    public static class DesignerPrivilege extends BaseItemDto {
        public final static int TYPE = 2;
        public static ChangeQuickRedirect changeQuickRedirect;

        public DesignerPrivilegeDetail privilegeDetail;
        public List<DesignerPrivilegeItem> list;

        @Override
        public int getItemType() {
            return TYPE;
        }
    }

    public static class DesignerPrivilegeDetail {
        public String maintitle;
        public String title;
        public String icon;
        public String schema;
    }

    public static class DesignerPrivilegeItem extends BaseItemDto {
        public final static int TYPE = 3;
        public static ChangeQuickRedirect changeQuickRedirect;

        public String title;
        public String desc;
        public String image;
        public String schema;

        @Override
        public int getItemType() {
            return TYPE;
        }
    }

    public static class PrivilegeDetail {
        public String privilegeStatus;
        public String startTitleBg;
        public String endTitleBg;
        public String title;
        public String subtitle;
        public List<PrivilegeDetailItem> list;
    }

    public static class PrivilegeDetailItem {
        public String title;
        public List<String> list;
    }

    public static class PrivilegeItem extends BaseItemDto {
        public final static int TYPE_TITLE = 4;
        public final static int TYPE_CONTENT = 5;
        public static ChangeQuickRedirect changeQuickRedirect;

        public int mType;
        public String mContent;

        /**
         * The row type is whatever int is passed; nothing checks it against TYPE_TITLE or
         * TYPE_CONTENT.
         */
        public PrivilegeItem(int type, String content) {
            mType = type;
            mContent = content;
        }

        @Override
        public int getItemType() {
            return mType;
        }
    }
}
