package com.ke.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.shadow.common.http.HttpServiceFactory;
import com.ke.shadow.common.http.bean.HttpParam;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
// The app's MMKV shadow (its start opens stores by id); classes of its own, so the cloud config
// manager that holds its store is made in this test.
@Config(shadows = ShadowMMKVStart.class, instrumentedPackages = {"com.tencent.mmkv", "com.ke.control"})
public class CloudConfigTest {

    @Test
    public void fetchedConfigsAreStoredAndServedAndAResetKeepsOnlyTheFeatureVersion() throws Exception {
        // The app's start asks for its cloud config once the main thread is free: before this server.
        shadowOf(Looper.getMainLooper()).idle();
        MockWebServer server = new MockWebServer();
        // First answer: a feature version, a live config and a status -1 config. Second answer:
        // code 0.
        server.enqueue(new MockResponse().setBody("{\"error_code\":200,\"data\":{"
                + "\"featureVersion\":{\"home\":3},\"homeBanner\":{\"status\":1,\"show\":true},\"oldFlag\":{\"status\":-1}}}"));
        server.enqueue(new MockResponse().setBody("{\"error_code\":0}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        HttpServiceFactory.setBaseUrl(server.url("/").toString());
        // Seeds "oldFlag" in the store the test expects the manager to read, so its removal by the
        // status -1 entry can be seen.
        MMKV.mmkvWithID("cloud_preferences", MMKV.MULTI_PROCESS_MODE).encode("oldFlag", "{\"status\":1}");
        CloudConfigManager manager = CloudConfigManager.Companion.getInstance();
        HttpParam param = new HttpParam();
        param.setCityId("110000");

        request(manager, param);
        RecordedRequest first = server.takeRequest();
        assertEquals("/control/getControlConfig", first.getPath());
        JSONObject conditions = new JSONObject(first.getBody().readUtf8()).getJSONObject("formData").getJSONObject("conditions");
        assertEquals("110000", conditions.getString("cityId"));
        // The conditions hold exactly one key, the city id set on the parameters.
        assertEquals(1, conditions.length());
        assertTrue(new JSONObject(manager.getConfigValue("homeBanner")).getBoolean("show"));
        // A config sent with status -1 is dropped from the store.
        assertEquals("", manager.getConfigValue("oldFlag"));

        request(manager, param);
        JSONObject formData = new JSONObject(server.takeRequest().getBody().readUtf8()).getJSONObject("formData");
        // The stored feature version goes out with the next request; code 0 then clears the rest.
        assertEquals(3, formData.getJSONObject("featureVersion").getInt("home"));
        // After the code 0 answer homeBanner reads as the empty string, while featureVersion still
        // holds home = 3.
        assertEquals("", manager.getConfigValue("homeBanner"));
        assertEquals(3, new JSONObject(manager.getConfigValue("featureVersion")).getInt("home"));
        server.shutdown();
    }

    @Test
    public void eachAnsweredRequestCompletesOnce() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"error_code\":200,\"data\":{\"homeBanner\":{\"status\":1}}}"));
        server.enqueue(new MockResponse().setBody("{\"error_code\":0}"));
        // An error answer with error_code 500 must still complete its request once.
        server.enqueue(new MockResponse().setBody("{\"error_code\":500,\"error_msg\":\"busy\"}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        HttpServiceFactory.setBaseUrl(server.url("/").toString());
        CloudConfigManager manager = CloudConfigManager.Companion.getInstance();
        HttpParam param = new HttpParam();

        assertEquals(1, request(manager, param));
        assertEquals(1, request(manager, param));
        assertEquals(1, request(manager, param));
        server.shutdown();
    }

    // Counts completions while polling the main looper every 10 ms for up to 10 s. After the first
    // completion it idles once more, so a duplicate completion posted to the main thread would
    // also be counted.
    private static int request(CloudConfigManager manager, HttpParam param) throws InterruptedException {
        AtomicInteger completed = new AtomicInteger();
        manager.requestConfig(param, completed::incrementAndGet);
        long end = System.currentTimeMillis() + 10_000;
        while (completed.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(completed.get() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return completed.get();
    }
}
