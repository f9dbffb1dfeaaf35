/*
 * Site list response in which each entry has an id, an owner name, an address and an isCurrentSite
 * flag. ChoiceBean only holds a boolean result.
 */
package com.ke.libcore.base.support.net.bean.mine;

import java.util.List;

public class SiteBean {


    /**
     * list : [{"id":"","ownerName":"","isCurrentSite":0}]
     */

    public List<ListBean> list;

    public static class ListBean {
        /**
         * id :
         * ownerName :
         * isCurrentSite : 0
         */

        public String id;
        public String ownerName;
        /**
         * An int flag, 0 in the sample JSON, rather than a boolean.
         */
        public int isCurrentSite;
        public String address;
    }


    public static class ChoiceBean {
        public boolean result;
    }
}
