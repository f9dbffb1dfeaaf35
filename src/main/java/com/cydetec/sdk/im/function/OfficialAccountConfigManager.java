/*
 * Keeps one shared registry of official accounts by accountId. getSystemUserIdMap returns the live
 * concurrent map itself, so callers see later additions and may change it directly.
 */
package com.cydetec.sdk.im.function;

import com.cydetec.sdk.im.net.response.AccountInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The official (system) accounts the IM knows, by account id. */
public class OfficialAccountConfigManager {
    private static final OfficialAccountConfigManager INSTANCE = new OfficialAccountConfigManager();
    private final Map<String, AccountInfo> mSystemUserIdMap = new ConcurrentHashMap<>();

    public static OfficialAccountConfigManager getInstance() {
        return INSTANCE;
    }

    public Map<String, AccountInfo> getSystemUserIdMap() {
        return mSystemUserIdMap;
    }

    public void putAccount(AccountInfo accountInfo) {
        // A second account with the same accountId replaces the first; a null accountId throws,
        // since ConcurrentHashMap takes no null keys.
        mSystemUserIdMap.put(accountInfo.accountId, accountInfo);
    }
}
