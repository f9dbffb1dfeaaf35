/*
 * Tests the contact label screens against LocalImServer, which signIn resets and seeds with two
 * labels for "me": Customers holding ann, and Family holding bob and cid. The labels page must
 * list both with member counts and open LabelEditActivity from its add-label row. The edit screen
 * must save a new label on the server, and its cancel button must show its icon and close the
 * screen. signOut closes the IM session so that each test opens its own.
 */
package com.cydetec.sdk.chatui.component.contacts.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.view.ClearableEditTextView;
import com.cydetec.sdk.im.param.IMParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import imserver.standin.LocalImServer;

/** The contact labels: the labels page (of the contacts screen) and making a label. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LabelsTest {
    private LocalImServer server;

    @Before
    public void signIn() {
        server = LocalImServer.get();
        server.reset();
        // Only the boolean differs between the two groups, and the expected item order puts
        // Customers with the default labels and Family under my labels.
        LocalImServer.StoredGroup customers = server.createGroup("me", "Customers", true);
        server.addGroupMembers("me", customers.id, Collections.singletonList("ann"));
        LocalImServer.StoredGroup family = server.createGroup("me", "Family", false);
        server.addGroupMembers("me", family.id, java.util.Arrays.asList("bob", "cid"));
        ChatUiSdk.openIM(RuntimeEnvironment.getApplication(), new IMParam("me", true, 3, "t", "app", "key", "ua", "dev", null));
    }

    @After
    public void signOut() {
        ChatUiSdk.closeIM();
    }

    /**
     * Idles the main looper and sleeps 10 ms up to 300 times (about 3 s), stopping early once the
     * condition holds. It then asserts the condition, so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void labelsPageListsTheSystemsAndTheAccountsLabelsAndOpensANewOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LabelFragment()).commitNow();
        final RecyclerView list = host.findViewById(R.id.chatui_contacts_label_rv_custom);
        // "default labels", Customers, "my labels / add label", Family
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        // Measuring and laying out at 480 × 1600 makes the list create its row views. Without
        // this, getChildCount stays 0 and nothing is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.chatui_tv_contacts_labe_name);
            TextView count = list.getChildAt(i).findViewById(R.id.chatui_contact_label_tv_count);
            // Rows without a name or count view add only the bar, so a label row reads as name
            // then count: "Customers" and "(1)" give "Customers(1)|".
            shown.append(name == null ? "" : name.getText()).append(count == null ? "" : count.getText()).append('|');
        }
        assertTrue(shown.toString(), shown.toString().contains("Customers(1)|"));
        assertTrue(shown.toString(), shown.toString().contains("Family(2)|"));

        View addLabel = null;
        // The loop stops at the first row that holds the add-label view.
        for (int i = 0; i < list.getChildCount() && addLabel == null; i++) {
            addLabel = list.getChildAt(i).findViewById(R.id.chatui_contacts_label_tv_add_label);
        }
        addLabel.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LabelEditActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aNewLabelIsSavedOnTheServer() throws Exception {
        // TYPE_ADD with no label to edit opens an empty form.
        Intent intent = LabelEditActivity.getStartIntent(RuntimeEnvironment.getApplication(), LabelEditActivity.TYPE_ADD, null);
        final LabelEditActivity activity = Robolectric.buildActivity(LabelEditActivity.class, intent).setup().get();
        View save = activity.findViewById(R.id.base_title_right_text_btn);
        // Save stays disabled while the name field is empty and turns on once text is set.
        assertTrue(!save.isEnabled());
        ((ClearableEditTextView) activity.findViewById(R.id.chatui_contacts_label_cet)).setText("Builders");
        assertTrue(save.isEnabled());
        save.performClick();
        // waitFor drives the looper until the save finishes the screen.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<LocalImServer.StoredGroup> groups = server.groups("me");
        // The new label is expected last in the server's group list.
        assertEquals("Builders", groups.get(groups.size() - 1).name);
    }

    @Test
    public void aNewLabelsCancelShowsTheBackIconAndClosesAndTheNameFieldAsksForTheName() {
        Intent intent = LabelEditActivity.getStartIntent(RuntimeEnvironment.getApplication(), LabelEditActivity.TYPE_ADD, null);
        LabelEditActivity activity = Robolectric.buildActivity(LabelEditActivity.class, intent).setup().get();
        TextView cancel = activity.findViewById(R.id.base_title_action_back);
        Drawable icon = cancel.getCompoundDrawablesRelative()[0];
        // A positive bounds width shows that the back drawable was actually sized, not just set.
        assertTrue(cancel.isShown() && icon != null && icon.getBounds().width() > 0);
        // The ClearableEditTextView is a ViewGroup whose first child is the EditText that carries
        // the hint.
        EditText name = (EditText) ((ViewGroup) activity.findViewById(R.id.chatui_contacts_label_cet)).getChildAt(0);
        assertEquals("请输入标签名称", String.valueOf(name.getHint()));
        cancel.performClick();
        assertTrue(activity.isFinishing());
    }
}
