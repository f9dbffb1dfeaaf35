/*
 * Defines the view type constants for the home modules and flattens the home response into the
 * ordered item list the adapter shows. The activity registers one wrap per constant, and the
 * presenter calls extractPageList on each response.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHeaderBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PriceDictionaryHomeHelper {
    /**
     * 头部模块
     */
    public static final int PRICE_DICTIONARY_HOME_HEADER = 0;

    /**
     * 规则模块
     */
    public static final int PRICE_DICTIONARY_HOME_RULES = 1;

    /**
     * 初步指导模块
     */
    public static final int PRICE_DICTIONARY_HOME_GUIDE = 2;

    /**
     * 常用施工项模块
     */
    public static final int PRICE_DICTIONARY_HOME_CONSTRUCTION_ITEM = 3;

    /**
     * 舒适家主题推荐模块
     */
    public static final int PRICE_DICTIONARY_HOME_TOPICS_RECOMMENDED = 4;

    /**
     * 配材主案模块
     */
    public static final int PRICE_DICTIONARY_HOME_MAIN_MATERIALS = 5;

    /**
     * 售后保障模块
     */
    public static final int PRICE_DICTIONARY_HOME_AFTER_SALES = 6;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null for a null response. Otherwise it returns a new list in a fixed order: header,
     * rules, guide, construction items, topics, main materials and after-sales, with any null
     * section left out. For example, a response with only headInfo and guide gives a two-item
     * list, header then guide.
     */
    public static List<BaseItemDto> extractPageList(PriceDictionaryHomeResultBean resultBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{resultBean}, null, changeQuickRedirect, true, 18233, new Class[]{PriceDictionaryHomeResultBean.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<BaseItemDto>) proxyResult.result;
        }
        if (resultBean == null) {
            return null;
        }
        List<BaseItemDto> list = new ArrayList<>();

        // The header item copies the fields of headInfo and takes icons from the top level of the
        // response, so the icons are dropped whenever headInfo is null.
        if (resultBean.headInfo != null) {
            PriceDictionaryHeaderBean headerBean = new PriceDictionaryHeaderBean();
            headerBean.bgUrl = resultBean.headInfo.backgroundImageUrl;
            headerBean.headRightImageUrl = resultBean.headInfo.headRightImageUrl;
            headerBean.button = resultBean.headInfo.button;
            headerBean.desc = resultBean.headInfo.desc;
            headerBean.explain = resultBean.headInfo.explain;
            headerBean.title = resultBean.headInfo.title;
            headerBean.icons = resultBean.icons;
            list.add(headerBean);
        }

        // Every section after the header is added as the response bean itself, so each of those
        // fields is itself a BaseItemDto.
        if (resultBean.rules != null) {
            list.add(resultBean.rules);
        }

        if (resultBean.guide != null) {
            list.add(resultBean.guide);
        }

        if (resultBean.commonConstructionItems != null) {
            list.add(resultBean.commonConstructionItems);
        }

        if (resultBean.topicsRecommendeds != null) {
            list.add(resultBean.topicsRecommendeds);
        }

        if (resultBean.comboMainMaterials != null) {
            list.add(resultBean.comboMainMaterials);
        }

        if (resultBean.afterSalesMaintenances != null) {
            list.add(resultBean.afterSalesMaintenances);
        }

        return list;
    }


}
