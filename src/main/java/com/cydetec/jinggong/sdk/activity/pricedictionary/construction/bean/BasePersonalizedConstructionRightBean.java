/*
 * Common base for right-side row beans, holding an expand flag, a leftIndex and title texts.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class BasePersonalizedConstructionRightBean extends BaseItemDto {
    public boolean expand;

    public int leftIndex;

    public String titleName;
    public String titleDesc;
}
