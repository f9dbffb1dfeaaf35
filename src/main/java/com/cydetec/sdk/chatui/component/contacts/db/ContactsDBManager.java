/*
 * Acts as the process-wide entry point to the contacts database. init must run before
 * getContractDBHelper is useful: it records the user id and builds a ContractDBHelper for that
 * user, and close drops that helper again. The follow-tag, follow-member and contact-group DAO
 * helpers are fetched from their own singletons on each call, not from the helper that init
 * builds.
 */
package com.cydetec.sdk.chatui.component.contacts.db;

import android.content.Context;

import com.cydetec.common.log.Logg;
import com.cydetec.sdk.chatui.component.contacts.db.helper.ContractDBHelper;
import com.cydetec.sdk.chatui.component.contacts.db.helper.ContractGroupDaoHelper;
import com.cydetec.sdk.chatui.component.contacts.db.helper.FollowMemberDaoHelper;
import com.cydetec.sdk.chatui.component.contacts.db.helper.FollowTagDaoHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ContactsDBManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = ContactsDBManager.class.getSimpleName();

    /**
     * This field is volatile so that the double-checked lock in getInstance never hands another
     * thread a reference to a partly built instance.
     */
    private static volatile ContactsDBManager mInstance;

    private String mUserId;

    private ContractDBHelper mContractDBHelper;

    private ContactsDBManager() {
    }

    public static ContactsDBManager getInstance() {
        // A supported PatchProxy result replaces the singleton lookup entirely.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22590, new Class[0], ContactsDBManager.class);
        if (proxyResult.isSupported) {
            return (ContactsDBManager) proxyResult.result;
        }

        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two managers.
        if (mInstance == null) {
            synchronized (ContactsDBManager.class) {
                if (mInstance == null) {
                    mInstance = new ContactsDBManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context, String userId, boolean isDebug) {
        // isDebug is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
        if (PatchProxy.proxy(new Object[]{context, userId, new Byte(isDebug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22591, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logg.i(TAG, "init start,ucid = " + userId);
        mUserId = userId;
        mContractDBHelper = ContractDBHelper.buildDatabase(context, userId, isDebug);
        Logg.i(TAG, "init end");
    }

    /**
     * Returns null before init and after close.
     */
    public ContractDBHelper getContractDBHelper() {
        return mContractDBHelper;
    }

    public FollowTagDaoHelper getFollowTagDaoHelper() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22592, new Class[0], FollowTagDaoHelper.class);
        if (proxyResult.isSupported)
            return (FollowTagDaoHelper) proxyResult.result;
        else
            return FollowTagDaoHelper.getInstance();
    }

    public FollowMemberDaoHelper getFollowMemberDaoHelper() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22593, new Class[0], FollowMemberDaoHelper.class);
        if (proxyResult.isSupported)
            return (FollowMemberDaoHelper) proxyResult.result;
        else
            return FollowMemberDaoHelper.getInstance();
    }

    public ContractGroupDaoHelper getContractGroupDaoHelper() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22594, new Class[0], ContractGroupDaoHelper.class);
        if (proxyResult.isSupported)
            return (ContractGroupDaoHelper) proxyResult.result;
        else
            return ContractGroupDaoHelper.getInstance();
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Only the reference held here is cleared. mUserId keeps its last value, and init must run
     * again before getContractDBHelper returns a helper.
     */
    public void close() {
        mContractDBHelper = null;
    }
}
