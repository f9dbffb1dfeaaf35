/*
 * Keeps the IM's per-device settings in one private SharedPreferences file, reached through a
 * lazily built singleton; the contacts sync index and the full-fetch flag are read and written
 * here, while the display settings are only read into a fresh UserConfigInfo.
 */
package com.cydetec.sdk.im.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydetec.sdk.im.net.response.UserConfigInfo;

/** The IM's stored per-device settings: the contacts sync position and the account's display settings. */
public class UserConfigSP {
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile UserConfigSP sInstance;
    private final SharedPreferences mSp;

    private UserConfigSP(Context context) {
        // The application context is held, not the caller's, so the singleton does not keep an
        // Activity alive.
        mSp = context.getApplicationContext().getSharedPreferences("im_user_config", Context.MODE_PRIVATE);
    }

    public static UserConfigSP getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UserConfigSP.class) {
                if (sInstance == null) {
                    sInstance = new UserConfigSP(context);
                }
            }
        }
        return sInstance;
    }

    public int getLastContactsUpdateIndex() {
        // 0 until setContactsUpdataIndex has stored a value.
        return mSp.getInt("contacts_update_index", 0);
    }

    public void setContactsUpdataIndex(int index) {
        mSp.edit().putInt("contacts_update_index", index).apply();
    }

    /** Whether the contacts were fetched in full in this version of the app. */
    public void setRequesedContacts_in_Version(boolean dated) {
        mSp.edit().putBoolean("contacts_in_version", dated).apply();
    }

    public boolean isRequestedContacts_in_Version() {
        return mSp.getBoolean("contacts_in_version", false);
    }

    public UserConfigInfo getMsgConfig() {
        UserConfigInfo info = new UserConfigInfo();
        info.show_user_text_icon = mSp.getBoolean("show_user_text_icon", false);
        return info;
    }
}
