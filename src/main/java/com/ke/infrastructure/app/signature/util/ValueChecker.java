package com.ke.infrastructure.app.signature.util;

/**
 * Whether a value may go into a request header: non-null and made only of printable ASCII and
 * tabs, the characters OkHttp accepts in a header value.
 */
public final class ValueChecker {

    private ValueChecker() {
    }

    public static boolean isValid(String value) {
        if (value == null) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                return false;
            }
        }
        return true;
    }
}
