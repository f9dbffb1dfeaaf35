/*
 * Holds the view type code that suggestion list rows are tagged with.
 */
package com.cydetec.jinggong.store.suggestion;

public class StoreSuggestionHelper {
    // 商品单品
    public static final int TYPE_ITEM_SKU = 0;
}
