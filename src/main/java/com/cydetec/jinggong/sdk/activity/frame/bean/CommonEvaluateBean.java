/*
 * List item wrapping one EvaluateBean for display; it reports item type 99, a value no other item
 * type in this package returns.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.base.support.net.bean.frame.EvaluateBean;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * description : 通用评分卡片实体
 */
public class CommonEvaluateBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;

    public EvaluateBean evaluateBean;

    @Override
    public int getItemType() {
        return 99;
    }
}
