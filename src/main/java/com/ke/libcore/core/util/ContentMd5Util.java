/*
 * Hashes the UTF-8 bytes and writes each of the 16 digest bytes as two hex digits, high nibble
 * first.
 */
package com.ke.libcore.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text (UTF-8) as 32 lower-case hex digits; null text gives "".
 */
public class ContentMd5Util {

    public static String md5(String content) {
        if (content == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask strips the sign that >> carries from a byte. Example: b = -1 gives b >>
                // 4 = -1, and & 0xf gives 15, written as 'f'.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns the same "" as null input, so an empty result cannot tell the two apart.
            return "";
        }
    }
}
