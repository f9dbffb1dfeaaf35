/*
 * Opens InviteFamilyShareActivity in two ways: with explicit agreement extras, and through its
 * router route with no extras. The first test waits for the rights list and shows that tapping
 * share without ticking the agreement gives a toast. The second test shows the agreement text the
 * page falls back to when no name is passed.
 */
package com.cydetec.jinggong.sdk.activity.mine.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.invite.activity.InviteFamilyShareActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.cydetec.router2.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.BackEnd;

/** Invite family share (route invite/family/share): the rights to grant as rows; sharing needs the agreement ticked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class InviteFamilyShareActivityTest {

    @Test
    public void rightsShowAndSharingWaitsForTheAgreement() throws Exception {
        BackEnd.start();
        // The agreement name and its URL come in as intent extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFamilyShareActivity.class)
                .putExtra("PROTOCOL_NAME", "家人授权协议").putExtra("PROTOCOL_URL", "https://m.site.example/subject/family.h5");
        InviteFamilyShareActivity activity = Robolectric.buildActivity(InviteFamilyShareActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // The rights list is attached once the backend replies; the loop polls for the adapter.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two rights come back, so there are two rows.
        assertEquals(2, list.getAdapter().getItemCount());

        // Share is checked against the agreement tick before anything is sent, so the toast
        // appears at once.
        activity.findViewById(R.id.share_btn).performClick();
        assertEquals(activity.getString(R.string.invite_share_not_choice_protocl_tag), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedByItsRouteItShowsTheDefaultAgreement() throws Exception {
        BackEnd.start();
        // Robolectric records an activity started through the router instead of launching it, so
        // the intent is taken back and built by hand.
        Router.create("beikejinggong://invite/family/share").navigate(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InviteFamilyShareActivity activity = Robolectric.buildActivity(InviteFamilyShareActivity.class, intent).setup().get();
        // With no agreement extras the page shows its default agreement name, wrapped in 《》 after
        // the fixed prefix.
        assertEquals("我已阅读并同意《工地管理用户授权协议》", ((TextView) activity.findViewById(R.id.protocol)).getText().toString());
    }
}
