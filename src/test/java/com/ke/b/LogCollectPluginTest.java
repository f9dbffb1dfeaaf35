/*
 * Sends Flutter method calls to LogCollectPlugin after KeLog is initialised as "release" and a
 * capturing Printer is installed in KeLogCollectManager. Only the complete online entry at level 2
 * may reach the printer. An offline level 1 entry and an entry carrying only "online" must not,
 * and "clear" is answered with notImplemented. LogCollectSDK.reset then takes the capturing
 * printer out before the assertions.
 */
package com.ke.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydetec.ljlog.LogCollectSDK;
import com.cydetec.ljlog.file.printe.Printer;
import com.cydetec.ljlog.protocol.KeLog;
import com.cydetec.ljlog.util.CompressManager;
import com.cydetec.ljlog.util.KeLogCollectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class LogCollectPluginTest {

    @Test
    public void flutterReleaseEntriesReachTheLogAndOtherCallsAreRefused() {
        // The "release" mode is what the level 1 debug entry below is measured against.
        KeLog.init(RuntimeEnvironment.getApplication(), true, "release");
        List<String> lines = new ArrayList<>();
        // Only the single-argument println records; the other printer calls do nothing.
        KeLogCollectManager.getInstance().init(new Printer() {
            public void println(String message) {
                lines.add(message);
            }

            public void println(int logLevel, String tag, String message) {
            }

            public void changeFile(CompressManager.CompressResultCallBack callBack) {
            }

            public String getFolderPath() {
                return "";
            }
        });
        List<String> refused = new ArrayList<>();
        // Counts only notImplemented answers, so the assertion shows that "clear" and nothing else
        // was refused.
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object value) {
            }

            public void error(String code, String message, Object details) {
            }

            public void notImplemented() {
                refused.add("notImplemented");
            }
        };
        LogCollectPlugin plugin = new LogCollectPlugin();

        plugin.onMethodCall(new MethodCall("logData", Map.of("online", true, "level", 2, "type", 1,
                "subType", "flutter_page", "data", Map.of("logDesc", "tap buy"))), result);
        // A debug entry stays out of a release build's log, and a malformed one is dropped.
        plugin.onMethodCall(new MethodCall("logData", Map.of("online", false, "level", 1, "type", 1,
                "subType", "flutter_page", "data", Map.of("logDesc", "debug only"))), result);
        // Lacks level, type, subType and data.
        plugin.onMethodCall(new MethodCall("logData", Map.of("online", true)), result);
        plugin.onMethodCall(new MethodCall("clear", null), result);

        // The stand-in printer goes; the log library's own file printer comes back for later tests.
        LogCollectSDK.reset();
        assertEquals(1, lines.size());
        // The one printed line must contain both the entry's logDesc and its subType.
        assertTrue(lines.get(0), lines.get(0).contains("tap buy") && lines.get(0).contains("flutter_page"));
        assertEquals(List.of("notImplemented"), refused);
    }
}
