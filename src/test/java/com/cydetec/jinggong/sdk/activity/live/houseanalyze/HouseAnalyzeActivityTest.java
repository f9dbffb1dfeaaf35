package com.cydetec.jinggong.sdk.activity.live.houseanalyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

/** The live room's house analysis page (route decorate/liveroom/frame/analyze): its button texts from the route, and booking signed out opens no form before the sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class HouseAnalyzeActivityTest {

    @Test
    public void showsItsButtonAndBookingSignedOutOpensNoForm() {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseAnalyzeActivity.class)
                .putExtra(HouseAnalyzeActivity.BUTTON_TITLE, "免费户型诊断")
                .putExtra(HouseAnalyzeActivity.BOTTOM_DESC, "设计师一对一解读")
                .putExtra(HouseAnalyzeActivity.LIVE_ANNOUNCEMENT_ID, "ann1")
                .putExtra(HouseAnalyzeActivity.LIVE_STATUS, "1");
        HouseAnalyzeActivity activity = Robolectric.buildActivity(HouseAnalyzeActivity.class, intent).setup().get();
        assertEquals("免费户型诊断", ((TextView) activity.findViewById(R.id.tv_appointment_title)).getText().toString());
        assertEquals("设计师一对一解读", ((TextView) activity.findViewById(R.id.tv_appointment_subtitle)).getText().toString());

        activity.findViewById(R.id.ll_appointment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // signed out, the form waits for the sign-in: no dialog opens
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void withNoTextsTheButtonReadsItsOwnAndSignedInItOpensTheBookingForm() throws Exception {
        BackEnd.start();
        com.ke.libcore.base.support.net.bean.login.LoginBean user = new com.ke.libcore.base.support.net.bean.login.LoginBean();
        user.userId = "u-1";
        user.token = "t-1";
        com.ke.libcore.base.support.store.AppConfigStore.setLoginBean(user);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseAnalyzeActivity.class)
                    .putExtra(HouseAnalyzeActivity.LIVE_ANNOUNCEMENT_ID, "ann1");
            HouseAnalyzeActivity activity = Robolectric.buildActivity(HouseAnalyzeActivity.class, intent).setup().get();
            android.view.View button = activity.findViewById(R.id.ll_appointment);
            TextView title = activity.findViewById(R.id.tv_appointment_title);
            assertEquals("预约户型解析", title.getText().toString());
            assertSame(button, title.getParent());
            assertTrue(button.getHeight() > 0);

            button.performClick();
            android.app.Dialog form = null;
            for (int i = 0; i < 100 && form == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                form = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                Thread.sleep(20);
            }
            assertTrue(form.isShowing());
            assertEquals("提交", ((TextView) form.findViewById(R.id.btn_submit)).getText().toString());
        } finally {
            com.ke.libcore.base.support.login.LoginManager.getInstance().clearLoginData();
        }
    }
}
