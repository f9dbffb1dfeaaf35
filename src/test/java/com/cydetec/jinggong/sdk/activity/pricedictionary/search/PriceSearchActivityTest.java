/*
 * Starts the stub back end, opens the search page for materials, polls until the popular-search
 * tags appear, checks their count and order, then taps the middle tag. The tap must put that tag's
 * word in the search box and finish the page.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;

/** Price search (route decorate/price/dictionary/search): the popular searches show as tags (blank ones dropped); a tag searches its word. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class PriceSearchActivityTest {

    /**
     * Unlike a laid-out text walk, this joins every TextView's text with no separator and ignores
     * visibility and size, so a tag's text compares directly with its word.
     */
    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void popularSearchesShowAndATagSearchesItsWord() throws Exception {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceSearchActivity.class).putExtra("type", "price_dictionary_material");
        PriceSearchActivity activity = Robolectric.buildActivity(PriceSearchActivity.class, intent).setup().get();
        ViewGroup tags = activity.findViewById(R.id.search_flow_layout_hot);
        // Polls up to 100 times, 50 ms each, until the flow layout holds any tag; the assertions
        // below report a timeout.
        for (int i = 0; i < 100 && tags.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_hot_title).getVisibility());
        assertEquals(3, tags.getChildCount());
        assertEquals("瓷砖", text(tags.getChildAt(0)));
        assertEquals("防水", text(tags.getChildAt(2)));

        tags.getChildAt(1).performClick();
        // Advances 200 ms of looper time so the work posted by the tag's tap runs before the box
        // and the finishing state are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("地板", ((EditText) activity.findViewById(R.id.search_edittext)).getText().toString());
        assertTrue(activity.isFinishing());
    }
}
