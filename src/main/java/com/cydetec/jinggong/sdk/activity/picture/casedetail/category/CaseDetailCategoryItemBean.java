/*
 * Holds one category row's title, its image URLs and the content index that a tap on the row jumps
 * to.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.category;

import java.util.ArrayList;
import java.util.List;

public class CaseDetailCategoryItemBean {

    private String categoryTitle;
    /**
     * Starts as an empty list, but the setter accepts null, which the adapter treats as no images.
     */
    private List<String> categoryImgs = new ArrayList<>();
    /**
     * Passed unchanged to the adapter's click listener.
     */
    private int categoryContentIndex;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public List<String> getCategoryImgs() {
        return categoryImgs;
    }

    public void setCategoryImgs(List<String> categoryImgs) {
        this.categoryImgs = categoryImgs;
    }

    public int getCategoryContentIndex() {
        return categoryContentIndex;
    }

    public void setCategoryContentIndex(int categoryContentIndex) {
        this.categoryContentIndex = categoryContentIndex;
    }

}
