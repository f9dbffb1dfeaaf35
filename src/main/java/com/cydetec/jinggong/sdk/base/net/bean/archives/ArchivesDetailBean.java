/*
 * Archive detail response: a list of items, each a BaseItemDto with image, schema, name, type,
 * preview, description and share data.
 */
package com.cydetec.jinggong.sdk.base.net.bean.archives;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ArchivesDetailBean {

    public static final int TYPE_ITEM = 1;

    public List<ArchivesDetailItemBean> list;

    public static class ArchivesDetailItemBean extends BaseItemDto {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String imageUrl;
        public String schema;
        public String name;
        public String type;
        public String previewUrl;
        public String desc;
        public ShareBean share;

        @Override
        public int getItemType() {
            // Every item returns TYPE_ITEM (1), so the list carries a single item type.
            return TYPE_ITEM;
        }
    }

}
