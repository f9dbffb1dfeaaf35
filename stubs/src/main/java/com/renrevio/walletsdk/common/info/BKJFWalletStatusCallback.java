/*
 * Stand-in for the wallet SDK's token status callback (com.renrevio.walletsdk, a payment service
 * no registry serves): told when the wallet finds the app's token invalid.
 */
package com.renrevio.walletsdk.common.info;

public interface BKJFWalletStatusCallback {
    void isTokenFailure(BKJFWalletRefreshTokenCallback refreshCallback);
}
