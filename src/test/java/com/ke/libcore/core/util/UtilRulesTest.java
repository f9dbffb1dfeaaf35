/*
 * Checks a set of static helpers with fixed inputs under Robolectric at xhdpi. The helpers cover
 * scheme parameter parsing, appending and filling in StringUtil2, URL encoding, phone number
 * formatting and dp conversion. They also cover location and format strings, directory size, JSON
 * parsing and output, emptiness checks, same-day dates, MD5 and error toasts. Each test is
 * independent and asserts exact strings, so any change to a separator, an order or an encoding
 * shows up as a mismatch. write creates files of a given length for the size checks.
 */
package com.ke.libcore.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class UtilRulesTest {

    @Test
    public void schemeParametersParseAppendAndFill() {
        // A key without "=" maps to an empty string, and the fragment after "#" is not part of the
        // last value, so from is "NA".
        Map<String, String> params = StringUtil2.parseParams("app://decorate/list?id=7&flag&from=NA#top");
        assertEquals("7", params.get("id"));
        assertEquals("", params.get("flag"));
        assertEquals("NA", params.get("from"));
        assertTrue(StringUtil2.parseParams("app://decorate/list").isEmpty());
        assertEquals("app://decorate/list", StringUtil2.getSchemeBase("app://decorate/list?id=7"));

        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("a", "1");
        extra.put("b", "2");
        // Parameters follow the map's insertion order, which LinkedHashMap keeps; a URL with no
        // query gets "?" first, and an existing query is extended with "&".
        assertEquals("app://p?a=1&b=2", StringUtil2.appendParams("app://p", extra));
        assertEquals("app://p?x=0&a=1&b=2", StringUtil2.appendParams("app://p?x=0", extra));

        Map<String, String> score = Collections.singletonMap("score", "4");
        // An existing score is replaced where it stands, before id; a missing one is appended at
        // the end.
        assertEquals("app://nps?score=4&id=9", StringUtil2.fillParams("app://nps?score=0&id=9", score));
        assertEquals("app://nps?id=9&score=4", StringUtil2.fillParams("app://nps?id=9", score));
        assertEquals("a b&c", StringUtil2.decode("a%20b%26c"));
        // Surrounding spaces are trimmed before encoding, so the result begins with the encoded
        // scheme.
        assertEquals("app%3A%2F%2Fx%3Fa%3D1", UrlUtil.encodeUrl(" app://x?a=1 "));
    }

    @Test
    public void addedParametersGoBeforeTheFragmentAndTheFragmentStays() {
        Map<String, String> extra = Collections.singletonMap("a", "1");
        // The new parameter is inserted before "#top", not after it.
        assertEquals("https://m.example.com/page?a=1#top", StringUtil2.appendParams("https://m.example.com/page#top", extra));
        Map<String, String> score = Collections.singletonMap("score", "4");
        assertEquals("app://nps?score=4#top", StringUtil2.fillParams("app://nps?score=0#top", score));
    }

    @Test
    public void phoneNumbersBecomeDialable() {
        // Dashes and spaces are dropped, and the text before the extension digits becomes a comma,
        // which dialers read as a pause.
        assertEquals("4001234567,89", PhoneUtil.formatPhoneNumber("400-123-4567 转 89"));
        assertEquals("13800000000", PhoneUtil.formatPhoneNumber(" 138 0000 0000 "));
        assertEquals("", PhoneUtil.formatPhoneNumber(null));
        assertEquals("", PhoneUtil.trim(null));
    }

    @Test
    public void sizesAndNumbers() throws Exception {
        AppContextUtils.init(org.robolectric.RuntimeEnvironment.getApplication());
        // xhdpi: 2 px a dp, rounded to the nearest pixel
        assertEquals(20, AppContextUtils.dip2px(null, 10));
        // 1.3 dp is 2.6 px at xhdpi, which rounds to 3.
        assertEquals(3, AppContextUtils.dip2px(null, 1.3f));

        assertEquals("0", PackageUtil.getSafeLocationValue(null));
        assertEquals("0", PackageUtil.getSafeLocationValue(0.0));
        // A value this close to zero, 0.00001, is reported as "0", the same as null and 0.0.
        assertEquals("0", PackageUtil.getSafeLocationValue(1.0E-5));
        assertEquals("39.9", PackageUtil.getSafeLocationValue(39.9));
        // The count replaces the %1$s placeholder in the pattern.
        assertEquals("重新获取59S", PackageUtil.getReleaseString("重新获取%1$sS", 59));

        File dir = new File(AppContextUtils.getContext().getCacheDir(), "sizes");
        new File(dir, "sub").mkdirs();
        write(new File(dir, "a"), 10);
        write(new File(dir, "sub/b"), 5);
        // Sizes are summed through nested directories: 10 bytes in dir plus 5 in sub gives 15, and
        // a missing path counts as 0.
        assertEquals(15, FileSizeUtils.getFileSize(dir));
        assertEquals(0, FileSizeUtils.getFileSize(new File(dir, "missing")));
    }

    @Test
    public void jsonCollectionsDatesAndDigests() {
        assertNull(JsonUtils2.getData("{not json", Map.class));
        assertNull(JsonUtils2.getData("", Map.class));
        // The output keeps "<" and ">" as they are instead of escaping them.
        assertEquals("{\"k\":\"<v>\"}", JsonUtils2.toJsonStr(Collections.singletonMap("k", "<v>")));

        assertTrue(CollectionUtil2.isEmpty((java.util.List<?>) null));
        assertTrue(CollectionUtil2.isEmpty(Collections.emptyMap()));
        assertFalse(CollectionUtil2.isEmpty(new Object[]{1}));

        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MAY, 1, 0, 0, 1);
        long morning = c.getTimeInMillis();
        c.set(2024, Calendar.MAY, 1, 23, 59, 59);
        long night = c.getTimeInMillis();
        assertTrue(DateUtil.isSameDay(morning, night));
        // Two seconds past 23:59:59 falls on the next day, so moving the pair across midnight
        // breaks the same-day match.
        assertFalse(DateUtil.isSameDay(morning, night + 2000));

        // The expected value is the standard lower-case MD5 hex digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ContentMd5Util.md5("abc"));
    }

    @Test
    public void failedRequestToastsNameTheNetworkOrTheCode() {
        ToastUtil2.toastErrorCode(ToastUtil2.ERROR_CODE_NETWORK);
        assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        ToastUtil2.toastErrorCode(-1);
        assertEquals("请求失败(-1)", ShadowToast.getTextOfLatestToast());
        ToastUtil2.toast("");
        // The count includes both error toasts above, so a total of 2 means the empty call added
        // none.
        assertEquals("an empty message shows nothing", 2, ShadowToast.shownToastCount());
    }

    /**
     * Writes the given number of zero bytes; try-with-resources closes the stream even if the
     * write fails.
     */
    private static void write(File f, int bytes) throws Exception {
        try (FileOutputStream os = new FileOutputStream(f)) {
            os.write(new byte[bytes]);
        }
    }
}
