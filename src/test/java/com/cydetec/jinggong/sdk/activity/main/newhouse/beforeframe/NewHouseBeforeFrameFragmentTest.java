package com.cydetec.jinggong.sdk.activity.main.newhouse.beforeframe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.BackgroundWork;
import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.refreshrecycle.refresh.APullRefreshView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.BackEnd;

/** The new house tab before a plan is chosen (signed in): the house's header and the proposal cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class NewHouseBeforeFrameFragmentTest {
    @After
    public void tearDown() throws Exception {
        BackgroundWork.awaitIdle();
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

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
        View list = ((APullRefreshView) stage.getView().findViewById(R.id.recycleview)).mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 6000);
        String shown = texts(list);
        assertTrue(shown, shown.contains("my house|") && shown.contains("button 1|") && shown.contains("button 2|"));
    }
}
