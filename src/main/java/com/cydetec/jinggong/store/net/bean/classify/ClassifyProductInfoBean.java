/*
 * Describes one category (id, name, picture) and the brand and price filter options offered for
 * its products.
 */
package com.cydetec.jinggong.store.net.bean.classify;

import com.ke.libcore.support.net.bean.filter.FilterItemBean;

import java.util.List;

public class ClassifyProductInfoBean {

    public String categoryId;
    public String categoryName;
    public String picUrl;
    public QueryConditionBean queryCondition;

    public static class QueryConditionBean {
        public List<BrandsBean> brands;
        public List<PricesBean> prices;
    }

    /**
     * Both option types extend FilterItemBean, so they can be handled as its filter items.
     */
    public static class BrandsBean extends FilterItemBean {

        public String brandId;
        public String brandName;
    }

    public static class PricesBean extends FilterItemBean {
        public String showText;
        public String sortPrice;
    }
}
