/*
 * Robolectric tests for SharedPrefs under the App application: values are stored as strings and
 * read back through typed getters. A getter falls back to the given default when the key is absent
 * or its text cannot be parsed.
 */
package com.ke.skel.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ke.skel.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SharedPrefsTest {

    @Test
    public void storedValuesReadBackTypedAndAbsentKeysGiveTheDefault() {
        // Both values go in as strings; getInt and getBoolean parse them on read.
        SharedPrefs.INSTANCE.setString("count", "42");
        SharedPrefs.INSTANCE.setString("flag", "true");

        assertEquals(42, SharedPrefs.INSTANCE.getInt("count", 0));
        assertEquals(true, SharedPrefs.INSTANCE.getBoolean("flag", false));
        assertEquals("fallback", SharedPrefs.INSTANCE.getString("absent", "fallback"));
        // Reading the absent key with a default does not leave that key stored in AppPrefs.
        assertFalse(AppPrefs.INSTANCE.contains("absent"));
    }

    @Test
    public void unparsableValueGivesTheDefault() {
        // The stored text is not a number, so getInt returns the default 7 instead of failing.
        SharedPrefs.INSTANCE.setString("count", "not a number");

        assertEquals(7, SharedPrefs.INSTANCE.getInt("count", 7));
    }
}
