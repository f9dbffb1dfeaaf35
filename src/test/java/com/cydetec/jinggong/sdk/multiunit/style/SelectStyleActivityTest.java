/*
 * Runs SelectStyleActivity under Robolectric against the BackEnd server and hands it one
 * preselected style id. The test waits for the list to load, checks the first two labels and ticks
 * the first row. It then leaves by back and reads the result intent for both the tapped id and the
 * preselected one.
 */
package com.cydetec.jinggong.sdk.multiunit.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;
import start.ShownRows;

/** Select style: the styles come from the back end, the caller's choice is checked, a tap adds one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class SelectStyleActivityTest {

    @Test
    public void stylesListWithTheCallersChoiceAndATapAddsOneToTheResult() throws Exception {
        // The server is started before the activity is built, because setup() takes the screen
        // through create and resume.
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectStyleActivity.class)
                .putStringArrayListExtra(SelectStyleActivity.KEY_SELECT_IDS, new ArrayList<>(Arrays.asList("id1001")));
        SelectStyleActivity screen = Robolectric.buildActivity(SelectStyleActivity.class, intent).setup().get();
        RecyclerView list = ((PullRefreshRecycleView) screen.findViewById(R.id.recycleview)).mRecyclerView;
        // Polls at most 100 times, 50 ms apart (about five seconds in all), while the adapter
        // holds fewer than two styles; each pass idles the main looper so that answers posted to
        // it get bound. A timeout passes silently here and is caught by the assertion below.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the styles are laid out with a height between the title and the sure button
        assertTrue(ShownRows.await(list, 2) >= 2);
        // getChildAt counts laid-out children, so indexes 0 and 1 are the first two rows on
        // screen.
        assertEquals("现代", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("北欧", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());

        list.getChildAt(0).findViewById(R.id.checkbox).performClick();
        // Going back without the sure button still finishes the screen with a result attached.
        screen.onBackPressed();

        assertTrue(screen.isFinishing());
        // Back leaves with RESULT_CANCELED, yet the result intent read below still holds the
        // selection.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        String chosen = shadowOf(screen).getResultIntent().getStringExtra(SelectStyleActivity.KEY_RESULT_STYLE);
        // The result is JSON text; the substring checks find both ids in any order, and the
        // message shows the whole string on failure.
        assertTrue(chosen, chosen.contains("\"id\":\"id1000\"") && chosen.contains("\"id\":\"id1001\""));
    }
}
