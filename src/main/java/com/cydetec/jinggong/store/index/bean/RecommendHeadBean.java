/*
 * Adapter row with no data of its own that reports item type 4.
 */
package com.cydetec.jinggong.store.index.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class RecommendHeadBean extends BaseItemDto {
    @Override
    public int getItemType() {
        return 4;
    }
}
