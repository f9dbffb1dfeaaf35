/*
 * Opens AboutUsActivity, checks the version label, then taps the icon to reach the hidden password
 * dialog and enters a wrong password. The dialog appears only on the twentieth tap. A wrong
 * password must show a toast and start no screen.
 */
package com.cydetec.jinggong.sdk.activity.mine.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About us: the version, and the hidden test entry that a wrong password keeps shut. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class AboutUsActivityTest {

    @Test
    public void showsTheVersionAndRefusesAWrongTestPassword() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The label only has to begin with "Version"; the number after it is not checked.
        assertTrue(((TextView) activity.findViewById(R.id.tv_version)).getText().toString().startsWith("Version"));

        // Nineteen taps open nothing; the twentieth, below, opens the dialog.
        for (int i = 0; i < 19; i++) {
            activity.findViewById(R.id.iv_icon).performClick();
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.iv_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_innertest_pwd)).setText("wrong");
        // Confirms the password, then runs the looper so the toast is posted.
        dialog.findViewById(R.id.tv_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
        // No activity is launched for a wrong password.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
