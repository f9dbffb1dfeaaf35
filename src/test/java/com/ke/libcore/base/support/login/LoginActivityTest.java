/*
 * Drives the login screen against the local backend. Tapping for a code before the protocol box is
 * ticked only shows a toast, and after ticking, the code page appears with the phone number. A
 * second test checks that closing the screen without logging in reaches a registered callback as a
 * cancel. Each test turns event uploads off and tearDown turns them back on.
 */
package com.ke.libcore.base.support.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.R;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.support.dig.event.DigEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.BackEnd;

/** Login (route decorate/login): no code is sent before the protocol is ticked; then the code page shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class LoginActivityTest {

    @After
    public void tearDown() {
        // Event uploads are turned back on after each test, since each test turns them off.
        DigEvent.isDigEnable = true;
    }

    @Test
    public void theCodeIsSentOnlyOnceTheProtocolIsTicked() throws Exception {
        DigEvent.isDigEnable = false;
        // The code request goes to the local backend.
        BackEnd.start();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800001234");
        View getCode = activity.findViewById(R.id.tv_get_code);

        // First tap comes before the protocol is ticked.
        getCode.performClick();
        assertEquals("为保障您的个人隐私利益，请阅读并勾选上方协议", ShadowToast.getTextOfLatestToast());
        // The code page stays hidden after the refused tap.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.rl_sms_view).getVisibility());

        // Tapping the wrapper ticks the protocol box.
        activity.findViewById(R.id.checkbox_user_protocol_wrap).performClick();
        getCode.performClick();
        TextView tip = activity.findViewById(R.id.tv_phone_tip);
        // Polls up to 100 times at 50 ms (about 5 s), idling the main looper, because the code
        // page shows only after the backend's answer is handled.
        for (int i = 0; i < 100 && activity.findViewById(R.id.rl_sms_view).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_sms_view).getVisibility());
        // The tip names the number the code was sent to.
        assertEquals("验证码已发送至 13800001234", tip.getText().toString());
    }

    @Test
    public void closingTheLoginWithoutLoggingInTellsTheWaitingPageItWasCancelled() {
        DigEvent.isDigEnable = false;
        // A one-element array lets the anonymous callback set a flag that the test reads
        // afterwards.
        boolean[] cancelled = new boolean[1];
        LoginManager.getInstance().addLoginCallback(new LoginManager.LoginCallback() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginCancel() {
                cancelled[0] = true;
            }
        });
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();

        // Finishes without logging in and runs the screen to destroy; by then the callback must
        // have received onLoginCancel.
        login.get().finish();
        login.pause().stop().destroy();
        assertTrue(cancelled[0]);
    }
}
