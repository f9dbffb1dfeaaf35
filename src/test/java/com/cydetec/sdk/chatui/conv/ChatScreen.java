package com.cydetec.sdk.chatui.conv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The chat screen as a user meets it in a test: opened on its extras with its history shown, a row
 * laid out, the link of a row tapped, a row held and an item of its menu chosen.
 */
public final class ChatScreen {
    public final ChatActivity activity;
    private final ActivityController<? extends ChatActivity> mController;
    private ListView mMenu;
    private final List<String> mItems = new ArrayList<>();

    /** Opens the chat of extras and waits for its rows (the history) to show. */
    public ChatScreen(Bundle extras, int rows) throws InterruptedException {
        this(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtras(extras), rows);
    }

    /** Opens the chat screen that intent starts (the app's chat route starts a screen of its own) and waits for its rows. */
    public ChatScreen(Class<? extends ChatActivity> screen, Intent intent, int rows) throws InterruptedException {
        mController = Robolectric.buildActivity(screen, intent).setup();
        activity = mController.get();
        waitFor(() -> activity.getChatFragment().getAdapter().getItemCount() == rows);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Row i as laid out on the screen. */
    public View row(int i) {
        RecyclerView list = activity.findViewById(R.id.chat_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(i);
    }

    /** The content of row i: a message of another member (on the left) or of the account. */
    public View content(int i) {
        View left = row(i).findViewById(R.id.chat_item_detail_left_message);
        return left != null ? left : row(i).findViewById(R.id.chat_item_detail_content);
    }

    /** Taps the (first) link of the text of row i; the screen that started, if any. */
    public Intent tapLink(int i) {
        TextView text = (TextView) content(i);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Holds the content of row i: the items of the menu it offers. */
    public List<String> hold(int i) {
        content(i).performLongClick();
        mMenu = ShadowDialog.getLatestDialog().findViewById(R.id.chatui_bottom_dialog_list);
        mItems.clear();
        for (int k = 0; k < mMenu.getAdapter().getCount(); k++) {
            mItems.add(String.valueOf(mMenu.getAdapter().getItem(k)));
        }
        return mItems;
    }

    /** Chooses item of the menu last held; the screen that started, if any. */
    public Intent choose(String item) {
        int position = mItems.indexOf(item);
        mMenu.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Leaves the chat (its screen ends: it hears the IM and the chat's events no more). */
    public void close() {
        mController.pause().stop().destroy();
    }
}
