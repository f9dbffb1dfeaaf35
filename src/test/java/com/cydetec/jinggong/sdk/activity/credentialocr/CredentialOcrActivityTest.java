/*
 * Robolectric tests for the credential scanning camera. The first test starts a scan through
 * CredentialManager.startOcr from a plain activity and builds the camera from the intent that call
 * fired, so the camera reads exactly the extras the manager wrote. The second test builds the
 * camera directly with type and side extras, picks a picture from the album, and answers with a
 * content URI that no provider serves. clickText walks the view tree to press a visible text view
 * by its words.
 */
package com.cydetec.jinggong.sdk.activity.credentialocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.net.bean.credential.CredentialOcrResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Credential scan: an ID card ("1") opens the camera with the side's frame; closing leaves it. A
 * picture picked from an album that gives no file path leaves the camera as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class CredentialOcrActivityTest {

    @Test
    public void anIdCardBackOpensTheCameraWithItsFrame() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Type "1" with side "1" selects the ID card's emblem side, whose tip text and outline the
        // assertions below expect. The callbacks stay empty because the test stops before any
        // picture is taken.
        CredentialManager.startOcr(page, "1", "1", new CredentialManager.OcrResultCallback() {
            public void onSuccess(String imgPath, String facePositionStatus, CredentialOcrResult result) { }

            public void onFail(String message) { }
        });
        // Robolectric records the intent that startOcr started instead of launching it, so the
        // camera is built from that intent here.
        Intent started = shadowOf(page).getNextStartedActivity();
        CredentialOcrActivity camera = Robolectric.buildActivity(CredentialOcrActivity.class, started).setup().get();

        assertEquals("请将身份证国徽面置于框内拍照", ((TextView) camera.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.id_card_backend_icon).getVisibility());
        // On this side the emblem outline is shown and the portrait header is removed.
        assertEquals(View.GONE, camera.findViewById(R.id.id_card_header).getVisibility());

        camera.findViewById(R.id.camera_close).performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void anAlbumPickWithNoFilePathKeepsTheCamera() {
        // Granting the storage permission up front lets the album button go straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CredentialOcrActivity.class)
                .putExtra("type", "1").putExtra("side", "0");
        CredentialOcrActivity camera = Robolectric.buildActivity(CredentialOcrActivity.class, intent).setup().get();

        // no provider answers for the album's picture (the query gives no cursor)
        assertTrue(clickText(camera.getWindow().getDecorView(), "相册"));
        shadowOf(Looper.getMainLooper()).idle();
        // The album click launched a picker. Its intent is taken so that the result answers that
        // same request.
        Intent chooser = shadowOf(camera).getNextStartedActivity();
        // RESULT_OK with a content URI whose query gives no cursor, so no file path can be
        // resolved from it.
        shadowOf(camera).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.gallery/picture/7")));
        shadowOf(Looper.getMainLooper()).idle();

        // Without a path the camera must stay on its options, with loading hidden, rather than
        // start recognising.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_camera_option).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.layout_loading).getVisibility());
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given words. It clicks
     * that view and returns performClick's result, or false when nothing matches. Hidden views are
     * skipped, so a hidden view with the same text is not pressed.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                // Stops at the first child subtree that handled the click, so at most one view is
                // clicked.
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
