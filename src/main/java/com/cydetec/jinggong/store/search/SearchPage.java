/*
 * Lets a host pass a keyword to a search page and then start the search.
 */
package com.cydetec.jinggong.store.search;

/**
 * 搜索页交互的接口
 */
public interface SearchPage {
    void setSearchKeyWord(String keyWord);

    /**
     * 执行搜索
     */
    void executeSearch();
}
