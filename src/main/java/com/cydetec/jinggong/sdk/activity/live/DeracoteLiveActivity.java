/*
 * Live audience screen that, once its base context is attached, installs this package's login,
 * event-tracking and routing callbacks on the shared DecorateCallBackManager, along with a check
 * that decides per activity whether a floating view may show. Doing this in attachBaseContext puts
 * them in place before onCreate runs.
 */
package com.cydetec.jinggong.sdk.activity.live;

import android.app.Activity;
import android.content.Context;

import com.cydetec.jglive.activity.audience.AudienceActivity;
import com.cydetec.jglive.listener.ShowFlotingCallBack;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.activity.VideoDetailActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeracoteLiveActivity extends AudienceActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void attachBaseContext(Context newBase) {
        if (PatchProxy.proxy(new Object[]{newBase}, this, changeQuickRedirect, false, 15228, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachBaseContext(newBase);
        // The first three callbacks are new instances that hold no reference to this activity. The
        // anonymous callback below is an inner class, so it does capture this activity.
        DecorateCallBackManager.getInstance().setLoginStatusListener(new JingGongLoginStatusLisenter());
        DecorateCallBackManager.getInstance().setEventCallback(new LiveEvent());
        DecorateCallBackManager.getInstance().setRouterMethod(new LiveRouterMethod());
        DecorateCallBackManager.getInstance().setShowFlotingCallBack(new ShowFlotingCallBack() {
            @Override
            public boolean checkShowFloting(Activity activity) {
                // instanceof also matches subclasses, so the check returns false for
                // VideoDetailActivity or any subclass of it and true for every other activity.
                if (activity instanceof VideoDetailActivity) {
                    return false;
                } else {
                    return true;
                }
            }
        });
    }
}
