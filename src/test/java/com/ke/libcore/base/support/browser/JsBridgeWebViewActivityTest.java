/*
 * Opens the web screen on a page of the local backend and reaches its JS bridge through
 * Robolectric's record of the interfaces added to the WebView. Because the bridge's type is not
 * visible here, its getStaticData method is called through reflection. The tests check three
 * things: the bridge's answer on the app's page, no answer once the page moves to another site,
 * and which hosts receive the login cookie. Event uploads are off for each test and turned back on
 * afterwards.
 */
package com.ke.libcore.base.support.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ke.libcore.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.support.browser.BaseWebViewFragment;
import com.ke.libcore.support.dig.event.DigEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web screen loads its page and the page's JS bridge answers a call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class JsBridgeWebViewActivityTest {

    @Before
    public void noEventUploads() {
        // Turns event uploads off so the screens' page events are not sent during the test;
        // eventUploadsAgain restores them.
        DigEvent.isDigEnable = false;
    }

    @After
    public void eventUploadsAgain() {
        DigEvent.isDigEnable = true;
    }

    @Test
    public void thePageLoadsAndTheBridgeAnswersWithTheAppsStaticData() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JsBridgeWebViewActivity.class)
                .putExtra("url", "http://127.0.0.1/h5/home.html");
        JsBridgeWebViewActivity activity = Robolectric.buildActivity(JsBridgeWebViewActivity.class, intent).setup().get();
        // Idling runs the queued load so the WebView records the URL.
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = activity.findViewById(R.id.webview);
        // The check uses startsWith because the loaded URL may carry more after the page address;
        // the actual URL is the failure message.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/h5/home.html"));
        Object bridge = shadowOf(web).getJavascriptInterface(BaseWebViewFragment.JS_BRIDGE_NAME);
        assertNotNull(bridge);
        // getMethod finds only public methods, and setAccessible still lets the call work if the
        // bridge's class is not visible to this package.
        java.lang.reflect.Method getStaticData = bridge.getClass().getMethod("getStaticData");
        getStaticData.setAccessible(true);
        // The bridge answers with a JSON string.
        JsonObject data = JsonParser.parseString((String) getStaticData.invoke(bridge)).getAsJsonObject();

        assertEquals("android", data.get("sysModel").getAsString());
        assertEquals("beikejinggong", data.get("scheme").getAsString());
        // The device id only has to be present and non-empty, not any particular value.
        assertTrue(data.get("deviceId").getAsString().length() > 0);
    }

    @Test
    public void aSiteThePageLinksToGetsNoAnswerFromTheBridge() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JsBridgeWebViewActivity.class)
                .putExtra("url", "http://127.0.0.1/h5/home.html");
        JsBridgeWebViewActivity activity = Robolectric.buildActivity(JsBridgeWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.webview);
        Object bridge = shadowOf(web).getJavascriptInterface(BaseWebViewFragment.JS_BRIDGE_NAME);
        java.lang.reflect.Method getStaticData = bridge.getClass().getMethod("getStaticData");
        getStaticData.setAccessible(true);

        // the page follows a link to another site, which loads in the same web view
        String outside = "https://www.outside.example/a.html";
        // A false return means the WebView loads the outside page itself rather than the app
        // taking the link.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, outside));
        // Robolectric does not run page loads, so the test calls onPageStarted just as the WebView
        // would for the outside site.
        shadowOf(web).getWebViewClient().onPageStarted(web, outside, null);

        // Once the outside site has started loading, the bridge answers null.
        assertNull(getStaticData.invoke(bridge));
    }

    @Test
    public void aPageOfAnOutsideHostGetsNoTokenCookieWhileTheAppsOwnHostDoes() {
        LoginBean user = new LoginBean();
        user.userId = "u-1";
        user.token = "t-1";
        // A logged-in user with a token gives the cookie something to carry.
        AppConfigStore.setLoginBean(user);
        try {
            // Opens the screen once for an outside host and once for the app's own host, idling
            // after each so its cookies are set.
            for (String url : new String[]{"https://www.outside.example/a.html", "https://m.home-service.example/a.html"}) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), JsBridgeWebViewActivity.class).putExtra("url", url);
                Robolectric.buildActivity(JsBridgeWebViewActivity.class, intent).setup();
                shadowOf(Looper.getMainLooper()).idle();
            }
            String outside = CookieManager.getInstance().getCookie("https://www.outside.example/a.html");
            // The outside host may have no cookie at all or cookies without staticData; both cases
            // pass.
            assertFalse(outside, outside != null && outside.contains("staticData"));
            String own = CookieManager.getInstance().getCookie("https://m.home-service.example/a.html");
            // The own host's cookie holds staticData and the user's token.
            assertTrue(own, own.contains("staticData=") && own.contains("t-1"));
        } finally {
            // The login is cleared in finally, so later tests start logged out even if an
            // assertion failed.
            LoginManager.getInstance().clearLoginData();
        }
    }
}
