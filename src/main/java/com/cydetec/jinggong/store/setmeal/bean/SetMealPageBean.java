/*
 * Carries a header image URL and a list of package items, each an Item that extends BaseItemDto.
 */
package com.cydetec.jinggong.store.setmeal.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class SetMealPageBean {
    public String headerImageUrl;
    public List<Item> list;

    public static class Item extends BaseItemDto {
        public String packageId;
        public String packageName;
        public String tabName;
        /**
         * The price is kept as text, with its unit held separately in priceUnit.
         */
        public String packagePrice;
        public String priceUnit;
        public String imageUrl;
        public List<String> featureTag;
        public String schema;
    }
}
