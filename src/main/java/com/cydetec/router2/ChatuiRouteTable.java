/*
 * Registers the chat UI module's routes under the lianjiaim scheme, mapping six URIs to contact,
 * organization, search, group and account activities, with no method routes.
 */
package com.cydetec.router2;

import com.cydetec.sdk.chatui.component.contacts.org.OrgListActivity;
import com.cydetec.sdk.chatui.component.contacts.search.TotalSearchActivity;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsListActivity;
import com.cydetec.sdk.chatui.conv.account.AccountConvDetailActivity;
import com.cydetec.sdk.chatui.conv.group.GroupJoinByQrCodeActivity;
import com.cydetec.sdk.chatui.conv.group.create.CreateGroupConvActivity;

import java.lang.reflect.Method;
import java.util.Map;

public class ChatuiRouteTable implements RouteTable {

    /**
     * Keys keep mixed case such as createGroupConv, and Map lookups compare with equals, so a
     * caller's string must match exactly.
     */
    @Override
    public void getClassMapping(Map<String, Class<?>> res) {
        res.put("lianjiaim://im/chatui/createGroupConv", CreateGroupConvActivity.class);
        res.put("lianjiaim://im/chatui/contactList", ContactsListActivity.class);
        res.put("lianjiaim://im/chatui/orgList", OrgListActivity.class);
        res.put("lianjiaim://im/chatui/groupJoinByQrcode", GroupJoinByQrCodeActivity.class);
        res.put("lianjiaim://im/chatui/searchContact", TotalSearchActivity.class);
        res.put("lianjiaim://im/chatui/accountConvDetail", AccountConvDetailActivity.class);
    }

    @Override
    public void getMethodMapping(Map<String, Method> res) {
    }

}
