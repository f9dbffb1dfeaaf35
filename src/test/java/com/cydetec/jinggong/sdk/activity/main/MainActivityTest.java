package com.cydetec.jinggong.sdk.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.cydetec.jinggong.sdk.BackgroundWork;

import start.BackEnd;

/** The main screen: its tabs, each the fragment of its TAG. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class MainActivityTest {
    @After
    public void tearDown() throws Exception {
        BackgroundWork.awaitIdle();
    }


    @Test
    public void theTabNamedByTheIntentOpensAndTheTabBarSwitches() {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "newhouse");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // A visitor's new house tab is the login guide.
        assertEquals("newhouse", main.getCurrentTab());
        assertEquals("NewHouseUnLoginFragment", main.getCurrentFragment().getTag());
        TextView login = main.getCurrentFragment().getView().findViewById(R.id.tv_login);
        assertEquals("登录查看我的新家", login.getText().toString());
        assertTrue(main.findViewById(R.id.tab_newhouse).isSelected());

        main.findViewById(R.id.tab_mine).performClick();
        assertEquals("MineFragment", main.getCurrentFragment().getTag());
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("NewHouseUnLoginFragment"));
    }
}
