/*
 * Process-wide registry for callbacks supplied by the host app: event reporting, url routing,
 * login state, post-login handling and the floating-window check. Each setter replaces the
 * previous callback, and each getter returns null until one is set, so callers must check for
 * null.
 */
package com.cydetec.jglive.manager;

import android.app.Activity;

import com.cydetec.jglive.event.EventCallback;
import com.cydetec.jglive.listener.LoginAfetCallBack;
import com.cydetec.jglive.listener.LoginStatusListener;
import com.cydetec.jglive.listener.RouterMethod;
import com.cydetec.jglive.listener.ShowFlotingCallBack;

public class DecorateCallBackManager {
    private static DecorateCallBackManager instance;
    private EventCallback eventCallback;
    private RouterMethod routerMethod;
    private LoginAfetCallBack loginAfetCallBack;
    private LoginStatusListener loginStatusListener;
    private ShowFlotingCallBack showFlotingCallBack;

    /**
     * Created lazily on first call; the static reference is never reset.
     */
    public static DecorateCallBackManager getInstance() {
        if (instance == null) {
            instance = new DecorateCallBackManager();
        }
        return instance;
    }

    private DecorateCallBackManager() {
    }

    public void setEventCallback(EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public EventCallback getEventCallback() {
        return eventCallback;
    }

    public void setRouterMethod(RouterMethod routerMethod) {
        this.routerMethod = routerMethod;
    }

    /**
     * Only stored here for later retrieval; nothing in this class invokes it.
     */
    public void setLoginAfetCallBack(LoginAfetCallBack callBack) {
        this.loginAfetCallBack = callBack;
    }

    public LoginAfetCallBack getLoginAfetCallBack() {
        return loginAfetCallBack;
    }

    public void setLoginStatusListener(LoginStatusListener loginStatusListener) {
        this.loginStatusListener = loginStatusListener;
    }

    public RouterMethod getRouterMethod() {
        return routerMethod;
    }

    public LoginStatusListener getLoginStatusListener() {
        return loginStatusListener;
    }

    public void setShowFlotingCallBack(ShowFlotingCallBack cal) {
        this.showFlotingCallBack = cal;
    }

    /**
     * Allows the floating window by default when the host registered no check; otherwise the
     * host's answer for this activity decides.
     */
    public boolean checkShowFloting(Activity activity){
        if(showFlotingCallBack == null){
            return true;
        }else{
            return showFlotingCallBack.checkShowFloting(activity);
        }
    }
}
