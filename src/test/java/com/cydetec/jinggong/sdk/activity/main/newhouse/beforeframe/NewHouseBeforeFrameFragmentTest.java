package com.cydetec.jinggong.sdk.activity.main.newhouse.beforeframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.refreshrecycle.refresh.APullRefreshView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.BackEnd;
import start.ShownRows;

/** The new house tab before a plan is chosen (signed in): the house's header and the proposal cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class NewHouseBeforeFrameFragmentTest {
    @Test
    public void showsTheHouseTheProposalCardsAndTheDesignsReceived() throws Exception {
        BackEnd.start();
        LoginBean login = new LoginBean();
        login.userId = "u-7";
        login.token = "tok-7";
        AppConfigStore.setLoginBean(login);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        NewHouseBeforeFrameFragment stage = new NewHouseBeforeFrameFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, stage).commitNow();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(250);
        }
        RecyclerView list = ((APullRefreshView) stage.getView().findViewById(R.id.recycleview)).mRecyclerView;
        // the rows the tab lays out with a height, as a user sees them
        assertTrue(ShownRows.await(list, 2) >= 2);
        String shown = ShownRows.texts(list);
        assertTrue(shown, shown.contains("my house|") && shown.contains("button 1|") && shown.contains("button 2|"));
    }
}
