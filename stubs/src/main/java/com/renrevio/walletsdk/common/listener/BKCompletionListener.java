/*
 * Stand-in for the wallet SDK's completion listener (com.renrevio.walletsdk, a payment service no
 * registry serves): told the wallet's result, as JSON, when a wallet flow ends.
 */
package com.renrevio.walletsdk.common.listener;

public interface BKCompletionListener {
    void walletCompletionCallBack(String result);
}
