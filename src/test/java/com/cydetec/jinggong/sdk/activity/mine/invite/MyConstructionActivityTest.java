/*
 * Tests MyConstructionActivity: its menu comes from the BackEnd stub and shows one row per entry.
 * The first test lays out the list by hand to read the titles. The second waits until two rows
 * exist, taps the second, and takes back the intent Robolectric recorded. Building the share page
 * from that intent proves the agreement name the menu entry passes along.
 */
package com.cydetec.jinggong.sdk.activity.mine.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.invite.activity.InviteFamilyShareActivity;
import com.cydetec.jinggong.sdk.activity.mine.invite.activity.MyConstructionActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;

/** Construction management (route construction/manage): one row a menu entry from the server; 权限设置 opens the family share page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class MyConstructionActivityTest {

    @Test
    public void theMenuEntriesShowAsRows() throws Exception {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyConstructionActivity.class);
        MyConstructionActivity activity = Robolectric.buildActivity(MyConstructionActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView_construction);
        // The adapter is set only after the menu response, so polling on it waits for the data.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The manual measure and layout create the row views that getChildAt reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The stub sends two menu entries, so there are two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("邀请家人", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("权限设置", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void permissionSettingOpensTheSharePageNamingItsAgreement() throws Exception {
        BackEnd.start();
        MyConstructionActivity activity = Robolectric.buildActivity(MyConstructionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView_construction);
        // Here the list is not laid out by hand, so the loop also waits until at least two child
        // rows exist before tapping the second.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getChildCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The second row is the permission-setting entry, and tapping it starts the share page.
        list.getChildAt(1).performClick();
        // getNextStartedActivity removes and returns the most recent start that Robolectric
        // captured.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent targets the share activity class directly, not a route string.
        assertEquals(InviteFamilyShareActivity.class.getName(), share.getComponent().getClassName());
        InviteFamilyShareActivity page = Robolectric.buildActivity(InviteFamilyShareActivity.class, share).setup().get();
        // The agreement name comes from the intent extras the menu entry set, unlike the default
        // name shown when the route opens with no extras.
        assertEquals("我已阅读并同意《家人授权协议》", ((TextView) page.findViewById(R.id.protocol)).getText().toString());
    }
}
