/*
 * Follows an outside view link through the dispatch screen and then the main screen, and records
 * routed URLs with a global router listener. The test checks that the manifest resolves the link
 * to the dispatch screen, that the dispatch screen starts the main screen and finishes, and that
 * OutLinkOpenLinkManager's pending flag is set and then cleared once the main screen has run.
 */
package com.cydetec.jinggong.sdk.activity.outlinkscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.cydetec.router2.RouteRequest;
import com.cydetec.router2.Router;
import com.cydetec.router2.plugin.IGlobalRouteListener;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.BackEnd;

/** A link from outside the app: the dispatch screen hands it to the main screen, which opens it through the router. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class OutLinkDispatchActivityTest {


    @Test
    public void anOutsideLinkReachesTheRouterFromTheMainScreen() throws Exception {
        BackEnd.start();
        Application app = RuntimeEnvironment.getApplication();
        // URLs are collected in routing order. The listener is registered before any screen is
        // built.
        final List<String> routed = new ArrayList<>();
        Router.registerGlobalRouteListener(new IGlobalRouteListener() {
            public void onPluginPreInit(String pluginName) {
            }

            public void onPluginNotInstalled(String pluginName, String pageName, String url) {
            }

            public void onPluginCompleteInit(Context context, String pluginName) {
            }

            public void onNavigatePageResult(boolean success, String url, RouteRequest request) {
                routed.add(url);
            }

            public void onRouterThrowable(Throwable throwable, String url, RouteRequest request) {
            }

            public void onCallMethodResult(boolean success, String url, RouteRequest request) {
            }
        });
        String link = "beikejinggong://decorate/im/comment";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // resolveActivity checks the manifest's intent filter: a view intent with this link must
        // resolve to the dispatch screen.
        assertEquals(OutLinkDispatchActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        OutLinkDispatchActivity dispatch = Robolectric.buildActivity(OutLinkDispatchActivity.class, view).setup().get();
        // The next started screen is read without idling, so the dispatch screen is expected to
        // start the main screen during its own setup.
        Intent main = shadowOf(dispatch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(dispatch.isFinishing());
        // The pending flag holds the link until the main screen handles it: it is true here and
        // expected false after the main screen runs.
        assertTrue(OutLinkOpenLinkManager.getInstance().needOpenOutLink());

        // The main screen is built from the intent the dispatch screen started.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // idleFor moves the looper clock forward one second, so work posted with a delay of up to
        // a second also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The router's notice also asks the server for an update; its answer (a toast) is waited
        // for here, so that it does not reach a later test.
        for (int i = 0; i < 200 && !"当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(OutLinkOpenLinkManager.getInstance().needOpenOutLink());
        // The collected URLs are passed as the message, so a failure shows what was routed. A
        // contains check allows the route to appear anywhere in that text.
        assertTrue(routed.toString(), routed.toString().contains("decorate/im/comment"));
    }
}
