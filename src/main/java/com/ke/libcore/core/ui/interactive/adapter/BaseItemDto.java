package com.ke.libcore.core.ui.interactive.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Base of every list bean: it carries the view type the multi-type adapters
 * (RecyCommonAdapterType) choose its layout and binder by. The type is 0 until set.
 */
public class BaseItemDto implements MultiItemEntity, Serializable {
    public int itemType;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
