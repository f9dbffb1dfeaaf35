/*
 * Runs LoginManager's login against a local MockWebServer on 127.0.0.1. The server's dispatcher
 * picks its answer from the request path and, for login, from the form body. setUp aims
 * AppConfigStore's base URL at the server, re-initialises RetrofitFactory and clears any stored
 * login, so each test starts logged out. Event uploads are off during each test and turned back on
 * in tearDown. The login and first helpers turn the callback-based LoginManager API into a
 * blocking call by pumping the Robolectric main looper until an answer arrives.
 */
package com.ke.libcore.base.support.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.support.dig.event.DigEvent;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitDelegate;
import com.ke.libcore.support.net.factory.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Login against the app's server (a local one here) and the login state it leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class LoginManagerTest {
    /**
     * One server per test: started in setUp and shut down in tearDown, so no test sees another's
     * requests.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // DigEvent.isDigEnable is a static flag that every test class here shares, which is why
        // tearDown sets it back to true.
        DigEvent.isDigEnable = false;
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Login answers by a substring test on the UTF-8 body. A body holding code=1234
                // gets code 2000 with userId u-7 and token tok-7, and any other body, for example
                // one holding code=0000, gets code 4002.
                if (path.startsWith("/app/user/login")) {
                    return request.getBody().readUtf8().contains("code=1234")
                            ? json("{\"code\":2000,\"data\":{\"userId\":\"u-7\",\"token\":\"tok-7\"}}")
                            : json("{\"code\":4002,\"message\":\"验证码错误\"}");
                }
                // Any user-detail request gets the phone number that the first test later reads
                // back through getPhone.
                if (path.startsWith("/app/user/detail")) {
                    return json("{\"code\":2000,\"data\":{\"phone\":\"13800000000\"}}");
                }
                // Every other path gets code 4040, so a call the dispatcher does not know still
                // gets well-formed JSON.
                return json("{\"code\":4040,\"message\":\"none\"}");
            }
        });
        // Port 0 lets the OS pick a free port, and server.url("/") then carries the real port into
        // the base URL.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        AppConfigStore.setBaseUrl(server.url("/").toString());
        RetrofitFactory.init(RetrofitDelegate.create());
        // LoginManager is a singleton, so clearing it last keeps a login stored by an earlier test
        // from leaking into this one.
        LoginManager.getInstance().clearLoginData();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        DigEvent.isDigEnable = true;
    }

    /**
     * MockResponse defaults to HTTP 200, so success or failure is carried only by the code field
     * inside the JSON.
     */
    private static MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    /**
     * The answer lands in a list through a method reference, and first() blocks until the list has
     * one.
     */
    private static BaseResultDataInfo<LoginBean> login(String code) throws Exception {
        final List<BaseResultDataInfo<LoginBean>> answers = new ArrayList<>();
        LoginManager.getInstance().login2("13800000000", code, answers::add);
        return first(answers);
    }

    /** The first answer, once the main thread has run until one came (10 s at most). */
    private static <T> T first(List<T> answers) throws Exception {
        // Each round pumps the main looper so posted callbacks run, then sleeps 10 ms so network
        // threads can post. If nothing arrives within 10 s, get(0) throws
        // IndexOutOfBoundsException and the test fails there.
        long end = System.currentTimeMillis() + 10_000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answers.get(0);
    }

    @Test
    public void aRightCodeLogsInAndTheStateFollowsTheStoredLogin() throws Exception {
        // Each login event the listener hears is recorded as "login <userId>", and logouts are
        // ignored.
        final List<String> heard = new ArrayList<>();
        LoginManager.getInstance().addLoginStateListener(new LoginManager.LoginStateListener() {
            public void onLoginResponse(BaseResultDataInfo<LoginBean> response) { heard.add("login " + response.data.userId); }
            public void onLogoutResponse(BaseResultDataInfo<Void> response) { }
        });
        final List<Boolean> result = new ArrayList<>();

        // This runs in two steps: login2 gives the raw server answer, then handleLoginResult
        // stores it and reports a Boolean through its own callback.
        BaseResultDataInfo<LoginBean> answer = login("1234");
        LoginManager.getInstance().handleLoginResult(answer, result::add);

        // the login screen hears of it once the user's index config, detail and IM token answered
        assertTrue(first(result));
        // The phone comes from the detail endpoint, while the ucid and token come from the login
        // answer's data.
        assertEquals("13800000000", LoginManager.getInstance().getPhone());
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals("u-7", LoginManager.getInstance().getUcid());
        assertEquals("tok-7", LoginManager.getInstance().getToken());
        // A size of exactly 1 shows the state listener was told of the login once, not once per
        // follow-up request.
        assertEquals(1, heard.size());
        assertEquals("login u-7", heard.get(0));

        // One clearLoginData call resets both isLogin and hasUserId.
        LoginManager.getInstance().clearLoginData();
        assertFalse(LoginManager.getInstance().isLogin());
        assertFalse(LoginManager.getInstance().hasUserId());
    }

    @Test
    public void aWrongCodeLeavesTheUserLoggedOut() throws Exception {
        final List<Boolean> result = new ArrayList<>();

        BaseResultDataInfo<LoginBean> answer = login("0000");
        LoginManager.getInstance().handleLoginResult(answer, result::add);

        // The server's code and message pass through the answer unchanged.
        assertEquals(4002, answer.getCode());
        assertEquals("验证码错误", answer.getMessage());
        // Result is checked without first(): a failed login must report false at once, exactly one
        // time.
        assertEquals("[false]", result.toString());
        assertFalse(LoginManager.getInstance().isLogin());
        assertNull(LoginManager.getInstance().getUcid());
    }

    @Test
    public void theLoginScreensOutcomeReachesEveryWaitingCallbackOnce() {
        final List<String> calls = new ArrayList<>();
        LoginManager.LoginCallback added = new LoginManager.LoginCallback() {
            public void onLoginSuccess() { calls.add("added ok"); }
            public void onLoginCancel() { calls.add("added cancel"); }
        };
        LoginManager.LoginCallback set = new LoginManager.LoginCallback() {
            public void onLoginSuccess() { calls.add("set ok"); }
            public void onLoginCancel() { calls.add("set cancel"); }
        };
        // Adding the same callback twice, and also setting another, must still give one success
        // call for each distinct callback.
        LoginManager.getInstance().addLoginCallback(added);
        LoginManager.getInstance().addLoginCallback(added);
        LoginManager.getInstance().setLoginCallback(set);

        LoginManager.getInstance().notifyLoginSuccess();
        // Once the callbacks are cleared, the cancel reaches none of them. The expected count is
        // therefore "added ok" plus "set ok", which makes 2.
        LoginManager.getInstance().clearLoginCallback();
        LoginManager.getInstance().notifyLoginCancel();

        assertEquals(2, calls.size());
        assertTrue(calls.contains("added ok") && calls.contains("set ok"));
    }
}
