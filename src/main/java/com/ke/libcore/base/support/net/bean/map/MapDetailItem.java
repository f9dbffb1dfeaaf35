/*
 * Map marker item for either a construction site or a store, carrying image, descriptions,
 * coordinates, schemas and selection state. isStore and isConstructionSite first ask the hot-fix
 * proxy and return its result when supported. Otherwise they compare getItemType, inherited from
 * BaseItemDto, with STORE or CONSTRUCTION_SITE.
 */
package com.ke.libcore.base.support.net.bean.map;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MapDetailItem extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the item-type values checked by the two methods below; an item type other than 1
     * or 2 makes both return false.
     */
    public static final int CONSTRUCTION_SITE = 1;
    public static final int STORE = 2;


    //装修中状态  1：准备拆改	 2：拆改中	3：水电中	4：泥木中	5：漆面中	6：安装中	7：软装中	8：质量整改	9：准备交付
    //livestatus=21装墙面:（拆改阶段1和水电阶段2） ，22满铺阶段: (铺砖阶段5)，23刷漆阶段:(泥木3和漆面4)，24安装阶段:(满铺阶段6)
    public int liveStatus;

    public String image;
    public String imageCoverTips;
    public String detailDes;

    public double latitude;
    public double longitude;

    public String mapDes;

    public int mapId;

    public String appointSchema;

    public String schema;

    public String title;

    public boolean isSelected;

    public int isAppointmentStore;//1是门店，0不是门店
    public boolean hasVr;


    public boolean isStore() {
        // hot-fix patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1808,
                new Class[0], boolean.class);
        // A supported patch result replaces the rest of the method, and the Boolean it returns is
        // unboxed here.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // For example, an item type of 2 returns true here, while 1 returns true only in
        // isConstructionSite.
        if (getItemType() == STORE) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isConstructionSite() {
        // hot-fix patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1809,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (getItemType() == CONSTRUCTION_SITE) {
            return true;
        } else {
            return false;
        }
    }
}
