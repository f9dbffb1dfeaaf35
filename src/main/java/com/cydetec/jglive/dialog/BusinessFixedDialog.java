/*
 * Adds itself to a FragmentManager with commitAllowingStateLoss, so showing after the host has
 * saved its state does not throw. The one-argument show tags the fragment with getTaskTag, which
 * builds the tag from this instance's hashCode.
 */
package com.cydetec.jglive.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BusinessFixedDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void show(FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 13267, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        show(fragmentManager, getTaskTag());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.proxy(new Object[]{manager, tag}, this, changeQuickRedirect, false, 13268, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fragment is added without a container, so it is shown only as a dialog.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public String getTaskTag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13269, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For a hashCode of 12345 the tag is "BaseDialog#12345". Distinct instances usually get
        // distinct tags, but hashCode does not guarantee that.
        return "BaseDialog#" + hashCode();
    }
}
