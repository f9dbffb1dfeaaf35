/*
 * Checks the path and headers of requests made by services from RetrofitFactory. setUp starts a
 * MockWebServer, points LibcoreTestApp.baseUrl at it and routes the get-token method to token
 * here. Only after that does it initialise RetrofitFactory with a new delegate. send queues one
 * success answer, makes a blocking call and returns the request the server recorded, whose path
 * and headers the tests check.
 */
package com.ke.libcore.support.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.ke.libcore.LibcoreTestApp;
import com.ke.libcore.core.store.BaseSharedPreferences;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitDelegate;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.router2.RouteTableLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;
import retrofit2.http.GET;

/** Requests of the app's services go to the server the app is set to, with the app's headers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibcoreTestApp.class)
public class RequestHeadersTest {
    interface Api {
        @GET("app/user/detail")
        LinkCall<BaseResultDataInfo<String>> detail();
    }

    /**
     * The route table calls this for the access token, which the request carries as
     * Cydetec-Access-Token.
     */
    public static String token() {
        return "tok-1";
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        LibcoreTestApp.baseUrl = server.url("/").toString();
        RouteTableLoader.routeTable.insert("beikejinggong://method/gettoken", RequestHeadersTest.class.getMethod("token"));
        RetrofitFactory.init(RetrofitDelegate.create());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest send() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":2000,\"data\":\"ok\"}"));
        // execute runs the call on this thread, so no looper idling is needed and the request is
        // recorded once it returns.
        Response<BaseResultDataInfo<String>> response = RetrofitFactory.createRetrofitService(Api.class).detail().execute();
        assertEquals("ok", response.body().data);
        // takeRequest returns recorded requests in order; here, the one just sent.
        return server.takeRequest();
    }

    @Test
    public void theServerSettingIsUsedAndTheAppHeadersAreSent() throws Exception {
        RecordedRequest request = send();

        assertEquals("/app/user/detail", request.getPath());
        // The device id only has to be there; the version code must be all digits.
        assertFalse(request.getHeader("Cydetec-Device-Id").isEmpty());
        assertTrue(request.getHeader("Cydetec-Version-Code").matches("\\d+"));
        assertEquals("tok-1", request.getHeader("Cydetec-Access-Token"));
        // No position yet, and not the test environment.
        assertEquals("0", request.getHeader("lat"));
        assertEquals("0", request.getHeader("lng"));
        assertEquals("", request.getHeader("X-Utopia-Env-Flag"));
    }

    @Test
    public void theTestEnvironmentAndAKnownPositionShowInTheHeaders() throws Exception {
        // The fix set on LocationClient becomes the known position after LocationManager starts
        // and the main looper is idled.
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        LocationClient.setDeviceFix(fix);
        LocationManager.getInstance().start();
        shadowOf(Looper.getMainLooper()).idle();
        BaseSharedPreferences.setTestEnv(true);

        RecordedRequest request = send();

        // The headers carry the fix's latitude and longitude as written, and the test environment
        // sets the flag to test.
        assertEquals("39.9", request.getHeader("lat"));
        assertEquals("116.4", request.getHeader("lng"));
        assertEquals("test", request.getHeader("X-Utopia-Env-Flag"));
        // Cleared so the fix does not carry into other tests.
        LocationClient.setDeviceFix(null);
    }
}
