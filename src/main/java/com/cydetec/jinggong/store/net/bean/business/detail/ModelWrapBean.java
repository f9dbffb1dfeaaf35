/*
 * Wraps a ModelsBean list as one BaseItemDto row for model selection.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

/**
 * 型号选择
 */
public class ModelWrapBean extends BaseItemDto {

    public List<ModelsBean> beans;
}
