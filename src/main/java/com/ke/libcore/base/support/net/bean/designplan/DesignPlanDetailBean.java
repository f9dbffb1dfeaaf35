/*
 * Model for a design plan detail page: a header, groups of files and share info. The header and
 * the groups extend BaseItemDto and report TYPE_HEADER and TYPE_ITEM, so they can sit in one item
 * list. Each group holds FileItemBean entries.
 */
package com.ke.libcore.base.support.net.bean.designplan;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DesignPlanDetailBean {

    /**
     * HeaderBean returns 1 and FileListBean returns 2 from getItemType; equal values would make
     * the two indistinguishable by type.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;
    public HeaderBean header;
    public List<FileListBean> fileList;
    public ShareBean shareInfo;

    public static class HeaderBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String subTitle;
        public String icon;

        @Override
        public int getItemType() {
            return TYPE_HEADER;
        }
    }

    public static class FileListBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public List<FileItemBean> list;

        @Override
        public int getItemType() {
            return TYPE_ITEM;
        }
    }

    public static class FileItemBean {
        public String url;
        public String previewUrl;
        public String schema;
        public String type;
        public String desc;
        public String name;
        /**
         * fileType is numeric, unlike the string type field above.
         */
        public int fileType;
    }
}
