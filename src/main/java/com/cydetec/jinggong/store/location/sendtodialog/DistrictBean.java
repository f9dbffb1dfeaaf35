/*
 * A picker entry: a selectable district, or, when isAlphaType is set, a groupId header row.
 */
package com.cydetec.jinggong.store.location.sendtodialog;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

/**
 * Desc: 区域实体
 */
public class DistrictBean extends BaseItemDto {
    public String code;
    public String groupId;
    public boolean isAlphaType;
    public int level;
    public String name;
    public boolean isSelected;
}
