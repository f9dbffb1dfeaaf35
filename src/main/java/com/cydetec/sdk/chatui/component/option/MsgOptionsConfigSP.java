/*
 * Holds per-user chat option settings (vibrate, sound, auto-reply, receiving auto-replies,
 * auto-reply time and text, font scale, white list) in a store named after the current user id. A
 * single instance is kept across calls once a user id exists, and clear() drops it so the next
 * getInstance reads the user id again. When there is no user id the store stays null, every getter
 * returns its fallback value and every setter does nothing. The chat options page reads and writes
 * the receive-auto-reply and auto-reply flags through here.
 */
package com.cydetec.sdk.chatui.component.option;

import android.content.Context;
import android.text.TextUtils;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.net.response.WhiteListInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MsgOptionsConfigSP {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "MsgOptionsConfigSP";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile MsgOptionsConfigSP _INSTANCE;

    private SPManager mPersonalConfigSPM;

    private MsgOptionsConfigSP() {
        String userId = ConvUiHelper.getMyUserId();
        // With no user id the store is left null, which every getter and setter below checks for.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        mPersonalConfigSPM = SPManager.getInstance("personal_info_" + userId);
    }

    /**
     * Key names inside the per-user store; renaming one makes values saved under the old name
     * unreadable through these methods.
     */
    public interface IMsgOptionsConfigKey {
        String vibrateSwitcher = "vibrateSwitcher";
        String soundSwitcher = "soundSwitcher";
        String autoReplySwitcher = "autoReplySwitcher";
        String receiveAutoReplySwitcher = "receiveAutoReplySwitcher";
        String autoReplyTime = "autoReplyTime";
        String autoReplyContent = "autoReplyContent";
        String KEY_FONT_SCALE = "font_scale";
        String KEY_WHITE_LIST = "white_list";
    }

    public static MsgOptionsConfigSP getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23517, new Class[0], MsgOptionsConfigSP.class);
        if (proxy.isSupported) {
            return (MsgOptionsConfigSP) proxy.result;
        }
        // The outer check skips the lock once an instance is cached; the inner check stops two
        // threads that both passed it from building two instances.
        if (_INSTANCE == null) {
            synchronized (MsgOptionsConfigSP.class) {
                if (_INSTANCE == null) {
                    MsgOptionsConfigSP instance = new MsgOptionsConfigSP();
                    // 没有用户时不缓存实例
                    if (instance.getPersonalConfigSPM() == null) {
                        // An instance without a store is returned but not cached, so a later call
                        // after a user id appears builds a working one.
                        return instance;
                    }
                    _INSTANCE = instance;
                }
            }
        }
        return _INSTANCE;
    }

    public static void clear() {
        // Not synchronized; the next getInstance builds a fresh instance for whatever user id is
        // current then.
        _INSTANCE = null;
    }

    public SPManager getPersonalConfigSPM() {
        return mPersonalConfigSPM;
    }

    public boolean getVibrateSwitcher() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23518, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (mPersonalConfigSPM == null) {
            // Vibrate and sound both read true with no store and when the key was never saved.
            return true;
        }
        return mPersonalConfigSPM.getBoolean(IMsgOptionsConfigKey.vibrateSwitcher, true);
    }

    public void setVibrateSwitcher(boolean value) {
        if (PatchProxy.proxy(new Object[]{value ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23519, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mPersonalConfigSPM) return;
        mPersonalConfigSPM.save(IMsgOptionsConfigKey.vibrateSwitcher, value);
    }

    public boolean getSoundSwitcher() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23520, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (mPersonalConfigSPM == null) {
            return true;
        }
        return mPersonalConfigSPM.getBoolean(IMsgOptionsConfigKey.soundSwitcher, true);
    }

    public void setSoundSwitcher(boolean value) {
        if (PatchProxy.proxy(new Object[]{value ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23521, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mPersonalConfigSPM) return;
        mPersonalConfigSPM.save(IMsgOptionsConfigKey.soundSwitcher, value);
    }

    public boolean getAutoReplySwitcher() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23522, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Unlike vibrate and sound, this gives false with no store but true when the store exists
        // and the key was never saved.
        return mPersonalConfigSPM != null ? mPersonalConfigSPM.getBoolean(IMsgOptionsConfigKey.autoReplySwitcher, true) : false;
    }

    public void setAutoReplySwitcher(boolean value) {
        if (PatchProxy.proxy(new Object[]{value ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23523, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mPersonalConfigSPM) return;
        mPersonalConfigSPM.save(IMsgOptionsConfigKey.autoReplySwitcher, value);
    }

    public boolean getReceiveAutoReplySwitcher() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23524, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Same fallbacks as the auto-reply switch: false without a store, true for an unsaved key,
        // so the options page shows the switch on for a new user.
        return mPersonalConfigSPM != null ? mPersonalConfigSPM.getBoolean(IMsgOptionsConfigKey.receiveAutoReplySwitcher, true) : false;
    }

    public void setReceiveAutoReplySwitcher(boolean value) {
        if (PatchProxy.proxy(new Object[]{value ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23525, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mPersonalConfigSPM) return;
        mPersonalConfigSPM.save(IMsgOptionsConfigKey.receiveAutoReplySwitcher, value);
    }

    public int getAutoReplyTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23526, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        if (mPersonalConfigSPM == null) {
            // Without a store or a saved value the time reads 2.
            return 2;
        } else {
            return mPersonalConfigSPM.getInt(IMsgOptionsConfigKey.autoReplyTime, 2);
        }
    }

    public void setAutoReplyTime(int value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23527, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mPersonalConfigSPM) return;
        mPersonalConfigSPM.save(IMsgOptionsConfigKey.autoReplyTime, value);
    }

    /**
     * The context is used to load the default reply text, which is returned both without a store
     * and when no text was saved, so context must not be null.
     */
    public String getAutoReplyContent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 23528, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (mPersonalConfigSPM == null) {
            return context.getResources().getString(R.string.chatui_chat_reply_content_default);
        }
        return mPersonalConfigSPM.getString(IMsgOptionsConfigKey.autoReplyContent, context.getResources().getString(R.string.chatui_chat_reply_content_default));
    }

    public void setAutoReplyContent(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23529, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mPersonalConfigSPM) return;
        mPersonalConfigSPM.save(IMsgOptionsConfigKey.autoReplyContent, value);
    }

    public float getFontScale() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23530, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return (Float) proxy.result;
        }
        // -1.0f is returned both without a store and when no scale was saved.
        if (mPersonalConfigSPM == null)
            return -1.0f;
        return mPersonalConfigSPM.getFloat(IMsgOptionsConfigKey.KEY_FONT_SCALE, -1.0f);
    }

    public void setFontScale(float value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 23531, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mPersonalConfigSPM) return;
        mPersonalConfigSPM.save(IMsgOptionsConfigKey.KEY_FONT_SCALE, value);
    }

    public List<WhiteListInfo> getWhiteListInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23532, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns null without a store; with a store the list is read from the white-list key as
        // WhiteListInfo items.
        if (mPersonalConfigSPM == null)
            return null;
        return mPersonalConfigSPM.getList(IMsgOptionsConfigKey.KEY_WHITE_LIST, WhiteListInfo.class);
    }

    public void setWhiteListInfo(List<WhiteListInfo> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23533, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == mPersonalConfigSPM) return;
        // The whole list is saved under one key, replacing any list stored before.
        mPersonalConfigSPM.save(IMsgOptionsConfigKey.KEY_WHITE_LIST, data);
    }
}
