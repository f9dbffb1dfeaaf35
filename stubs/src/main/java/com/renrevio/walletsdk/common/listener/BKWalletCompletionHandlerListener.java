/*
 * Stand-in for the wallet SDK's scheme completion listener (com.renrevio.walletsdk, a payment
 * service no registry serves): the app hands the result of a scheme the wallet asked for back to it.
 */
package com.renrevio.walletsdk.common.listener;

public interface BKWalletCompletionHandlerListener {
    void schemeHandlerCallBack(String result);
}
