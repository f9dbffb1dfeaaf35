/*
 * Checks three cases for SecurePrefs. A value it stores does not contain the plain text in the raw
 * preference, yet reads back decrypted. A value written plainly reads back as it is, and a missing
 * key gives the caller's default.
 */
package com.ke.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.ke.e.security.prefs.SecurePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurePrefsTest {

    @Test
    public void valuesAreStoredEncryptedAndPlainOldValuesStillReadBack() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("secure", Context.MODE_PRIVATE);
        SecurePrefs.putEncryptedString(prefs.edit(), "token", "abc123").commit();
        prefs.edit().putString("legacy", "plain-value").commit();

        assertFalse(prefs.getString("token", "").contains("abc123"));
        assertEquals("abc123", SecurePrefs.getDecryptedString(prefs, "token", null));
        // A value stored without SecurePrefs comes back unchanged.
        assertEquals("plain-value", SecurePrefs.getDecryptedString(prefs, "legacy", null));
        assertEquals("fallback", SecurePrefs.getDecryptedString(prefs, "absent", "fallback"));
    }
}
