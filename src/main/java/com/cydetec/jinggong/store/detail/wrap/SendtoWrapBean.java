/*
 * Row data for the send-to item; the wrap reads only its title.
 */
package com.cydetec.jinggong.store.detail.wrap;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

/**
 * desc:送至相关WrapBean
 */
public class SendtoWrapBean extends BaseItemDto {
    public String title;
}
