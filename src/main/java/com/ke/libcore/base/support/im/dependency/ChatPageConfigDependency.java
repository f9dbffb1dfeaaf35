/*
 * Customizes chat UI pages. Every page class is given the light theme. Empty-state requests of
 * type 1 or 2 get the shared lib_interactive_empty layout with the im_empty title. Any other type
 * gets null.
 */
package com.ke.libcore.base.support.im.dependency;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ke.libcore.R;
import com.cydetec.sdk.chatui.init.dependency.impl.DefaultChatUiPageConfigDependency;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChatPageConfigDependency extends DefaultChatUiPageConfigDependency {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isLightTheme(Class cls) {
        // Answers true for any class; cls is not looked at.
        return true;
    }

    @Override
    public View getNoDataView(Context context, ViewGroup viewGroup, boolean z, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, viewGroup, new Byte(z ? (byte) 1 : 0), new Integer(i)}, this, changeQuickRedirect, false, 1570, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else if (i != 1 && i != 2) {
            return null;
        } else {
            // z is passed as attachToRoot. When it is true, inflate adds the layout to viewGroup
            // and returns viewGroup itself, so the title lookup and the returned view are the
            // parent.
            View root = LayoutInflater.from(context).inflate(R.layout.lib_interactive_empty, viewGroup, z);
            ((TextView) root.findViewById(R.id.title)).setText(R.string.im_empty);
            return root;
        }
    }
}
