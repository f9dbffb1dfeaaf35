/*
 * Loads InviteFamilyDetailActivity against the BackEnd stub, waits for its member list and lays it
 * out by hand so rows can be read and tapped. Cancelling a member goes through a confirm dialog
 * whose message names that member; confirming sends the revoke and a toast reports the result. The
 * await helper idles the main looper until a condition holds.
 */
package com.cydetec.jinggong.sdk.activity.mine.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.invite.activity.InviteFamilyDetailActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.BackEnd;

/** Invited family (route invite/family): the site's address and one row a member; cancelling a member asks first, then revokes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class InviteFamilyDetailActivityTest {

    /**
     * Up to 100 rounds of 50 ms sleep plus a looper idle, roughly five seconds, and it returns
     * quietly if the condition never holds.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void membersShowAndACancelledMemberIsRevoked() throws Exception {
        BackEnd.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFamilyDetailActivity.class);
        InviteFamilyDetailActivity activity = Robolectric.buildActivity(InviteFamilyDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        await(() -> list.getAdapter() != null);
        // A manual measure and layout make the list create row views, so getChildAt returns real
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals("北京市朝阳区望京花园 3-2-601", ((TextView) activity.findViewById(R.id.address)).getText().toString());
        // The tag3 view is hidden for this site's data.
        assertEquals(View.GONE, activity.findViewById(R.id.tag3).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // The second of the two rows holds the member being checked.
        assertEquals("王强", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());

        // The cancel button on that row opens a confirm dialog instead of revoking at once.
        list.getChildAt(1).findViewById(R.id.cancel_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog's views come from the libcore module's resources, so their ids are taken from
        // that R class.
        assertEquals("确定不再邀请王强查看工地吗？", ((TextView) ask.findViewById(com.ke.libcore.R.id.tv_message)).getText().toString());
        // Clearing toasts first means the wait below can only be ended by the toast from this
        // revoke.
        ShadowToast.reset();
        ask.findViewById(com.ke.libcore.R.id.tv_right_btn).performClick();
        // The revoke answers asynchronously, so the test polls until any toast shows up.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.invite_family_dia_cancel_success), ShadowToast.getTextOfLatestToast());
    }
}
