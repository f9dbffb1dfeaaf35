/*
 * Wraps the filter options in a BaseItemDto so they form one list item.
 */
package com.cydetec.jinggong.store.setmeal.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class SetMealPageFilterBean extends BaseItemDto {
    public QueryConditionResponse data;
}
