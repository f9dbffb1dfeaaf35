/*
 * Stand-in for the wallet SDK's scheme handler (com.renrevio.walletsdk, a payment service no
 * registry serves): the wallet asks the app to open a scheme and to answer through the listener.
 */
package com.renrevio.walletsdk.common.listener;

public interface BKSchemeHandlerListener {
    void schemeHandler(String scheme, BKWalletCompletionHandlerListener completion);
}
