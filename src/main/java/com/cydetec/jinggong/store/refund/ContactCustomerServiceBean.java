/*
 * List row that carries only the scheme string opened when tapped.
 */
package com.cydetec.jinggong.store.refund;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class ContactCustomerServiceBean extends BaseItemDto {
    public String schema;
}
