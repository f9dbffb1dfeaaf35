/*
 * A front category entry with its id, name, logo and link.
 */
package com.cydetec.jinggong.store.net.bean.index;

public class Category {
    public String logo;
    public String categoryId;
    public String categoryName;
    public String schema;
}
