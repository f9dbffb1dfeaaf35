/*
 * Holds one price as text, parsed later by PriceItemWrap.
 */
package com.cydetec.jinggong.store.confirmorder;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class PriceBean extends BaseItemDto {
    public String price;

}
