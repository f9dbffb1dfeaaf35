/*
 * Item holder that wraps the guarantee and promise sections from CompleteProductBean, extending
 * BaseItemDto without overriding getItemType.
 */
package com.ke.libcore.base.support.net.bean.completeproduct;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class CompleteProductJingGongBean extends BaseItemDto {
    public CompleteProductBean.ServiceGuaranteeBean serviceGuarantee;

    public CompleteProductBean.ServicePromiseBean servicePromise;
}
