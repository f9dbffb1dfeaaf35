package com.cydetec.jinggong.sdk.activity.main.newhouse.beforeframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;
import start.ShownRows;

/** The new house tab before a plan is chosen (signed in): the house's header, the proposal cards and the users' plans with their buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class NewHouseBeforeFrameFragmentTest {
    /** The stage's list once the tab (signed in) has loaded it. */
    private static RecyclerView open() throws InterruptedException {
        return open(null);
    }

    /** The same, for the business source the new house tab hands the stage (null: none). */
    private static RecyclerView open(String source) throws InterruptedException {
        BackEnd.start();
        LoginBean login = new LoginBean();
        login.userId = "u-7";
        login.token = "tok-7";
        AppConfigStore.setLoginBean(login);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        NewHouseBeforeFrameFragment stage = new NewHouseBeforeFrameFragment();
        stage.setSource(source);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, stage).commitNow();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(250);
        }
        return ((APullRefreshView) stage.getView().findViewById(R.id.recycleview)).mRecyclerView;
    }

    @Test
    public void showsTheHouseTheProposalCardsAndTheDesignsReceived() throws Exception {
        RecyclerView list = open();
        // the rows the tab lays out with a height, as a user sees them
        assertTrue(ShownRows.await(list, 2) >= 2);
        String shown = ShownRows.texts(list);
        assertTrue(shown, shown.contains("我的房屋|") && shown.contains("查看方案|") && shown.contains("预约设计|"));
    }

    @Test
    public void withoutAHouseTheUsersTransformPlansStillShow() throws Exception {
        // the answer for this source has the users' transform plans but no house of the user's
        RecyclerView list = open("nohouse");
        assertTrue(ShownRows.await(list, 2) >= 2);
        String shown = ShownRows.texts(list);
        assertTrue(shown, shown.contains("户型改造|") && shown.contains("现代简约三居室|"));
    }

    @Test
    public void aUsersPlanButtonTakesTheTapAndOpensItsCases() throws Exception {
        RecyclerView list = open();
        View button = null;
        for (int position = 0; button == null && position < list.getAdapter().getItemCount(); position++) {
            View row = ShownRows.row(list, position);
            button = row == null ? null : row.findViewById(R.id.all_btn_layout);
        }
        TextView label = button.findViewById(R.id.all_btn);
        // the label lies inside the box that takes the tap (the box stood empty at no size beside it)
        assertEquals("查看方案", label.getText().toString());
        assertTrue(button.getWidth() > 0 && button.getHeight() > 0 && label.getWidth() > 0);
        button.performClick();
        Intent cases = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cydetec.jinggong.sdk.activity.frame.activity.SameFrameDetailActivity", cases.getComponent().getClassName());
    }
}
