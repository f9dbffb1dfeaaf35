/*
 * Groups operating banners into one BaseItemDto item, while MineBean holds the same
 * OperateBannerBean list directly.
 */
package com.ke.libcore.base.support.net.bean.mine;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

/**
 * 运营条
 */
public class MineOperateBannerBean extends BaseItemDto {
    public List<OperateBannerBean> bannerBeans;

}
