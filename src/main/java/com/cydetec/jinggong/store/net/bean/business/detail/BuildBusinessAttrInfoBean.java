/*
 * Wraps an AttrsBean list as one BaseItemDto row.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

/**
 * 选项信息
 */
public class BuildBusinessAttrInfoBean extends BaseItemDto {
    
    public List<AttrsBean> data;
}
