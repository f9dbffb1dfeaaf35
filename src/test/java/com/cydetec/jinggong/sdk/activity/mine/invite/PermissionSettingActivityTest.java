/*
 * Drives PermissionSettingActivity for one family member against the BackEnd stub. The member id
 * and current permission come in as extras; the list and title arrive from the backend, and the
 * list is laid out by hand so rows can be tapped. Tapping the first row is refused with a toast,
 * the second toggles, and confirming saves through the backend, closes the page and sets RESULT_OK
 * for the caller.
 */
package com.cydetec.jinggong.sdk.activity.mine.invite;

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
import com.cydetec.jinggong.sdk.activity.mine.invite.activity.PermissionSettingActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.BackEnd;

/** A family member's permissions: the first (viewing) stays on, others toggle; confirming saves and returns OK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class PermissionSettingActivityTest {

    @Test
    public void permissionsToggleAndAreSaved() throws Exception {
        BackEnd.start();
        // familyUserId is a string and permission an int; the page reads both from the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionSettingActivity.class)
                .putExtra("familyUserId", "20002").putExtra("permission", 100);
        PermissionSettingActivity activity = Robolectric.buildActivity(PermissionSettingActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView_permission);
        // Rows appear only once the adapter is attached after the response.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The manual layout creates the row views that are tapped below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The title shows the member's name as returned by the backend.
        assertEquals("王强", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());

        // The first row is the viewing right; tapping it leaves it selected and only shows the
        // toast.
        list.getChildAt(0).performClick();
        assertEquals("查看权限必须选择哦~", ShadowToast.getTextOfLatestToast());
        // The second right switches its state with no warning.
        list.getChildAt(1).performClick();

        activity.findViewById(R.id.tv_sure).performClick();
        // Saving waits for the backend's reply, and the page finishes only after success.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("修改权限成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK tells the opening screen that the permissions changed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
