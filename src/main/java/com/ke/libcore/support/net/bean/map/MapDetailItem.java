/*
 * A row model for the map detail list that holds display fields, coordinates and a selection flag.
 * Its type, set through setItemType from BaseItemDto, is CONSTRUCTION_SITE (1) or STORE (2). The
 * two predicates compare getItemType against those values after the PatchProxy check.
 */
package com.ke.libcore.support.net.bean.map;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MapDetailItem extends BaseItemDto {
    public static final int CONSTRUCTION_SITE = 1;
    public static final int STORE = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String image;
    public String schema;
    public String appointSchema;
    public String imageCoverTips;
    public String title;
    public int mapId;
    public double longitude;
    public double latitude;
    public String detailDes;
    public String mapDes;
    public boolean hasVr;
    /**
     * Neither converter in MapDetailBean sets isSelected or mapId, so new items start with false
     * and 0.
     */
    public boolean isSelected;

    public boolean isStore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3609, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getItemType() == STORE;
    }

    public boolean isConstructionSite() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3610, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getItemType() == CONSTRUCTION_SITE;
    }
}
