package com.cydetec.jinggong.sdk.activity.credentialocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.annotation.Config;

/** Credential scan: an ID card ("1") opens the camera with the side's frame; closing leaves it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class CredentialOcrActivityTest {

    @Test
    public void anIdCardBackOpensTheCameraWithItsFrame() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CredentialManager.startOcr(page, "1", "1", new CredentialManager.OcrResultCallback() {
            public void onSuccess(String imgPath, String facePositionStatus, CredentialOcrResult result) { }

            public void onFail(String message) { }
        });
        Intent started = shadowOf(page).getNextStartedActivity();
        CredentialOcrActivity camera = Robolectric.buildActivity(CredentialOcrActivity.class, started).setup().get();

        assertEquals("请将身份证国徽面置于框内拍照", ((TextView) camera.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.id_card_backend_icon).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.id_card_header).getVisibility());

        camera.findViewById(R.id.camera_close).performClick();
        assertTrue(camera.isFinishing());
    }
}
