/*
 * Opens the house analysis activity under Robolectric with intent extras and checks what it shows
 * and where a tap on its booking button leads. The first test passes both texts, expects them on
 * the title and subtitle, then taps while signed out and expects no dialog. The second passes only
 * the announcement ID and signs a user in through AppConfigStore. It then follows the booking form
 * from the tap through its hints, its house card's pick screen and its close button. Both tests
 * start the back end before building the activity, and the signed-in test clears the login in a
 * finally block so the login does not outlast it.
 */
package com.cydetec.jinggong.sdk.activity.live.houseanalyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.store.AppConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.BackEnd;

/** The live room's house analysis page (route decorate/liveroom/frame/analyze): its button texts from the route, and booking signed out opens no form before the sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class HouseAnalyzeActivityTest {

    @Test
    public void showsItsButtonAndBookingSignedOutOpensNoForm() {
        // Started before the activity is built, so whatever the activity requests while it is
        // created already has an answer.
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseAnalyzeActivity.class)
                .putExtra(HouseAnalyzeActivity.BUTTON_TITLE, "免费户型诊断")
                .putExtra(HouseAnalyzeActivity.BOTTOM_DESC, "设计师一对一解读")
                .putExtra(HouseAnalyzeActivity.LIVE_ANNOUNCEMENT_ID, "ann1")
                .putExtra(HouseAnalyzeActivity.LIVE_STATUS, "1");
        // setup() drives the activity through create, start and resume, so its views exist and
        // hold the intent's texts when they are read.
        HouseAnalyzeActivity activity = Robolectric.buildActivity(HouseAnalyzeActivity.class, intent).setup().get();
        assertEquals("免费户型诊断", ((TextView) activity.findViewById(R.id.tv_appointment_title)).getText().toString());
        assertEquals("设计师一对一解读", ((TextView) activity.findViewById(R.id.tv_appointment_subtitle)).getText().toString());

        activity.findViewById(R.id.ll_appointment).performClick();
        // The click may post its work to the main looper; idling runs it before the check for a
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // signed out, the form waits for the sign-in: no dialog opens
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void withNoTextsTheButtonReadsItsOwnAndSignedInItOpensTheBookingFormWithTheServedHints() throws Exception {
        BackEnd.start();
        LoginBean user = new LoginBean();
        user.userId = "u-1";
        user.token = "tok-1";
        // The login is stored directly rather than through a sign-in flow, so the booking tap
        // below finds a signed-in user.
        AppConfigStore.setLoginBean(user);
        try {
            // Unlike the first test, no button title or description is passed, so the title below
            // must come from the activity itself.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseAnalyzeActivity.class)
                    .putExtra(HouseAnalyzeActivity.LIVE_ANNOUNCEMENT_ID, "ann1");
            HouseAnalyzeActivity activity = Robolectric.buildActivity(HouseAnalyzeActivity.class, intent).setup().get();
            android.view.View button = activity.findViewById(R.id.ll_appointment);
            TextView title = activity.findViewById(R.id.tv_appointment_title);
            assertEquals("预约户型解析", title.getText().toString());
            // The title sits directly inside the tappable layout, so a tap on the text lands on
            // the booking button.
            assertSame(button, title.getParent());
            assertTrue(button.getHeight() > 0);

            button.performClick();
            Dialog form = null;
            // Polls at most 100 rounds with a 20 ms sleep each, about 2 s. It stops once a dialog
            // exists that holds the name field, and the sleep gives work on other threads time to
            // post back before the next idle.
            for (int i = 0; i < 100 && (form == null || form.findViewById(R.id.et_name) == null); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                form = ShadowDialog.getLatestDialog();
                Thread.sleep(20);
            }
            // If the loop runs out without a dialog, form is still null here and the test fails on
            // this line.
            assertTrue(form.isShowing());
            assertEquals("请输入您的称呼", ((TextView) form.findViewById(R.id.et_name)).getHint().toString());
            assertEquals("说说您对户型的疑问", ((TextView) form.findViewById(R.id.et_demand)).getHint().toString());
            assertEquals("提交", ((TextView) form.findViewById(R.id.btn_submit)).getText().toString());
            // the house card holds the house's picture and rooms; a tap opens the house pick
            shadowOf(Looper.getMainLooper()).idle();
            // A width and height above zero show the card was laid out, not only inflated.
            android.view.View card = form.findViewById(R.id.cl_house);
            assertTrue(card.getWidth() > 0 && card.getHeight() > 0);
            assertSame(card, form.findViewById(R.id.img_house).getParent());
            assertSame(card, form.findViewById(R.id.house_explain).getParent());
            // Clears activities started earlier, so the intent read after the card tap is the one
            // that tap started.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            card.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // with no signed house to authorize: the Flutter page of the estate search
            assertTrue(String.valueOf(pick), pick != null && pick.getComponent().getClassName().endsWith("FlutterPageActivity")
                    && String.valueOf(pick.getExtras()).contains("xiaoqusearch"));
            // the close button shows its picture and closes the form
            android.widget.ImageView close = form.findViewById(R.id.img_close);
            // A drawable plus a width above zero means the close icon is both set and laid out.
            assertTrue(close.getDrawable() != null && close.getWidth() > 0);
            close.performClick();
            // Read straight after the click with no idle, so the dismiss must happen
            // synchronously.
            assertTrue(!form.isShowing());
        } finally {
            // Runs even when an assertion fails, so the stored login is cleared either way.
            LoginManager.getInstance().clearLoginData();
        }
    }
}
