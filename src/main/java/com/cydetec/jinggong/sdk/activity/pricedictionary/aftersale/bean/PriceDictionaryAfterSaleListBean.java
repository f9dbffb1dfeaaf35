/*
 * Holds the after-sale price list as a list of tabs, each carrying its own price items. It also
 * defines the three item-type codes that let a list adapter tell left tabs, right section titles
 * and right price items apart.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.pricedictionary.construction.bean.BasePersonalizedConstructionRightBean;

import java.util.List;

public class PriceDictionaryAfterSaleListBean {

    /**
     * These are the values returned by getItemType here and in PriceDictionaryAfterSaleTitleBean,
     * so changing one changes which row kind a bean reports.
     */
    public static final int TYPE_LEFT_TAB = 0;
    public static final int TYPE_RIGHT_TITLE = 1;
    public static final int TYPE_RIGHT_ITEM = 2;

    public List<AfterSaleTabBean> list;


    public static class AfterSaleTabBean extends BaseItemDto {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public List<AfterSaleItemBean> list;
        public int rightStartIndex;
        public boolean selected = false;

        @Override
        public int getItemType() {
            return TYPE_LEFT_TAB;
        }
    }

    public static class AfterSaleItemBean extends BasePersonalizedConstructionRightBean {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String subTitle;
        public String price;
        public String unit;
        public String desc;

        @Override
        public int getItemType() {
            return TYPE_RIGHT_ITEM;
        }
    }
}
