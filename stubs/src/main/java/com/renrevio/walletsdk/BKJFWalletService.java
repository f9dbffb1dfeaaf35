/*
 * Stand-in for the wallet SDK's service (com.renrevio.walletsdk, a payment and real-name wallet
 * service no registry serves). It opens no wallet and takes no money: each flow the app opens ends
 * at once, on the main thread, with the result "not done" ({"code":"0", data.result "fail"}),
 * so payments stay unpaid and authentications unfinished. Only a test's own call to
 * setNextResult may make the next flow answer otherwise. The scheme handler the app registers is
 * kept; the wallet never calls it by itself.
 */
package com.renrevio.walletsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;
import com.renrevio.walletsdk.common.listener.BKCompletionListener;
import com.renrevio.walletsdk.common.listener.BKSchemeHandlerListener;

public class BKJFWalletService {
    /** The wallet's answer when a flow ends without the user completing it. */
    public static final String RESULT_NOT_DONE = "{\"code\":\"0\",\"message\":\"not done\",\"data\":{\"result\":\"fail\",\"status\":\"0\"}}";

    private static final BKJFWalletService INSTANCE = new BKJFWalletService();

    private String lastUrl;
    private String nextResult;
    private BKSchemeHandlerListener schemeHandler;

    public static BKJFWalletService getInstance() {
        return INSTANCE;
    }

    public void openWalletWithSchemeUrl(Activity activity, String url, final BKCompletionListener listener) {
        lastUrl = url;
        final String result = nextResult != null ? nextResult : RESULT_NOT_DONE;
        nextResult = null;
        if (BKJFWalletConfigStore.getInstance(activity).reportTokenFailureIfEmpty() || listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.walletCompletionCallBack(result);
            }
        });
    }

    public void openSchemeWithCompletionHandler(BKSchemeHandlerListener handler) {
        schemeHandler = handler;
    }

    /** The wallet URL the app opened last. */
    public String getLastUrl() {
        return lastUrl;
    }

    public BKSchemeHandlerListener getSchemeHandler() {
        return schemeHandler;
    }

    /** For a test's own use: the result (JSON) the next wallet flow ends with. */
    public void setNextResult(String resultJson) {
        nextResult = resultJson;
    }
}
