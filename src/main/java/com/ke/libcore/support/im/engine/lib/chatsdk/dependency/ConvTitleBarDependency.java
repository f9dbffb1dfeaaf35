/*
 * Acts as the chat UI's title-bar and conversation-lifecycle hook and fans each conversation enter
 * or quit out to listeners registered through static methods. Account conversations first run the
 * inherited lifecycle handling, then notify listeners with account set to true; common
 * conversations only notify listeners, with false. The listener list is static, so every instance
 * fires the same listeners, and each stays registered until removeListener is called.
 */
package com.ke.libcore.support.im.engine.lib.chatsdk.dependency;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydetec.sdk.chatui.biz.lianjiacrm.CydetecCrmLifecycleImpl;
import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatIntentExtrasInfo;
import com.cydetec.sdk.chatui.init.dependency.IChatTitleBarSettingsDependency;
import com.cydetec.sdk.im.bean.ConvBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ConvTitleBarDependency extends CydetecCrmLifecycleImpl implements IChatTitleBarSettingsDependency {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances; addListener keeps it free of nulls and duplicates, and listeners
     * are notified in registration order.
     */
    private static List<ConvListener> listeners = new ArrayList();

    /**
     * Callback pair for conversation screens; account is true when the event came from an account
     * conversation and false for a common one.
     */
    public interface ConvListener {
        void onConversationEnter(boolean account, Context context, ConvBean convBean, ChatIntentExtrasInfo chatIntentExtrasInfo);

        void onConversationQuit(boolean account, Context context, ConvBean convBean);
    }

    public void setupCommonConvTitleAndRightButtons(Context context, ConvBean convBean, ChatIntentExtrasInfo chatInfo, TextView title, ImageButton rightButton1, ImageButton rightButton2) {
    }

    public void setupAccounConvtRightButton(Context context, ConvBean convBean, ChatIntentExtrasInfo chatInfo, ImageButton rightButton1) {
    }

    public void onCommonConversationEnter(Context context, ConvBean convBean, ChatIntentExtrasInfo chatInfo) {
        // Skipped entirely when a patched body is installed; otherwise each listener gets account
        // false with the same context, conversation and extras.
        if (!PatchProxy.proxy(new Object[]{context, convBean, chatInfo}, this, changeQuickRedirect, false, 4486, new Class[]{Context.class, ConvBean.class, ChatIntentExtrasInfo.class}, Void.TYPE).isSupported) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onConversationEnter(false, context, convBean, chatInfo);
            }
        }
    }

    public void onCommonConversationQuit(Context context, ConvBean convBean) {
        if (!PatchProxy.proxy(new Object[]{context, convBean}, this, changeQuickRedirect, false, 4487, new Class[]{Context.class, ConvBean.class}, Void.TYPE).isSupported) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onConversationQuit(false, context, convBean);
            }
        }
    }

    public void onAccountConversationEnter(Context context, ConvBean convBean, ChatIntentExtrasInfo chatInfo) {
        if (!PatchProxy.proxy(new Object[]{context, convBean, chatInfo}, this, changeQuickRedirect, false, 4488, new Class[]{Context.class, ConvBean.class, ChatIntentExtrasInfo.class}, Void.TYPE).isSupported) {
            // The inherited handling runs before listeners are told, so a listener can count on it
            // having already run.
            super.onAccountConversationEnter(context, convBean, chatInfo);
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onConversationEnter(true, context, convBean, chatInfo);
            }
        }
    }

    public void onAccountConversationQuit(Context context, ConvBean convBean) {
        if (!PatchProxy.proxy(new Object[]{context, convBean}, this, changeQuickRedirect, false, 4489, new Class[]{Context.class, ConvBean.class}, Void.TYPE).isSupported) {
            // Same order as on entry: inherited quit handling first, then listeners with account
            // true.
            super.onAccountConversationQuit(context, convBean);
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onConversationQuit(true, context, convBean);
            }
        }
    }

    public static void addListener(ConvListener listener) {
        // Null and already-registered listeners are ignored, so adding one twice still yields one
        // notification per event.
        if (!PatchProxy.proxy(new Object[]{listener}, (Object) null, changeQuickRedirect, true, 4484, new Class[]{ConvListener.class}, Void.TYPE).isSupported && listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ConvListener listener) {
        // Removing a null or absent listener does nothing; matching follows the listener's equals.
        if (!PatchProxy.proxy(new Object[]{listener}, (Object) null, changeQuickRedirect, true, 4485, new Class[]{ConvListener.class}, Void.TYPE).isSupported && listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
