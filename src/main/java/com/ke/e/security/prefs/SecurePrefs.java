/*
 * Stores SharedPreferences strings encrypted behind a MARKER prefix and reads them back, falling
 * back to the plain value when encryption or decryption fails. getDecryptedString strips the
 * prefix only after CryptoUtils.hasEncryptedMarker finds it, so values stored as plain text read
 * back unchanged.
 */
package com.ke.e.security.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ke.e.security.crypto.CryptoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * SharedPreferences 值加解密，加解密失败时回退为明文
 */
public class SecurePrefs {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 保存时写入并在读取时识别，用于区分已加密值与明文 */
    private static final String MARKER = "zFNuZYdnhdorlUWyGGN+kppc7WoE3ORE5tw8LmKsIBLczOVd+VHB7w==";

    public static SharedPreferences.Editor putEncryptedString(SharedPreferences.Editor editor, String key, String val) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{editor, key, val}, null, changeQuickRedirect, true, 7264,
                new Class[]{SharedPreferences.Editor.class, String.class, String.class}, SharedPreferences.Editor.class);
        if (result.isSupported) {
            return (SharedPreferences.Editor) result.result;
        }
        if (editor == null) {
            return null;
        }
        // Null and empty values are stored as given, which matches the read side returning them
        // without trying to decrypt.
        if (TextUtils.isEmpty(val)) {
            editor.putString(key, val);
            return editor;
        }
        try {
            // The editor is only filled here; the caller must still call apply or commit.
            String content = CryptoUtils.encrypt(MARKER + val);
            editor.putString(key, content);
        } catch (Exception e) {
            editor.putString(key, val);
        }
        return editor;
    }

    public static String getDecryptedString(SharedPreferences prefs, String key, String def) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prefs, key, def}, null, changeQuickRedirect, true,
                7265, new Class[]{SharedPreferences.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A non-empty default also goes through the decryption attempt, and a plain default fails
        // it and comes back unchanged.
        String val = prefs.getString(key, def);
        if (TextUtils.isEmpty(val)) {
            return val;
        }
        try {
            String decrypted = CryptoUtils.decrypt(val);
            // Text that decrypts but lacks the marker is treated as plain, so the stored string is
            // returned as read.
            if (CryptoUtils.hasEncryptedMarker(decrypted)) {
                val = decrypted.replace(MARKER, "");
            }
        } catch (Exception e) {
            // ignore
        }
        return val;
    }
}
