/*
 * Wraps a list of ContentListBean entries as one BaseItemDto.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class MenusBean extends BaseItemDto {

    public List<ContentListBean> list;
}
