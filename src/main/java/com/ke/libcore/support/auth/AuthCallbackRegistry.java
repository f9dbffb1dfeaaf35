/*
 * Keeps one shared list of AuthCallback listeners and fans out two events to them: an
 * authorization success and a finish. Code registers with addCallback, unregisters with
 * removeCallback, and whoever drives the flow calls notifyAuthorized or finish. Each event is
 * delivered to every registered callback in the order it was added.
 */
package com.ke.libcore.support.auth;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 授权回调
 */
public class AuthCallbackRegistry {

    /**
     * Hook read by each PatchProxy.proxy call; when the call reports isSupported, the patch's
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static AuthCallbackRegistry getInstance() {
        PatchProxyResult 
proxy = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,4064,new Class[0],AuthCallbackRegistry.class);
if(proxy.isSupported
){
return (AuthCallbackRegistry)proxy.result;

}//this codes are generated automatically by Robust 
        // The holder class is loaded only on first access, so the instance is created lazily and
        // exactly once without explicit locking.
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        private static final AuthCallbackRegistry INSTANCE = new AuthCallbackRegistry();
    }

    /**
     * Copy-on-write lets a callback add or remove callbacks while an event is being delivered. The
     * running loop keeps iterating its snapshot, so such changes apply only from the next event.
     * Duplicates are allowed, so one callback added twice is notified twice.
     */
    private CopyOnWriteArrayList<AuthCallback> list = new CopyOnWriteArrayList<>();

    /**
     * 设置回调
     *
     * @param authCallback 回调
     */
    public void addCallback(AuthCallback authCallback) {
        PatchProxyResult
proxy = PatchProxy.proxy(new Object[]{authCallback},this,changeQuickRedirect,false,4065,new Class[]{AuthCallback.class},void.class);
if(proxy.isSupported)
return;//this codes are generated automatically by Robust 

        list.add(authCallback);
    }

    /**
     * 授权
     */
    public void notifyAuthorized() {
        PatchProxyResult
proxy = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4066,new Class[0],void.class);
if(proxy
.isSupported)
return;//this codes are generated automatically by Robust 

        // Iterates a snapshot; if a callback throws, the rest are not notified for this event.
        for (AuthCallback authCallback : list) {
            authCallback.authorized();
        }
    }

    public void finish() {
        PatchProxyResult
proxy = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4068,new Class[0],void.class);
if(proxy
.isSupported)
return;//this codes are generated automatically by Robust 

        for (AuthCallback authCallback : list) {
            authCallback.finish();
        }
    }


    /**
     * 删除回调
     *
     * @param authCallback 回调
     */
    public void removeCallback(AuthCallback authCallback) {
        PatchProxyResult
proxy = PatchProxy.proxy(new Object[]{authCallback},this,changeQuickRedirect,false,4069,new Class[]{AuthCallback.class},void.class);
if(proxy.isSupported)
return;//this codes are generated automatically by Robust 

        // Removes only the first matching entry, so a callback added twice needs two calls to be
        // fully gone.
        if (list.contains(authCallback)) {
            list.remove(authCallback);
        }
    }


}
