/*
 * Robolectric tests walk the bank card flow from LFTOCRSDK.startBankCard through
 * BankcardDetectActivity and BankCardScanActivity back to the listener. A MockWebServer dispatcher
 * answers the upload and recognize calls and records the recognize bodies; LFTOCRSDK.serverUrl
 * points the SDK at it. A shadow back camera and a granted CAMERA permission let the scan screen
 * open. scanCard builds each screen from the intent the previous one started, feeds a preview
 * frame, presses the photo button, hands the result back to the detect screen and waits for the
 * listener; the denied-camera test stops at the permission request.
 */
package com.prinotix.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.prinotix.ocr.activity.BankCardScanActivity;
import com.prinotix.ocr.activity.BankcardDetectActivity;
import com.prinotix.ocr.network.base.BankCardBean;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BankCardScreensTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Bodies of recognize calls in arrival order, for checking the form fields sent.
     */
    private final List<String> recognizeBodies = new ArrayList<>();
    /**
     * Each test sets the recognize reply before scanCard; the dispatcher reads it when the call
     * arrives.
     */
    private String recognizeAnswer;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Calls are told apart by path ending; upload always succeeds with a fixed uri,
                // which the recognize request must then carry.
                if (path.endsWith("file/v1/upload/single")) {
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"uri\":\"bankcard/1.jpg\"}}");
                } else if (path.endsWith("ocr/v1/recognize")) {
                    recognizeBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(recognizeAnswer);
                }
                // Any other path gets a plain code 0 reply.
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        // Port 0 lets the system pick a free port, and serverUrl is read from the started server.
        server.start(0);
        LFTOCRSDK.serverUrl = server.url("/").toString();
        // The camera permission is granted for every test; the denied test revokes it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back camera with orientation 90 at index 0 gives the scan screen a camera to open.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private BankCardBean scanCard() throws Exception {
        // A one-slot array so the anonymous listener can hand the result out.
        final BankCardBean[] outcome = new BankCardBean[1];
        // A bare Activity is the caller; the SDK starts the detect screen from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LFTOCRSDK.startBankCard(caller, "key-1", new LFTOCRSDK.BankCardListener() {
            @Override
            public void onBankCardResult(BankCardBean bankCardBean) {
                outcome[0] = bankCardBean;
            }
        });
        // Robolectric records started activities without launching them, so each screen is built
        // from the intent the previous one recorded.
        BankcardDetectActivity detect = Robolectric.buildActivity(BankcardDetectActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The detect screen starts the scan screen for a result; its intent is kept to deliver
        // that result later.
        Intent scanIntent = shadowOf(detect).getNextStartedActivityForResult().intent;
        BankCardScanActivity scan = Robolectric.buildActivity(BankCardScanActivity.class, scanIntent).setup().get();

        // The texture callback is called directly with a 1280x720 size, which opens the camera
        // used below.
        scan.onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        // The private mICamera field is read by reflection to reach the Camera whose preview
        // callback the shadow can fire.
        java.lang.reflect.Field iCamera = BankCardScanActivity.class.getDeclaredField("mICamera");
        iCamera.setAccessible(true);
        Camera camera = ((com.prinotix.ocr.utils.ICamera) iCamera.get(scan)).mCamera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A frame of width*height*3/2 bytes, the size of a 12-bit YUV preview; e.g. 640x480 gives
        // 460,800 bytes.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        // Pressing the photo button after a frame has arrived must finish the scan screen with
        // RESULT_OK.
        scan.findViewById(R.id.btnPhoto).performClick();
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

        // Handing the scan result back to the detect screen starts the upload and recognize calls
        // against the mock server.
        shadowOf(detect).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The answers come on OkHttp's threads (Retrofit's callbacks off Dalvik): the outcome is
        // sent just before the screen finishes.
        for (int i = 0; i < 500 && (outcome[0] == null || !detect.isFinishing()); i++) {
            // Up to 500 rounds of 10 ms (about 5 s), idling the main looper so callbacks posted
            // there run.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(detect.isFinishing());
        return outcome[0];
    }

    @Test
    public void takenCardIsUploadedReadAndReturnedToTheCaller() throws Exception {
        // A successful recognize reply: code 200 with a card number and a bank name.
        recognizeAnswer = "{\"code\":200,\"info\":\"ok\",\"data\":{\"bankCardNo\":\"6222020200112233\",\"bankName\":\"ICBC\"}}";

        BankCardBean card = scanCard();

        assertEquals(200, card.code);
        assertEquals("6222020200112233", card.data.bankCardNo);
        // The recognize form carries the upload's uri URL-encoded (/ as %2F), certType 6 and the
        // access key given to startBankCard.
        assertEquals("[uri=bankcard%2F1.jpg&certType=6&accessKey=key-1]", recognizeBodies.toString());
    }

    @Test
    public void cardTheServiceCannotReadComesBackAsError1004() throws Exception {
        // A non-200 recognize reply with an info of its own.
        recognizeAnswer = "{\"code\":500,\"info\":\"unreadable\"}";

        BankCardBean outcome = scanCard();

        // The SDK replaces the service's 500 and info with its own code 1004 and message.
        assertEquals(1004, outcome.code);
        assertEquals("内部服务错误", outcome.info);
    }

    @Test
    public void deniedCameraIsReportedOnceAsError20002() {
        // Denying overrides the grant made in setUp, so the detect screen must ask for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        final List<String> outcomes = new ArrayList<>();
        final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The outer listener asks for the card again from inside its callback, to check that the
        // denial is reported only once.
        LFTOCRSDK.startBankCard(caller, "key-1", new LFTOCRSDK.BankCardListener() {
            @Override
            public void onBankCardResult(BankCardBean bankCardBean) {
                outcomes.add(bankCardBean.code + " " + bankCardBean.info);
                // the caller asks for the card again
                LFTOCRSDK.startBankCard(caller, "key-1", new LFTOCRSDK.BankCardListener() {
                    @Override
                    public void onBankCardResult(BankCardBean again) {
                        outcomes.add("again: " + again.code + " " + again.info);
                    }
                });
            }
        });
        BankcardDetectActivity detect = Robolectric.buildActivity(BankcardDetectActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Only CAMERA is requested, in a single request.
        ShadowActivity.PermissionsRequest request = shadowOf(detect).getLastRequestedPermission();
        assertEquals("[android.permission.CAMERA]", Arrays.toString(request.requestedPermissions));

        // the user denies the camera in the system's dialog
        detect.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        // Only the first listener is heard; the second request's screen is never built here, so
        // its listener is never called.
        assertEquals("[20002 用户拒绝拍照授权]", outcomes.toString());
        // The detect screen closes itself after reporting the denial.
        assertTrue(detect.isFinishing());
        // the caller's second request opens the screen again
        assertEquals(BankcardDetectActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }
}
