/*
 * Holds the data of one product detail page: ids and names, sale and stock state, price and
 * collect state, and nested beans for brand, bottom bar, share, reviews, package, models, media,
 * specs and group buy. As a BaseItemDto it can also sit in an adapter list.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;

import java.util.List;

/**
 * 营造业务详情
 */
public class BuildBusinessDetailBean extends BaseItemDto {

    public int productId;
    public int skuId;
    public String skuName;
    public String productName;
    public String source;

    public int size;

    /** 产品标签 */
    public List<String> tags;

    // 此商品+套餐内所有组合商品可获得代金券种类数
    public int couponCount;

    // 优惠券文本
    public List<String> couponTags;

    /** 销售状态 1 在售，2 停售 */
    public int saleState;

    public int stockNumber;

    /** 价格 */
    public String price;

    /** 规格文本，如: 组合机 3匹，10kw */
    public String specValueText;

    /** 单位 */
    public String saleUnit;

    /** 送货区域 */
    public String deliveryArea;

    /** 收藏个数 */
    public String collectNumber;

    /** 收藏链接 */
    public String collectSchema;
    
    /** 是否已经收藏过 1 已收藏，0 未收藏 */
    public int collected;

    /** 分享信息 */
    public ShareBean shareInfo;

    /** 品牌信息 */
    public BrandBean brand;

    /** 底部购物车信息 */
    public BottomDetailBean bottom;

    /**
     * Same element type that BuildBusinessAttrInfoBean wraps for its attribute row.
     */
    public List<AttrsBean> attrs;

    /** 详情信息 */
    public List<DetailsBean> details;

    /** 详情信息 */
    public String detail;

    /** 媒体信息 */
    public List<MediasBean> medias;

    /** 评论  */
    public AssessBean assess;

    /** 组装价格 */
    public String comboText;
    
    /** 是否是组合商品 */
    public int isPackage;

    /** 结算链接 */
    public String settleSchema;

    /** 套餐信息 */
    public PackageInfoBean packageInfo;

    /** 机型信息 */
    public List<ModelsBean> models;

    /**
     * One entry per SKU, each with its spec values, sale state, stock and min/max bounds.
     */
    public List<SkuSpecValuesBean> skuSpecValues;

    public BuildBusinessDetailGroupbuyBean groupBuyInfo;

}
