/*
 * Computes the CRC32 checksum of a byte array as an unsigned decimal string, returning "0" for
 * null or empty input.
 */
package com.ke.securitylib;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.zip.CRC32;

public class SignUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String string2Crc32(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 7275, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (bytes == null || bytes.length <= 0) {
            return "0";
        }
        CRC32 crc32 = new CRC32();
        crc32.update(bytes);
        // getValue holds the unsigned 32-bit checksum in a long, so the result is never negative,
        // e.g. the ASCII bytes of "123456789" give "3421780262".
        return String.format("%d", Long.valueOf(crc32.getValue()));
    }
}
