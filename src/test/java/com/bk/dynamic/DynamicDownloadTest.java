/*
 * Robolectric tests of the dynamic module manager against a MockWebServer on 127.0.0.1. Both tests
 * point the "local" host at the server and turn debug on for it, so the manager's files go under
 * the dymodules-local directory. The first lets init fetch a list of two modules, waits until the
 * list is saved, then loads both and checks the cached file, the refusal of the module needing
 * sdkVersion 9.0.0 and the signed headers of the first request. The second answers only
 * get_by_name and returns 404 for the file. Loads report (status, data) through LoadCallback,
 * caught by recorder and polled by await.
 */
package com.bk.dynamic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bk.dynamic.bean.ModuleItem;
import com.bk.dynamic.core.ClientInfo;
import com.bk.dynamic.core.LoadCallback;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
// Classes of its own: the app's start initialises the dynamic views once a process, with its host.
@Config(instrumentedPackages = "com.bk.dynamic")
// The manager is initialised once a sandbox; the test that checks its first refresh runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DynamicDownloadTest {
    /**
     * Served as card's file and compared byte for byte with what lands in the cache.
     */
    private static final byte[] TEMPLATE = "compiled card template".getBytes(StandardCharsets.UTF_8);

    @Test
    public void listedModuleIsDownloadedToTheCacheAndLoadedAndAnUnsupportedOneIsRefused() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Built inside dispatch because the port is known only once the server has
                // started.
                String base = "http://127.0.0.1:" + server.getPort();
                String card = "{\"id\":\"m1\",\"name\":\"card\",\"version\":3,\"url\":\"" + base + "/files/card.out\"}";
                String future = "{\"id\":\"m2\",\"name\":\"future\",\"version\":1,\"sdkVersion\":\"9.0.0\",\"url\":\""
                        + base + "/files/future.out\"}";
                // startsWith lets the list request carry any query; the other paths must match
                // exactly, query included.
                if (request.getPath().startsWith("/model/list")) {
                    return new MockResponse().setBody("{\"errno\":\"0\",\"data\":{\"list\":[" + card + "," + future + "]}}");
                } else if (request.getPath().equals("/model/get_by_name?name=card")) {
                    return new MockResponse().setBody("{\"errno\":\"0\",\"data\":" + card + "}");
                } else if (request.getPath().equals("/files/card.out")) {
                    return new MockResponse().setBody(new Buffer().write(TEMPLATE));
                }
                // Anything else, future.out included, gets 404, so future's file can never be
                // downloaded.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Application app = RuntimeEnvironment.getApplication();
        // The host must be set before setDebug and init2, which pick the "local" environment.
        DynamicConfig.setHost("local", "http://127.0.0.1:" + server.getPort());
        DynamicManager manager = DynamicManager.getInstance();
        manager.setDebug(true, "local");

        // init2 starts the list refresh; the wait below polls for bk_dv_meta.json for up to 10 s
        // and goes on after that even if the file never appears.
        manager.init2(app, new Client(), null);
        // init refreshes the module list from the server; the list is saved once it is synced.
        File meta = new File(app.getFileStreamPath("dymodules-local"), "bk_dv_meta.json");
        long end = System.currentTimeMillis() + 10_000;
        while (!meta.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        AtomicReference<Object[]> card = new AtomicReference<>();
        manager.loadModule("card", null, null, recorder(card));
        AtomicReference<Object[]> future = new AtomicReference<>();
        manager.loadModule("future", null, null, recorder(future));

        assertEquals(0, await(card)[0]);
        // The cached name is name_version.out: card at version 3 gives card_3.out.
        assertEquals("card_3.out", ((ModuleItem) card.get()[1]).fileName);
        File cached = new File(app.getFileStreamPath("dymodules-local"), "modules/card_3.out");
        assertArrayEquals(TEMPLATE, Files.readAllBytes(cached.toPath()));
        // The test expects -7 for the module whose sdkVersion the SDK does not meet, and no file
        // written for it.
        assertEquals(-7, await(future)[0]);
        assertFalse(new File(app.getFileStreamPath("dymodules-local"), "modules/future_1.out").exists());
        // takeRequest returns the earliest request, the list refresh started by init2; its headers
        // come from Client.
        RecordedRequest first = server.takeRequest();
        assertEquals("t0k", first.getHeader("Cydetec-Access-Token"));
        assertEquals("test", first.getHeader("Dynamic-SDK-ENV"));
        // Token, device id and timestamp (and the query, here none) are signed, in key order.
        String signed = "Cydetec-Access-Token=t0k&Cydetec-Device-Id=dev1&Cydetec-Timestamp=" + first.getHeader("Cydetec-Timestamp");
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8)))),
                first.getHeader("Cydetec-Signature"));
        server.shutdown();
    }

    @Test
    public void moduleFileAnsweredWithAnErrorIsNotCached() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String broken = "{\"id\":\"m3\",\"name\":\"broken\",\"version\":2,\"url\":\"http://127.0.0.1:"
                        + server.getPort() + "/files/broken.out\"}";
                if (request.getPath().equals("/model/get_by_name?name=broken")) {
                    return new MockResponse().setBody("{\"errno\":\"0\",\"data\":" + broken + "}");
                }
                // Every path but get_by_name gets 404 with an HTML body, so the file request
                // returns a body but an error status.
                return new MockResponse().setResponseCode(404).setBody("<html>not found</html>");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Application app = RuntimeEnvironment.getApplication();
        DynamicConfig.setHost("local", "http://127.0.0.1:" + server.getPort());
        DynamicManager manager = DynamicManager.getInstance();
        manager.setDebug(true, "local");
        manager.init2(app, new Client(), null);

        AtomicReference<Object[]> broken = new AtomicReference<>();
        manager.loadModule("broken", null, null, recorder(broken));

        // The test expects -3 for the file answered with 404, and nothing cached under
        // broken_2.out.
        assertEquals(-3, await(broken)[0]);
        assertFalse(new File(app.getFileStreamPath("dymodules-local"), "modules/broken_2.out").exists());
        server.shutdown();
    }

    /**
     * Each call replaces what the reference holds, so only the last (status, data) is kept.
     */
    private static LoadCallback<ModuleItem> recorder(AtomicReference<Object[]> ref) {
        return (status, data) -> ref.set(new Object[]{status, data});
    }

    /**
     * Polls for up to 10 s, idling the main looper each round so callbacks posted there can run;
     * on timeout it returns null and the caller's [0] throws.
     */
    private static Object[] await(AtomicReference<Object[]> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    /**
     * Token t0k and device id dev1 are the values the first test expects in the request headers
     * and the signature; getExtHeaders returns null, so no extra headers are given.
     */
    private static class Client implements ClientInfo {
        public String getToken() { return "t0k"; }
        public String getUA() { return "ua"; }
        public String getDeviceId() { return "dev1"; }
        public int getCityId() { return 110000; }
        public Map<String, String> getExtHeaders() { return null; }
    }
}
