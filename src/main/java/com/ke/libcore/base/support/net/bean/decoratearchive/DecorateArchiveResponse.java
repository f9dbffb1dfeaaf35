/*
 * Wraps a list of archive entries. Each entry is a BaseItemDto that always reports TYPE_ITEM and
 * carries type, name, icon, sort, schema, schemaType and share info as its fields.
 */
package com.ke.libcore.base.support.net.bean.decoratearchive;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

public class DecorateArchiveResponse {
    /**
     * The only item type this response produces.
     */
    public static final int TYPE_ITEM = 1;

    public List<ArchiveSearchBean> list;

    public static class ArchiveSearchBean extends BaseItemDto {
        public String type;
        public String name;
        public String icon;
        public String sort;
        public String schema;
        public String schemaType;
        public ShareBean share;

        @Override
        public int getItemType() {
            return TYPE_ITEM;
        }
    }
}
