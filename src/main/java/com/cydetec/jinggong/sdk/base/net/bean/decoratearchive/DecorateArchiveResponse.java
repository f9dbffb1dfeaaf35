/*
 * Wraps a list of archive search entries; each ArchiveSearchBean is a BaseItemDto carrying share
 * data, name, schema, type, sort, icon and schema type, and reports TYPE_ITEM as its item type.
 */
package com.cydetec.jinggong.sdk.base.net.bean.decoratearchive;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DecorateArchiveResponse {
    public List<ArchiveSearchBean> list;

    public static final int TYPE_ITEM = 1;

    public static class ArchiveSearchBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ShareBean share ;
        public String name;
        public String schema;
        public String type;
        public String sort;
        public String icon;
        public String schemaType;

        /**
         * Fixed at 1 for every instance, whatever its type or schemaType.
         */
        @Override
        public int getItemType() {
            return TYPE_ITEM;
        }
    }

}
