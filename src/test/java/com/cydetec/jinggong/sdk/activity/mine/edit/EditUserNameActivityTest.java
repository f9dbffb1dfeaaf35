/*
 * Drives EditUserNameActivity: the stored user and a name extra are seeded, the cleared field is
 * saved, and then a new name is saved. An empty save is rejected on the spot with a toast and the
 * page stays open. A valid save goes through the BackEnd stub, so the test polls until the page
 * finishes and then checks both the toast and the stored user.
 */
package com.cydetec.jinggong.sdk.activity.mine.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cydetec.jinggong.sdk.R;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.ke.libcore.base.support.store.AppConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.BackEnd;

/** Edit user name (route decorate/username/edit): the name given is shown, an empty name is refused, a new one is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class EditUserNameActivityTest {

    @Test
    public void anEmptyNameIsRefusedAndANewNameIsSaved() throws Exception {
        BackEnd.start();
        UserDetailBean user = new UserDetailBean();
        user.displayName = "老王";
        // The store is seeded so that the saved name can be read back from it afterwards.
        AppConfigStore.setUserDetailBean(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserNameActivity.class).putExtra("name", "老王");
        EditUserNameActivity activity = Robolectric.buildActivity(EditUserNameActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.username_edittext);
        assertEquals("老王", name.getText().toString());

        // The clear button empties the field, so the following save tries to submit an empty name.
        activity.findViewById(R.id.username_clear).performClick();
        activity.findViewById(R.id.edit_username_save).performClick();
        // The empty name is refused before any request is made, so the toast can be checked
        // without waiting.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Setting the text directly stands in for typing.
        name.setText("小李");
        activity.findViewById(R.id.edit_username_save).performClick();
        // Saving waits for the backend's reply, and the page finishes only after success, so the
        // loop polls for that.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.edit_username_success), ShadowToast.getTextOfLatestToast());
        // The new name is written to AppConfigStore too, so other screens reading the store see
        // it.
        assertEquals("小李", AppConfigStore.getUserDetailBean().displayName);
    }
}
