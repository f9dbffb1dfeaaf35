/*
 * Title and picture URL pair, both null until set.
 */
package com.cydetec.jinggong.store.net.bean;

public class StoreSuggestionHeaderBean {

    public String title;
    public String picUrl;
}
