/*
 * Checks the rules LinkCallbackAdapter applies to an envelope before a subclass sees it, by
 * calling the adapter's methods directly without any network. setUp adds two routes. The
 * invalid-token method route points at invalidToken here, so its calls can be counted.
 * RouteUri.INTERFACE_ERROR points at a plain Activity, so an opened error page shows up as a
 * started activity. Recorder notes whether onResponse ran and what it got, and lets a test switch
 * the reading of error bodies on.
 */
package com.ke.libcore.support.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ke.libcore.LibcoreTestApp;
import com.ke.libcore.core.store.BaseSharedPreferences;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.base.BaseResultInfo;
import com.ke.libcore.support.route.RouteUri;
import com.cydetec.router2.RouteTableLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** The envelope rules every answer goes through: token expiry, error codes, cancel, error bodies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibcoreTestApp.class)
public class LinkCallbackAdapterTest {
    /**
     * Static because the route table calls the static invalidToken; reset in setUp so each test
     * counts from zero.
     */
    static int invalidTokenCalls;

    public static void invalidToken() {
        invalidTokenCalls++;
    }

    static class Recorder extends LinkCallbackAdapter<BaseResultDataInfo<String>> {
        BaseResultDataInfo<String> received;
        boolean called;
        boolean parseErrorBody;

        @Override
        public void onResponse(BaseResultDataInfo<String> info, Throwable t, LinkCall call) {
            super.onResponse(info, t, call);
            called = true;
            received = info;
        }

        @Override
        public boolean needParseErrorResponse() {
            return parseErrorBody;
        }
    }

    @Before
    public void setUp() throws Exception {
        invalidTokenCalls = 0;
        // The route table runs this public static method when the adapter asks for the
        // invalid-token route.
        RouteTableLoader.routeTable.insert("beikejinggong://method/invalidtoken",
                LinkCallbackAdapterTest.class.getMethod("invalidToken"));
        // Any activity class will do; the tests read only the intent that starts it.
        RouteTableLoader.routeTable.insert(RouteUri.INTERFACE_ERROR, Activity.class);
    }

    private static BaseResultDataInfo<String> envelope(int code, String message) {
        BaseResultDataInfo<String> info = new BaseResultDataInfo<>();
        info.code = code;
        info.message = message;
        return info;
    }

    /**
     * Idles the main looper first, since the page may be started from a posted task. Returns null
     * when no activity was started.
     */
    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void expiredTokenRunsTheInvalidTokenRouteAndShowsTheMessage() {
        // Code 4001 marks an expired token: the route runs once and the envelope's message is
        // shown as a toast. The null call is taken as no call.
        new Recorder().success(envelope(4001, "登录已过期"), null);

        assertEquals(1, invalidTokenCalls);
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorCodesOpenTheInterfaceErrorPageOnlyWhileThatPreferenceIsOn() {
        // With the preference off, even an error code such as 5001 opens no page.
        BaseSharedPreferences.setShowInterfaceError(false);
        new Recorder().success(envelope(5001, "busy"), null);
        assertNull(nextStarted());

        BaseSharedPreferences.setShowInterfaceError(true);
        // With it on, the success code 2000 still opens nothing, while 5001 opens the page with
        // the code as a string and the message.
        new Recorder().success(envelope(2000, "ok"), null);
        assertNull(nextStarted());
        new Recorder().success(envelope(5001, "busy"), null);
        Intent page = nextStarted();
        assertNotNull(page);
        assertEquals("5001", page.getStringExtra("error_code"));
        assertEquals("busy", page.getStringExtra("error_message"));
    }

    @Test
    public void theErrorPageShowsAMessageWithSpacesAndAmpersandsWhole() {
        BaseSharedPreferences.setShowInterfaceError(true);
        // The message comes back in the extra whole, with its spaces and '&' kept.
        new Recorder().success(envelope(5001, "库存不足 & 请稍后"), null);
        Intent page = nextStarted();
        assertEquals("5001", page.getStringExtra("error_code"));
        assertEquals("库存不足 & 请稍后", page.getStringExtra("error_message"));
    }

    @Test
    public void aCanceledCallDropsItsResultAndErrorBodiesAreReadOnlyOnRequest() {
        LinkCall canceled = new CanceledCall();
        Recorder recorder = new Recorder();
        // Because this call reports itself canceled, the adapter drops the result and onResponse
        // is never reached.
        recorder.success(envelope(2000, "ok"), canceled);
        assertEquals(false, recorder.called);

        Response<?> tooMany = Response.error(429, ResponseBody.create(MediaType.parse("application/json"),
                "{\"code\":4290,\"message\":\"slow down\"}"));
        Recorder plain = new Recorder();
        // A 429 still reaches onResponse, but while needParseErrorResponse is false the body is
        // not read and the info is null.
        plain.serverManyRequestSameTime(plain, tooMany, null);
        assertTrue(plain.called);
        assertNull(plain.received);

        Recorder parsing = new Recorder();
        parsing.parseErrorBody = true;
        // With needParseErrorResponse true, the JSON of the error body is read into the envelope.
        parsing.serverManyRequestSameTime(parsing, Response.error(429, ResponseBody.create(
                MediaType.parse("application/json"), "{\"code\":4290,\"message\":\"slow down\"}")), null);
        assertEquals(4290, parsing.received.getCode());
        assertEquals("slow down", parsing.received.getMessage());
    }

    /**
     * Reports itself as canceled and executed. Its other methods do nothing or return null, and
     * clone returns the same object.
     */
    static class CanceledCall implements LinkCall<BaseResultInfo> {
        public void enqueue(com.ke.libcore.support.net.adapter.response.LinkCallback<BaseResultInfo> callback) { }
        public Response<BaseResultInfo> execute() { return null; }
        public void cancel() { }
        public boolean isCanceled() { return true; }
        public boolean isExecuted() { return true; }
        public okhttp3.Request request() { return null; }
        public LinkCall<BaseResultInfo> clone() { return this; }
    }
}
