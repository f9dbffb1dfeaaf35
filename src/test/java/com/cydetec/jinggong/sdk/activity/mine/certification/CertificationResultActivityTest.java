/*
 * Opens CertificationResultActivity with a source extra against the BackEnd stub and polls the
 * main looper until the result layout becomes visible. The final check confirms that a certified
 * status keeps the screen open rather than closing it.
 */
package com.cydetec.jinggong.sdk.activity.mine.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;

/** Certification result (route decorate/certification/result): a certified user (status 2) sees the result and the screen stays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class CertificationResultActivityTest {

    @Test
    public void aCertifiedUserSeesTheResult() throws Exception {
        BackEnd.start();
        // The source extra says where the page was opened from; here that is the mine page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationResultActivity.class).putExtra("source", "mine");
        CertificationResultActivity activity = Robolectric.buildActivity(CertificationResultActivity.class, intent).setup().get();
        View result = activity.findViewById(R.id.layout);
        // Polling stops as soon as the layout is visible, or after about five seconds.
        for (int i = 0; i < 100 && result.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the status never arrived, the loop ran out and this assertion fails.
        assertEquals(View.VISIBLE, result.getVisibility());
        // A certified status keeps the result page open and does not close it.
        assertFalse(activity.isFinishing());
    }
}
