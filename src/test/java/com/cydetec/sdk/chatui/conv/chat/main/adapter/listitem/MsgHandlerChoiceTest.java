/*
 * Checks the two steps that pick how a chat row is drawn: getItemViewType turns a message into an
 * int view type, and obtain turns that type into a MsgItemHandler. The SDK is initialised with a
 * dependency whose own user is me. In every shown case a message from me lands on a Right handler
 * or a positive type, and one from ann on a Left handler or a negative type. Messages are built
 * with conversation 1 and only sender, type, content and attributes set, so the choice rests on
 * those four.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.cydetec.sdk.chatui.conv.bean.MyInfoBean;
import com.cydetec.sdk.chatui.conv.chat.main.context.ChatContext;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.dependency.IChatUiSdkDependency;
import com.cydetec.sdk.im.db.table.Msg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Which item handler shows a message: by its side (sender) and its (redefined) type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgHandlerChoiceTest {
    private MsgHandlerManager manager;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // init has to run before the manager is built; getMyInfo supplies the ucid me that these
        // tests treat as the account's side.
        ChatUiSdk.init(context, new IChatUiSdkDependency() {
            @Override
            public boolean isDebug() {
                return true;
            }

            @Override
            public MyInfoBean getMyInfo() {
                return new MyInfoBean("me", "Me", null, "", "", null);
            }
        });
        // The third handler parameter is left null; these tests only resolve handlers and never
        // draw rows.
        manager = new MsgHandlerManager(new MsgHandlerParam(context, new ChatContext(), null));
    }

    private static Msg msg(String from, int type, String content, String attr) {
        Msg m = new Msg();
        m.setConvId(1);
        m.setMsgFrom(from);
        m.setMsgType(type);
        m.setMsgContent(content);
        m.setMsgAttr(attr);
        return m;
    }

    /**
     * Goes through both mappings, message to view type and view type to handler, so a wrong entry
     * in either fails the check.
     */
    private MsgItemHandler handlerOf(Msg m) {
        return manager.obtain(manager.getItemViewType(m));
    }

    @Test
    public void sideAndKindPickTheHandler() {
        assertTrue(handlerOf(msg("me", -1, "hi", null)) instanceof RightTextMsgHandler);
        assertTrue(handlerOf(msg("ann", -1, "hi", null)) instanceof LeftTextMsgHandler);
        assertTrue(handlerOf(msg("ann", -2, "{}", null)) instanceof LeftImageMsgHandler);
        assertTrue(handlerOf(msg("me", -8, "{}", null)) instanceof RightVideoMsgHandler);
        assertTrue(handlerOf(msg("ann", -10, "{}", null)) instanceof LeftVoiceCallMsgHandler);
        assertTrue(handlerOf(msg("me", -5, "{}", null)) instanceof RightLocationMsgHandler);
        assertTrue(handlerOf(msg("ann", -5, "{}", null)) instanceof LeftLocationMsgHandler);
        // a system notice sits in the middle
        assertTrue(handlerOf(msg("SYSTEM", 804, "{}", null)) instanceof RoleSystemNoticeMsgHandler);
        // The system notice keeps its own message type, 804, as its view type, with no side
        // attached.
        assertEquals(804, manager.getItemViewType(msg("SYSTEM", 804, "{}", null)));
    }

    @Test
    public void unknownKindsFallBackToTheSidesTextHandlerAndCardsFollowTheirAttributes() {
        // For the unknown type 9999, the sign of the view type carries the side: -2000 for another
        // member and 2000 for the account.
        assertEquals(-2000, manager.getItemViewType(msg("ann", 9999, "?", null)));
        assertEquals(2000, manager.getItemViewType(msg("me", 9999, "?", null)));
        // a card from someone sits on its side unless its attributes hide the avatar
        assertEquals(-2000, manager.getItemViewType(msg("ann", 331, "{\"cardID\":75}", null)));
        // With hide_avatar set, the same card gets view type 0, and obtain turns 0 into the middle
        // fallback handler.
        assertEquals(0, manager.getItemViewType(msg("ann", 331, "{\"cardID\":75}", "{\"hide_avatar\":true}")));
        assertTrue(handlerOf(msg("ann", 331, "{\"cardID\":75}", "{\"hide_avatar\":true}")) instanceof MiddleFallbackMsgHandler);
        // a reply whose quote could not be found yet keeps its plain type
        assertTrue(handlerOf(msg("ann", -1, "re", "{\"reply_msg_id\":5}")) instanceof LeftTextMsgHandler);
    }
}
