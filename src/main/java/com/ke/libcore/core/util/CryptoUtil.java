package com.ke.libcore.core.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The wire form of a token handed to a screen in route parameters (the camera player's token):
 * Base64 text. The callers then strip the token's padding characters themselves.
 */
public class CryptoUtil {

    /** The text a Base64 token stands for; "" when the token is empty or not Base64. */
    public static String decode(String token) {
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        try {
            return new String(Base64.decode(token, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
