/*
 * Puts this app's login, analytics, routing and floating-window hooks into the shared
 * DecorateCallBackManager so that the AudienceActivity code calls back into these app classes.
 * attachBaseContext runs before onCreate, so the hooks are registered before the parent activity
 * builds its screen.
 */
package com.cydetec.jinggong.activity.live;

import android.app.Activity;
import android.content.Context;

import com.cydetec.jglive.activity.audience.AudienceActivity;
import com.cydetec.jglive.listener.ShowFlotingCallBack;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jinggong.activity.videoplaydetail.activity.VideoDetailActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeracoteLiveActivity extends AudienceActivity {

   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public void attachBaseContext(Context newBase) {
      // When a Robust hot patch is registered for this method, PatchProxy runs the patch and the
      // whole body is skipped, including the super call and the hook setup.
      if (PatchProxy.proxy(new Object[]{newBase}, this, changeQuickRedirect, false, 9720, new Class[]{Context.class}, Void.TYPE).isSupported) {
         return;
      }
      super.attachBaseContext(newBase);
      DecorateCallBackManager.getInstance().setLoginStatusListener(new JingGongLoginStatusLisenter());
      DecorateCallBackManager.getInstance().setEventCallback(new LiveEvent());
      DecorateCallBackManager.getInstance().setRouterMethod(new LiveRouterMethod());
      DecorateCallBackManager.getInstance().setShowFlotingCallBack(new ShowFlotingCallBack() {

         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public boolean checkShowFloting(Activity activity) {
            // The floating window is hidden only over VideoDetailActivity; every other activity
            // gets true.
            if (activity instanceof VideoDetailActivity) {
               return false;
            }
            return true;
         }
      });
   }
}
