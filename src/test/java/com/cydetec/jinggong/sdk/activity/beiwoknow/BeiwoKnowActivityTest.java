/*
 * Starts the local back end, opens the knowledge catalogue activity and checks its header texts
 * and the row counts of both lists. The categories arrive asynchronously after setup, so the test
 * runs the main looper until the left list holds two rows before asserting anything.
 */
package com.cydetec.jinggong.sdk.activity.beiwoknow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** The knowledge catalogue (route decorate/beiwo/know): its header, categories on the left, their topics on the right. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class BeiwoKnowActivityTest {

    @Test
    public void showsTheCatalogueHeaderCategoriesAndTopics() throws Exception {
        // Must run before the activity is built, so that the requests the activity makes while
        // starting reach the local back end.
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeiwoKnowActivity.class);
        BeiwoKnowActivity activity = Robolectric.buildActivity(BeiwoKnowActivity.class, intent).setup().get();
        RecyclerView left = activity.findViewById(R.id.left_category_list);
        // Polls for up to 100 rounds of 50 ms, about 5 s, and stops as soon as two categories are
        // present. If the data never arrives, the loop ends and the count assertion below fails
        // instead of hanging.
        for (int i = 0; i < 100 && left.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            // Idling the main looper runs the callbacks posted to it, so a response delivered to
            // the main thread reaches the adapters.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("装修知识", ((TextView) activity.findViewById(R.id.tv_beiwo_know_title)).getText().toString());
        assertEquals("从设计到入住的装修常识", ((TextView) activity.findViewById(R.id.tv_beiwo_know_subtitle)).getText().toString());
        assertEquals(2, left.getAdapter().getItemCount());
        // The right list already holds three topics once the categories have loaded, without any
        // click.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.right_category_list)).getAdapter().getItemCount());
    }
}
