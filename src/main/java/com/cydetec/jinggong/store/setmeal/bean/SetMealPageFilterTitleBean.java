/*
 * An item type with no fields of its own; only its class tells it apart.
 */
package com.cydetec.jinggong.store.setmeal.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class SetMealPageFilterTitleBean extends BaseItemDto {
}
