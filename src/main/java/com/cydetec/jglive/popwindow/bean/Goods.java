/*
 * List item data for one product, read by a multi-type adapter through getItemType.
 */
package com.cydetec.jglive.popwindow.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class Goods implements MultiItemEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isMarkPointed;
    public String schema;//商品链接
    public String name;//商品描述
    public String price;//商品价格
    public String priceUnit;//商品价格单位
    public int num;//商品编号
    public int hasPoint;//商品是否进行了定位打标 0 未定位 1 已定位
    public List<String> tags;//商品标签
    public int type;//商品类型 0 讲解中 1 非讲解
    public int startMarkPoint;//为下单添加打标信息
    public int endMarkPoint;
    public String imageUrl;

    public Goods() {

    }

    @Override
    public int getItemType() {
        // Only type 1 maps to view type 1; 0 and any other value, such as 2, fall to view type 0.
        return type == 1 ? 1 : 0;
    }
}
