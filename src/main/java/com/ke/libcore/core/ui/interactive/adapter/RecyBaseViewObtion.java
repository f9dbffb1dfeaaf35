/*
 * Base for per-view-type handlers: the adapter reads layout() at registration and calls
 * bindViewHolder for each item of that type.
 */
package com.ke.libcore.core.ui.interactive.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 多类型列表中某一种 viewType 的布局提供及数据绑定
 *
 * @param <T> 列表数据类型
 * @param <V> ViewHolder 类型
 */
public abstract class RecyBaseViewObtion<T extends MultiItemEntity, V extends BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the adapter at registration to its data list; context is reset before each bind.
     */
    public List<T> mData;
    public Context context;

    public abstract int layout();

    public abstract void bindViewHolder(V viewHolder, T item, int position);
}
