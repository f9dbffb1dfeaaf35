/*
 * Base DialogFragment for business dialogs that shows itself by adding itself to a FragmentManager
 * in a transaction. show(manager) takes its tag from getTaskTag, which subclasses may override.
 */
package com.ke.libcore.base.support.widget.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 请继承本类完成你的业务弹窗 使用show方法调起弹窗
 *
 */
public class BusinessFixedDialog extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    public void show(FragmentManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 2234, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        show(manager, getTaskTag());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 2235, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // commitAllowingStateLoss lets show run after the host has saved its state without
        // throwing, though the add can be lost when that state is restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public String getTaskTag() {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2236, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        // The tag is built from hashCode, so separate instances normally get distinct tags and can
        // be added to one manager side by side.
        return "BaseDialog#" + hashCode();
    }

}
