/*
 * Robolectric tests for the IM card shown in a popup window at the bottom of a page. drag() sends
 * a down, move and up sequence to the card's handle. The first two tests use it to show that only
 * a mostly downward drag dismisses the card, and that an earlier show's timer does not close a
 * later show. The third test runs against the local back end and IM server with a signed-in user:
 * it presses the card's chat button, follows the started chat activity to its first message, and
 * in finally releases IM and sign-in state.
 */
package com.cydetec.jinggong.sdk.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.MainActivityTest;
import com.cydetec.sdk.chatui.conv.chat.main.adapter.ChatAdapter;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.im.ImInitializer;
import com.ke.libcore.base.support.login.LoginManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import imserver.standin.LocalImServer;
import start.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

/** The IM card at the bottom of a case: its texts, and a mostly downward drag on its handle closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMBottomPopWindowTest {

    /**
     * All three events start from (50, 100), timed at now, now + 10 ms and now + 20 ms. The move
     * and the up carry the same offset, so for example drag(handle, 5, 20) ends at (55, 120).
     */
    private static void drag(View handle, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50 + dx, 100 + dy, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50 + dx, 100 + dy, 0));
    }

    @Test
    public void showsTheCardAndADownwardDragClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IMBottomPopWindow card = new IMBottomPopWindow(activity);
        // Only the title and the description are asserted here. A null first argument and null
        // params are accepted.
        card.show(null, "Designer Li", "Ask about this case", "case", "hello", null);
        assertTrue(card.isShowing());
        // The popup is read from the application shadow, since the card does not expose it.
        PopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals("Designer Li", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Ask about this case", ((TextView) content.findViewById(R.id.tv_dec)).getText().toString());

        View handle = content.findViewById(R.id.view_move);
        drag(handle, 30, 20);   // more sideways than down
        assertTrue(card.isShowing());
        drag(handle, 0, -40);   // upward
        assertTrue(card.isShowing());
        drag(handle, 5, 20);    // down
        assertFalse(card.isShowing());
    }

    @Test
    public void shownAgainAfterASwipeTheCardStaysItsOwnThreeSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IMBottomPopWindow card = new IMBottomPopWindow(activity);
        card.show(null, "Designer Li", "Ask about this case", "case", "hello", null);
        // Runs whatever the show posted before the swipe.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View handle = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view_move);
        drag(handle, 0, 40);
        assertFalse(card.isShowing());
        // The second show comes 2 s after the first. At 3.5 s the first show's three seconds have
        // passed, yet the card stays. At 5.1 s, 3.1 s after the second show, that show's own time
        // has closed it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        card.show(null, "Designer Li", "Ask about this case", "case", "hello", null);
        // the first show's three seconds pass: the card shown again stays
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(card.isShowing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(card.isShowing());
    }

    @Test
    @Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
    public void theCardsConnectOpensTheChatWithTheDesignerAndSendsTheCardsText() throws Exception {
        BackEnd.start();
        // Clears the local IM server, so the conversation lookups below see only this test's chat.
        LocalImServer.get().reset();
        // Signs in as user me. The message sent from the card is stored among this user's
        // conversations.
        MainActivityTest.signIn("me");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            IMBottomPopWindow card = new IMBottomPopWindow(activity);
            // Tracking parameters handed to the card along with the message text. Nothing asserts
            // on them.
            Map<String, String> param = new HashMap<>();
            param.put("albumCaseId", "1");
            param.put("pageId", "app_case_detail");
            param.put("im", "bottom_tab_im");
            card.show(null, "Designer Li", "Ask about this case", "app_imcard_zhuangxiu_detail_case", "我想了解这个案例", param);
            Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_im).performClick();
            // the back end names the designer's IM user (imU1000), the chat with it opens
            Intent started = null;
            // The designer lookup and the chat start are asynchronous. Each of up to 20 rounds
            // advances the looper by 500 ms and sleeps 100 ms of real time for work off the main
            // thread.
            for (int i = 0; i < 20 && started == null; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
                started = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(ChatDetailActivity.class.getName(), started.getComponent().getClassName());
            ActivityController<ChatDetailActivity> controller = Robolectric.buildActivity(ChatDetailActivity.class, started).setup();
            ChatDetailActivity chat = controller.get();
            // The chat's first item must be the card's text, sent once the chat has opened.
            ChatAdapter adapter = chat.getChatFragment().getAdapter();
            for (int i = 0; i < 20 && adapter.getItemCount() == 0; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
            }
            assertEquals("李设计师", ((TextView) chat.findViewById(com.cydetec.sdk.chatui.R.id.chat_title)).getText().toString());
            assertEquals("我想了解这个案例", adapter.getItem(0).getMsgContent());
            // The message must also reach the server: the first conversation of user me holds it
            // as its first history entry.
            List<LocalImServer.StoredConv> convs = LocalImServer.get().convsOf("me");
            assertEquals("我想了解这个案例", LocalImServer.get().history(convs.get(0).convId, 0, 10).get(0).payload);
            // Destroys the chat activity before IM is released in finally.
            controller.destroy();
        } finally {
            // Runs even when an assertion fails, so IM and sign-in state do not leak into later
            // tests.
            ImInitializer.release();
            LoginManager.getInstance().clearLoginData();
        }
    }
}
