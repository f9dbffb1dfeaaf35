/*
 * Decides whether a buffer's content looks like text by copying at most its first 64 bytes and
 * checking up to 16 UTF-8 code points for control characters other than whitespace; the source
 * buffer itself is not consumed.
 */
package com.cydetec.httpservice.utils;

import java.io.EOFException;

import okio.Buffer;

public final class Util {
    private Util() {
    }

    /**
     * 内容看起来是文本：看开头至多 16 个码点，都不是控制字符（空白除外）即为文本
     */
    public static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // A code point cut off by the 64-byte limit ends up here and counts as not text.
            return false;
        }
    }
}
