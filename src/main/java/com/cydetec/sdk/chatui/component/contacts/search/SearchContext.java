package com.cydetec.sdk.chatui.component.contacts.search;

/** What a list is filtered by while the user searches: the keyword (null: not searching). */
public class SearchContext {
    private final String mKeyword;

    public SearchContext(String keyword) {
        mKeyword = keyword;
    }

    public String getSearchKeyword() {
        return mKeyword;
    }
}
