package com.cydetec.sdk.chatui.contacts.search;

/**
 * The search screen under the name the chat route table gives it
 * (lianjiaim://im/chatui/searchContact); it is the contacts component's search screen.
 */
public class TotalSearchActivity extends com.cydetec.sdk.chatui.component.contacts.search.TotalSearchActivity {
}
