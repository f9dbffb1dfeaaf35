/*
 * Loads ChoiceSiteListActivity against the BackEnd stub and waits until the adapter is set, which
 * happens once the site list arrives. The list is then measured and laid out by hand so its rows
 * exist as views and their texts and colours can be read.
 */
package com.cydetec.jinggong.sdk.activity.mine.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.invite.activity.ChoiceSiteListActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;

/** Choosing a decoration site: one row a site, with the status tag in the server's colours. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class ChoiceSiteListActivityTest {

    @Test
    public void eachSiteShowsAsARowWithItsStatusTag() throws Exception {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceSiteListActivity.class);
        ChoiceSiteListActivity activity = Robolectric.buildActivity(ChoiceSiteListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.choice_site_recycle_view);
        // The adapter is attached only after the response, so a null adapter means data is still
        // loading.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without an explicit measure and layout the RecyclerView creates no children and
        // getChildAt returns null; 480 by 800 pixels is room enough for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The stub returns two sites, one row each.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView status = list.getChildAt(0).findViewById(R.id.tv_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("施工中", status.getText().toString());
        // The tag colour comes from a hex string sent by the server, so both sides are compared as
        // parsed colour ints.
        assertEquals(Color.parseColor("#FF6B3D"), status.getCurrentTextColor());
        // The second row shows that site's full address text.
        assertEquals("北京市海淀区清河小区 5-1-302", ((TextView) list.getChildAt(1).findViewById(R.id.address)).getText().toString());
    }
}
