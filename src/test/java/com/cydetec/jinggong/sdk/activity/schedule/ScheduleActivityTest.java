package com.cydetec.jinggong.sdk.activity.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.BackgroundWork;
import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.BackEnd;

/** The schedule table (route decorate/new/schedule/list): the progress header from the back end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class ScheduleActivityTest {
    @After
    public void tearDown() throws Exception {
        BackgroundWork.awaitIdle();
    }

    @Test
    public void showsTheProgressOfTheOrderFromTheBackEnd() {
        BackEnd.start();
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("开工中", ((TextView) activity.findViewById(R.id.schedule_tv_header_title)).getText().toString());
        assertEquals("水电阶段进行中", ((TextView) activity.findViewById(R.id.schedule_tv_header_subtitle)).getText().toString());
    }
}
