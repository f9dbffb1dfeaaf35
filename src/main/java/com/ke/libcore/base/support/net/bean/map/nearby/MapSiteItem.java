/*
 * Construction-site item for map lists, whose getItemType always returns TYPE. It carries map
 * titles, image size, coordinates, stage status, order and brand ids, distance in meters, sale
 * status and a selection flag.
 */
package com.ke.libcore.base.support.net.bean.map.nearby;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

public class MapSiteItem extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE = 1;

    public String mapTitle;
    public int hasVr;

    //备客特有，每条工地地图图片
    public String imageUrl;
    /**
     * Width and height are strings here, unlike the int sizes in MapNearbyGongdiDetailBean.
     */
    public String width;
    public String height;

    //pad字段，工地
    public double latitude;
    public String pvCount;
    public String verticleDesc;
    public String area;
    public String verticleTitle;
    public int liveStatus;//1准备施工、2、拆除阶段、3、铺贴阶段
    public String request_id;
    public String acrossTitle;
    public String schema;
    public String orderId;  //开工单id, 走装修专业关联接口
    public double longitude;
    public String resblockName;
    public int pvCountOriginal;
    public String roomCount;
    public String brandIconUrl;
    public String brandId;
    public String brandName;
    public double distance; // 与当前位置的距离, 单位为m
    public String status;  //售卖状态,status=5 已售罄 status=1 未开始 status=2已开始 status=3报名中 status=4报满

    /**
     * The selection flag lives on the item, so every holder of the same instance sees the same
     * value.
     */
    public boolean isSelected;


    @Override
    public int getItemType() {
        return TYPE;
    }
}
