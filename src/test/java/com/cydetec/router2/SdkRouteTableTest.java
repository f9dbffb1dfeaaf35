package com.cydetec.router2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cydetec.jinggong.sdk.activity.beiwoknow.BeiwoKnowActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own route table (module App_jinggong_sdk, named by BuildConfig.ALL_MODULES) is loaded at start and opens its screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class SdkRouteTableTest {

    @Test
    public void aRouteOfTheSdkTableOpensItsScreen() {
        Router.create("beikejinggong://decorate/beiwo/know").navigate(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BeiwoKnowActivity.class.getName(), started.getComponent().getClassName());
    }
}
