/*
 * Paged list response that adds a typed item list, such as after-sale or construction rows, to the
 * BaseListBean fields.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.base.BaseListBean;

import java.util.List;

public class PriceSearchCommonBean<T extends BaseItemDto> extends BaseListBean {
    public List<T> list;
}
