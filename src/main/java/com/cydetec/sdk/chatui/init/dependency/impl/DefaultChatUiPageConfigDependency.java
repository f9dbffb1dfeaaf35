package com.cydetec.sdk.chatui.init.dependency.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cydetec.sdk.chatui.init.dependency.IChatUiPageConfigDependency;

/** By default the pages are light, use their own empty views, and every switch keeps its default. */
public class DefaultChatUiPageConfigDependency implements IChatUiPageConfigDependency {

    @Override
    public boolean isLightTheme(Class cls) {
        return true;
    }

    @Override
    public View getNoDataView(Context context, ViewGroup parent, boolean attachToParent, int kind) {
        return null;
    }

    @Override
    public boolean getPageSwitchConfig(String key, boolean defValue) {
        return defValue;
    }
}
