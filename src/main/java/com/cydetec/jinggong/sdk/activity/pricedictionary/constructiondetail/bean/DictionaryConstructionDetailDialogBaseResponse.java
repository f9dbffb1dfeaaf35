/*
 * Holds the summary for the craft selection dialog: a title, a description and price rows, each
 * with a combo name, price text and unit.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class DictionaryConstructionDetailDialogBaseResponse extends BaseItemDto {
    public String code;
    public String desc;
    public List<DictionaryConstructionDetailDialogPrice> price;
    public String title;

    public static class DictionaryConstructionDetailDialogPrice {
        public String comboName;
        public String title;
        public String unit;
    }

}
