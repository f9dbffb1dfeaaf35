package com.prinotix.ocr;

import android.content.Context;

import com.prinotix.ocr.activity.BankcardDetectActivity;
import com.prinotix.ocr.network.base.BankCardBean;

/**
 * The OCR module's entry: opens the bank card screens and hands their outcome, a recognised card
 * (code 200) or an error code with its text, to the caller's listener.
 */
public class LFTOCRSDK {
    /** The caller's channel key, sent along with each recognition request. */
    public static String accessKeyChannel = "";
    /**
     * The OCR service's address (upload, recognition and trace log); the host sets it for its
     * environment.
     */
    public static String serverUrl = "https://ocr-api.example/";

    private static BankCardListener sBankCardListener;

    public interface BankCardListener {
        void onBankCardResult(BankCardBean bankCardBean);
    }

    /**
     * Opens the bank card screens. The listener gets one outcome: the card, or an error such as
     * 1007 when the user leaves the scan.
     */
    public static void startBankCard(Context context, String accessKey, BankCardListener listener) {
        accessKeyChannel = accessKey == null ? "" : accessKey;
        sBankCardListener = listener;
        BankcardDetectActivity.start(context);
    }

    /** Delivers the outcome of the bank card screens to the listener, once. */
    public static void sendBankCardEvent(BankCardBean bankCardBean) {
        BankCardListener listener = sBankCardListener;
        sBankCardListener = null;
        if (listener != null) {
            listener.onBankCardResult(bankCardBean);
        }
    }
}
