/*
 * Robolectric tests of face verification end to end. A MockWebServer answers the verify path with
 * verifyAnswer and every other path with code 200, and the camera shadow offers a back and a front
 * camera. verifyFace starts detection from a plain activity, opens the face screen with the intent
 * that start sent, feeds it preview frames, then runs the main looper until a verify body has
 * arrived and the verifying view is no longer visible. Each test sets verifyAnswer before
 * verifyFace, then checks the sent body, the callback results and the screen.
 */
package com.belbetra.facedetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.View;

import com.belbetra.facedetection.activity.FaceRecognitionActivity;
import com.belbetra.facedetection.common.config.FaceDetectionAssembleParms;
import com.belbetra.facedetection.utils.ICamera;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionTest {
    /**
     * Started on a free port in setUp and shut down in tearDown, once per test.
     */
    private final MockWebServer server = new MockWebServer();
    private final List<String> verifyBodies = new ArrayList<>();
    /**
     * One "code|bizFlowNo" entry per detection callback, so a second callback would show as a
     * second entry.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Read by the dispatcher when the request arrives, so it must be set before verifyFace.
     */
    private String verifyAnswer;
    private ActivityController<FaceRecognitionActivity> faceScreen;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // endsWith matches the verify path whatever base path the service puts before it.
                if (request.getPath().endsWith("/face/verify")) {
                    verifyBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(verifyAnswer);
                }
                return new MockResponse().setBody("{\"code\":200}");
            }
        });
        // Port 0 takes a free port; the server's URL is only known after start, so setServerUrl
        // has to follow it.
        server.start(0);
        FaceDetectService.getInstance().setServerUrl(server.url("/").toString());
        // Camera permission is granted beforehand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Camera info is registered through static methods, so tearDown clears it before the next
        // test adds it again.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ShadowCamera.clearCameraInfo();
    }

    /** Opens the face screen for a request and shows it a face doing the actions. */
    private FaceRecognitionActivity verifyFace() throws Exception {
        FaceDetectionAssembleParms parms = new FaceDetectionAssembleParms();
        parms.bizFlowNo = "F-1";
        parms.userName = "张三";
        parms.certNo = "110101199001011234";
        // setup takes the calling activity through create, start and resume, as a real caller
        // would be.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FaceDetectService.getInstance().startFaceDetection(caller, parms, new FaceDetectService.FaceDetectionCallBack() {
            @Override
            public void onDetectResult(String code, String data, String bizFlowNo) {
                results.add(code + "|" + bizFlowNo);
            }
        });
        // getNextStartedActivity returns the intent startFaceDetection sent, so the screen gets
        // the same extras the service passed.
        faceScreen = Robolectric.buildActivity(FaceRecognitionActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        FaceRecognitionActivity face = faceScreen.get();
        face.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        // The camera sits in a private field, read by reflection so its shadow can deliver preview
        // frames.
        Field field = FaceRecognitionActivity.class.getDeclaredField("mICamera");
        field.setAccessible(true);
        Camera camera = ((ICamera) field.get(face)).mCamera;
        // 640 * 480 * 3 / 2 = 460800 bytes, the size of a 640x480 NV21 frame at 12 bits per pixel,
        // all set to one value.
        byte[] faceFrame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(faceFrame, (byte) 80);
        for (int i = 0; i < 3; i++) {
            shadowOf(camera).invokePreviewCallback(faceFrame);
        }
        View verifying = face.findViewById(R.id.view_face_identity_ing);
        // At most 500 rounds of 10 ms (about 5 s of sleep); the sleep lets the network thread run
        // while the main looper idles, and the loop ends early once a body was recorded and the
        // verifying view has gone.
        for (int i = 0; i < 500 && (verifyBodies.isEmpty() || verifying.getVisibility() == View.VISIBLE); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return face;
    }

    @Test
    public void faceThatMatchesReachesResult200WithTheServersFlowNumber() throws Exception {
        verifyAnswer = "{\"code\":200,\"info\":\"认证成功\",\"data\":{\"verifyResult\":\"1\",\"bizFlowNo\":\"F-2\"}}";

        FaceRecognitionActivity face = verifyFace();

        // The body sent to the server carries the request's own flow number and a delta field.
        assertTrue(verifyBodies.get(0).contains("\"bizFlowNo\":\"F-1\""));
        assertTrue(verifyBodies.get(0).contains("\"delta\":"));
        // The callback reports the server's flow number F-2, not the request's F-1.
        assertEquals("[200|F-2]", results.toString());
        assertEquals(View.VISIBLE, face.findViewById(R.id.view_face_identity_success).getVisibility());
    }

    @Test
    public void aMatchClosesTheScreenAfterASecondWithNoCancelAfterItsSuccess() throws Exception {
        verifyAnswer = "{\"code\":200,\"info\":\"认证成功\",\"data\":{\"verifyResult\":\"1\",\"bizFlowNo\":\"F-2\"}}";

        FaceRecognitionActivity face = verifyFace();
        // The success view stays a second (the results' debounce reads the wall clock).
        Thread.sleep(1000);
        // Moves the looper's clock on one second so the delayed close runs; the sleep above covers
        // the part that reads the wall clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(face.isFinishing());
        // Taking the finished screen through destroy checks that leaving it adds no second
        // callback.
        faceScreen.pause().stop().destroy();

        assertEquals("[200|F-2]", results.toString());
    }

    @Test
    public void faceThatDoesNotMatchWithNoTryLeftOffersAnotherWay() throws Exception {
        // verifyResult "0" with hasNextReq "0": the face did not match and no further try is
        // offered.
        verifyAnswer = "{\"code\":200,\"info\":\"比对不通过\",\"data\":{\"verifyResult\":\"0\",\"bizFlowNo\":\"F-3\",\"hasNextReq\":\"0\"}}";

        FaceRecognitionActivity face = verifyFace();
        assertEquals(View.VISIBLE, face.findViewById(R.id.face_identity_fail_view).getVisibility());
        // Choosing another way reports 6003 with the request's F-1, not the server's F-3.
        face.findViewById(R.id.face_fail_other_mode).performClick();

        assertEquals("[6003|F-1]", results.toString());
        assertTrue(face.isFinishing());
    }
}
