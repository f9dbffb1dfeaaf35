package com.cydetec.sdk.chatui.init.dependency;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** How the host configures the chat UI's pages: their theme, empty views and switches. */
public interface IChatUiPageConfigDependency {
    boolean isLightTheme(Class cls);

    /** The view a list shows with no data (of a kind); null: the page's own. */
    View getNoDataView(Context context, ViewGroup parent, boolean attachToParent, int kind);

    /** Whether a switch of a page (by key) is on. */
    boolean getPageSwitchConfig(String key, boolean defValue);
}
