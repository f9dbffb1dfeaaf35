/*
 * Wraps a list of OperateBannerBean entries in a single BaseItemDto.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class MineOperateBannerBean extends BaseItemDto {
    public List<OperateBannerBean> bannerBeans;
}
