/*
 * Bundles the service promise and guarantee sections of CompleteProductBean into one BaseItemDto,
 * so both form a single item.
 */
package com.cydetec.jinggong.sdk.base.net.bean.completeproduct;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class CompleteProductJingGongBean extends BaseItemDto {
    public CompleteProductBean.ServicePromiseBean servicePromise;
    public CompleteProductBean.ServiceGuaranteeBean serviceGuarantee;
    
    public CompleteProductJingGongBean() {
    }
}
