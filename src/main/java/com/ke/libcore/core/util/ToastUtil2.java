package com.ke.libcore.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ke.libcore.R;

/**
 * Short toasts on the main thread from any thread. An empty message shows nothing. One toast is
 * kept, so a new message replaces the one on screen instead of queueing behind it.
 */
public class ToastUtil2 {
    /** The code callers pass when a request failed without an answer from the server. */
    public static final int ERROR_CODE_NETWORK = -11111;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void toast(String msg) {
        showText(msg, Toast.LENGTH_SHORT);
    }

    public static void toast(int resId) {
        toastRes(resId);
    }

    public static void show(String msg) {
        toast(msg);
    }

    public static void show(int resId) {
        toastRes(resId);
    }

    public static void showToast(String msg) {
        toast(msg);
    }

    public static void showText(String msg) {
        toast(msg);
    }

    public static void showLong(String msg) {
        showText(msg, Toast.LENGTH_LONG);
    }

    public static void toastRes(int resId) {
        Context context = AppContextUtils.getContext();
        if (context != null) {
            toast(context.getString(resId));
        }
    }

    public static void showRes(int resId) {
        toastRes(resId);
    }

    public static void toastSuccess(String msg) {
        toast(TextUtils.isEmpty(msg) ? AppContextUtils.getString(R.string.lib_toast_success) : msg);
    }

    public static void toastFail(String msg) {
        toast(TextUtils.isEmpty(msg) ? AppContextUtils.getString(R.string.lib_toast_fail) : msg);
    }

    /** Shown only in a debuggable build. */
    public static void toastDebug(String msg) {
        if (Logger.isDebug()) {
            toast(msg);
        }
    }

    /** The message for a failed request's code: the network one, or a general one with the code. */
    public static String errorMessage(int code) {
        if (code == ERROR_CODE_NETWORK) {
            return AppContextUtils.getString(R.string.lib_toast_network_error);
        }
        return AppContextUtils.getString(R.string.lib_toast_error_code, code);
    }

    public static void toastErrorCode(int code) {
        toast(errorMessage(code));
    }

    public static void toastError(int code) {
        toastErrorCode(code);
    }

    private static void showText(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final Context context = AppContextUtils.getContext();
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(context, msg, duration);
                sToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
