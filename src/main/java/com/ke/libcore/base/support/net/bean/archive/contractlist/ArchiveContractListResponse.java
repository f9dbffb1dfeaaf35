/*
 * Response model for an archived contract list: a title and contract rows. Each row has a name,
 * type, finish time, preview URL, route schema and brand change records.
 */
package com.ke.libcore.base.support.net.bean.archive.contractlist;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ArchiveContractListResponse {
    public String title;
    public List<ListBean> list;

    public static class ListBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int TYPE_CONTRACT = 1;
        public String contractName;
        public String type;
        public String finishTime;
        public String previewUrl;
        public String schema;
        public List<BrandChangeList> brandChangeList;

        @Override
        public int getItemType() {
            // Every row reports TYPE_CONTRACT, which is 1, so all entries share one item type.
            return TYPE_CONTRACT;
        }
    }

    /**
     * One brand change record: its name, date and route schema.
     */
    public static class BrandChangeList {
        public String name;
        public String date;
        public String schema;
    }
}
