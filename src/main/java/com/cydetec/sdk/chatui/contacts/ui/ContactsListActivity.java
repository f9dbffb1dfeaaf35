package com.cydetec.sdk.chatui.contacts.ui;

/**
 * The contacts screen under the name the chat route table gives it
 * (lianjiaim://im/chatui/contactList); it is the contacts component's screen.
 */
public class ContactsListActivity extends com.cydetec.sdk.chatui.component.contacts.ui.ContactsListActivity {
}
