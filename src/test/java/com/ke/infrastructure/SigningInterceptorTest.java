/*
 * Sends real OkHttp calls through the signing interceptor to a local mock server. A custom DNS
 * maps every host to loopback, so one server receives requests for both a signed domain and
 * another domain. SecManager's context and params are set before the client is built, because the
 * interceptor reads the device ids, channel and credential from them. The test then checks which
 * headers each request carried when it reached the server.
 */
package com.ke.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ke.infrastructure.app.signature.Credential;
import com.ke.infrastructure.app.signature.okhttp.SigningInterceptor;
import com.ke.securitylib.SecManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SigningInterceptorTest {

    @Test
    public void requestsToTheSignedDomainsGetTheSignedHeadersAndGoOutUnsignedWithoutTheNativeSigner() throws Exception {
        MockWebServer server = new MockWebServer();
        // One queued response per call. MockWebServer answers in queue order and records requests
        // in arrival order, so the two takeRequest calls match the two calls in sequence.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        // Port 0 lets the system pick a free port, which is why the URLs read it back from
        // server.getPort().
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SecManager.mContext = RuntimeEnvironment.getApplication();
        SecManager.mParams = new SecManager.SecParams() {
            public String getAppName() { return "app"; }
            public String getChannel() { return "渠道"; }
            public Credential getCredential() { return new Credential("ak"); }
            public String getDeviceID() { return "dev"; }
            public String getDuID() { return null; }
            public String getKeID() { return "ke"; }
        };
        // Every name resolves to this machine, where the local server listens.
        OkHttpClient client = new OkHttpClient.Builder()
                .dns(host -> Collections.singletonList(InetAddress.getByName("127.0.0.1")))
                .addInterceptor(new SigningInterceptor()).build();

        // A stale WLL-KGSA header is sent to the signed domain to show that the interceptor drops
        // it.
        client.newCall(new Request.Builder().url("http://api.brand-one.example:" + server.getPort() + "/v1/x")
                .header("WLL-KGSA", "stale").build()).execute().close();
        client.newCall(new Request.Builder().url("http://other.example:" + server.getPort() + "/v1/x")
                .build()).execute().close();
        RecordedRequest signed = server.takeRequest();
        RecordedRequest passed = server.takeRequest();
        server.shutdown();

        // The device id header joins deviceID, duID and keID with semicolons; the null duID leaves
        // an empty middle field, giving "dev;;ke".
        assertEquals("dev;;ke", signed.getHeader("Device-id-s"));
        // A channel that cannot go into a header falls back to "default".
        assertEquals("default", signed.getHeader("Channel-s"));
        // The stale value is removed, and with no native signer no new value replaces it.
        assertNull(signed.getHeader("WLL-KGSA"));
        // A host outside the signed domains gets none of the signed headers.
        assertNull(passed.getHeader("Channel-s"));
    }
}
