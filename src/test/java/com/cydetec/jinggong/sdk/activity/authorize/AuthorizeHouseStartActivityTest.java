/*
 * Stores a config with one agreement house, builds the authorize screen and checks its two
 * buttons, their height and the heading. It then taps the authorize button and waits until the
 * screen is finishing and the stored config marks the house authorized. The config held beforehand
 * is put back in finally, so the AppConfigStore change does not carry into later tests even when
 * an assertion fails.
 */
package com.cydetec.jinggong.sdk.activity.authorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.net.bean.login.IndexConfigBean;
import com.ke.libcore.base.support.store.AppConfigStore;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.BackEnd;

/** Authorizing the signed house (route decorate/house/authorize): what it asks, and one house is authorized at the tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class AuthorizeHouseStartActivityTest {

    @Test
    public void theScreenExplainsItselfAndOneHouseIsAuthorizedAtTheTap() throws Exception {
        BackEnd.start();
        // The config saved before the change; it is restored at the end.
        IndexConfigBean before = AppConfigStore.getIndexConfigBean();
        IndexConfigBean config = new IndexConfigBean();
        config.agreementHouseIds = Collections.singletonList("h1");
        AppConfigStore.setIndexConfigBean(config);
        try {
            AuthorizeHouseStartActivity screen = Robolectric.buildActivity(AuthorizeHouseStartActivity.class).setup().get();
            TextView ok = screen.findViewById(R.id.tv_ok);
            assertEquals("立即授权", ok.getText().toString());
            assertEquals("跳过", ((TextView) screen.findViewById(R.id.tv_skip)).getText().toString());
            assertTrue(ok.getHeight() > 0);
            // The heading is read as the first child of the button's parent view.
            android.view.ViewGroup page = (android.view.ViewGroup) ok.getParent();
            assertEquals("授权房屋", ((TextView) page.getChildAt(0)).getText().toString());

            ok.performClick();
            // Polls up to 100 rounds of 20 ms (about 2 s) and stops as soon as the screen is
            // finishing; otherwise the assertion below fails.
            for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(screen.isFinishing());
            // Reads the config from the store again after the tap, so the flag is checked where
            // the screen keeps it.
            assertTrue(AppConfigStore.getIndexConfigBean().isHouseAuthorized);
        } finally {
            AppConfigStore.setIndexConfigBean(before);
        }
    }
}
