/*
 * Stand-in for the wallet SDK's token refresh callback (com.renrevio.walletsdk, a payment service
 * no registry serves). The app only passes it on; no member of it is called.
 */
package com.renrevio.walletsdk.common.info;

public interface BKJFWalletRefreshTokenCallback {
}
