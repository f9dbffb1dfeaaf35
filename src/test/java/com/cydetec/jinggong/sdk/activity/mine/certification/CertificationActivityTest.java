/*
 * Drives CertificationActivity under Robolectric against the BackEnd stub, which each test starts
 * before building the activity. Loading and cancelling run as network calls, so results reach the
 * views only after the main looper is idled; waitFor repeats that until a condition holds and then
 * lets the next assertion decide. The second test shows that a new intent starts a fresh status
 * query: it takes a baseline count of the requests BackEnd recorded and searches only the ones
 * sent after that.
 */
package com.cydetec.jinggong.sdk.activity.mine.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import start.BackEnd;

/** Certification (route decorate/certification/home): the certified name, card and status; cancelling it after the confirm closes the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class CertificationActivityTest {

    @Test
    public void showsTheCertificationAndCancelsIt() throws Exception {
        // The stub must be up before setup, because the activity sends its first request while it
        // is being created.
        BackEnd.start();
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // The name is filled only when the response arrives, so non-empty text means the load
        // finished.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("王小明", name.getText().toString());
        assertEquals("已认证", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        // For a certified user the arrow is hidden and the row can't be tapped, so the page offers
        // nothing to open from it.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_arrow).getVisibility());
        assertFalse(activity.findViewById(R.id.layout).isClickable());

        activity.findViewById(R.id.tv_change_certification).performClick();
        // The right button of the confirm dialog goes ahead with the cancel request; the page
        // closes only after that request succeeds.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("取消认证成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewIntentQueriesTheStatusWithItsOwnExtras() throws Exception {
        BackEnd.start();
        // isQuery is sent as the string "false", not a boolean, and it reaches the request as a
        // query parameter.
        Intent first = new Intent(RuntimeEnvironment.getApplication(), CertificationActivity.class).putExtra("isQuery", "false");
        ActivityController<CertificationActivity> screen = Robolectric.buildActivity(CertificationActivity.class, first).setup();
        // Idling here lets the first load's requests finish being recorded before the baseline is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        int from = BackEnd.requests().size();
        // Pause, newIntent, resume is the lifecycle order Android uses to hand a new intent to a
        // running activity.
        screen.pause().newIntent(new Intent(first).putExtra("isQuery", "true")).resume();
        List<String> sent = BackEnd.requests();
        // A match needs the endpoint name and isQuery=true in the same request, which proves the
        // new extras were used and not the first ones.
        BooleanSupplier asked = () -> sent.subList(from, sent.size()).stream()
                .anyMatch(r -> r.contains("get-authentication-info") && r.contains("isQuery=true"));
        waitFor(asked);
        assertTrue(asked.getAsBoolean());
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks before each round, so a condition that already holds costs no wait; 100 rounds of
        // 50 ms give background threads time to answer, and idle() then runs the callbacks they
        // posted.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
