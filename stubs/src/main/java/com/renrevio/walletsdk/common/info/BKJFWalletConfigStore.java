/*
 * Stand-in for the wallet SDK's configuration store (com.renrevio.walletsdk, a payment service no
 * registry serves): keeps the wallet token the app sets, its status callback and the extra info.
 */
package com.renrevio.walletsdk.common.info;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BKJFWalletConfigStore {
    private static final BKJFWalletConfigStore INSTANCE = new BKJFWalletConfigStore();

    private String walletToken;
    private BKJFWalletStatusCallback statusCallback;
    private final Map<String, Object> extraInfo = new HashMap<>();

    public static BKJFWalletConfigStore getInstance(Context context) {
        return INSTANCE;
    }

    public void setWalletToken(String token) {
        walletToken = token;
    }

    public void setWalletToken(String token, BKJFWalletStatusCallback callback) {
        walletToken = token;
        statusCallback = callback;
    }

    public void setupExtraInfo(Map<String, Object> extra) {
        extraInfo.clear();
        if (extra != null) {
            extraInfo.putAll(extra);
        }
    }

    public String getWalletToken() {
        return walletToken;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /** The wallet rejects an empty token: the status callback is told, and true is returned. */
    public boolean reportTokenFailureIfEmpty() {
        if (walletToken != null && !walletToken.isEmpty()) {
            return false;
        }
        if (statusCallback != null) {
            statusCallback.isTokenFailure(new BKJFWalletRefreshTokenCallback() {
            });
        }
        return true;
    }
}
