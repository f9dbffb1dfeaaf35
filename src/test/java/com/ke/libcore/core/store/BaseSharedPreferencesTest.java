/*
 * Exercises the static put and get helpers of BaseSharedPreferences against a real Robolectric
 * preference file. The test installs Source as the AppConfig source, so the store takes its file
 * name from getAppName. The @After hook clears that source so later tests start without it. The
 * test writes a string, an int, a boolean, an object and the sm id, and reads each back. It then
 * reads the raw file to confirm the string was not stored as given, and finally checks what
 * removed and absent keys return.
 */
package com.ke.libcore.core.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.config.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = EngineApplication.class)
public class BaseSharedPreferencesTest {

    /** The app's values as one app gives them; only the name (the preference file) is read. */
    static class Source extends com.ke.libcore.AppConfig {
        public String getAppName() { return "jinggong"; }
        public String getDeepLinkPrefix() { return null; }
        public String getChannelCode() { return null; }
        public String getStatsUrl() { return null; }
        public String getAppPackageId() { return null; }
        public String getShortName() { return null; }
        public String getAnalyticsKey() { return null; }
        public String getClientKey() { return null; }
        public String getStoragePath() { return null; }
        public String getDirectoryPath() { return null; }
        public String getWxAppId() { return null; }
        public String getTocAppKey() { return null; }
        public String getSignKey() { return null; }
        public ServerConfig getServerConfig() { return null; }
        public CommonDependency getCommonDependency() { return null; }
    }

    /**
     * Holder with one field, written through putObj and read back through getObj to check that an
     * object survives the round trip.
     */
    static class Token {
        String token;
    }

    /**
     * AppConfig holds the source statically, so without this reset the Source installed by a test
     * would stay set for later tests in the same process.
     */
    @After
    public void giveTheSourceBack() {
        AppConfig.setAppConfigSource(null);
    }

    @Test
    public void valuesStoreAndReadBackAndStringsAreNotKeptInPlainText() {
        AppConfig.setAppConfigSource(new Source());
        BaseSharedPreferences.putString("user_name", "张三");
        BaseSharedPreferences.putInt("launch_count", 3);
        BaseSharedPreferences.putBoolean("agreed", true);
        Token token = new Token();
        token.token = "t-1";
        BaseSharedPreferences.putObj("token", token);
        BaseSharedPreferences.setSmId("sm-42");

        assertEquals("张三", BaseSharedPreferences.getString("user_name"));
        assertEquals(3, BaseSharedPreferences.getInt("launch_count"));
        assertTrue(BaseSharedPreferences.getBoolean("agreed"));
        assertEquals("t-1", BaseSharedPreferences.getObj("token", Token.class).token);
        assertEquals("sm-42", BaseSharedPreferences.getSmId());
        // Opens the preference file under the name Source returns, bypassing the helper, so the
        // assertion sees the value as written; any stored form other than the plain text passes.
        String raw = RuntimeEnvironment.getApplication()
                .getSharedPreferences("jinggong", Context.MODE_PRIVATE).getString("user_name", null);
        assertNotEquals("张三", raw);

        // After removal getString gives an empty string, not null; absent ints read -1, absent
        // booleans read false unless a default is passed, and absent objects read null.
        BaseSharedPreferences.remove("user_name");
        assertEquals("", BaseSharedPreferences.getString("user_name"));
        assertEquals(-1, BaseSharedPreferences.getInt("absent"));
        assertFalse(BaseSharedPreferences.getBoolean("absent"));
        assertTrue(BaseSharedPreferences.getBoolean("absent", true));
        assertNull(BaseSharedPreferences.getObj("absent", Token.class));
    }
}
