/*
 * Holds the header section's data (background, texts, button, right-side image and icons) as a
 * list item whose getItemType is 0, a value none of PriceDictionaryHomeResultBean's section beans
 * return.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PriceDictionaryHeaderBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String bgUrl;
    public String button;
    public String desc;
    public String explain;
    public String headRightImageUrl;
    public List<PriceDictionaryHomeResultBean.IconItemBean> icons;
    public String title;

    @Override // com.ke.libcore.core.ui.interactive.adapter.BaseItemDto
    public int getItemType() {
        return 0;
    }
}
