/*
 * Shows or hides the soft keyboard for a given EditText through the InputMethodManager system
 * service; each method first offers the call to PatchProxy and returns at once if a redirect there
 * handles it.
 */
package com.ke.libcore.support.keyboard;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ke.libcore.EngineApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeyboardUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showSoftInput(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, (Object)null, changeQuickRedirect, true, 4714, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // editText must not be null here, because the service is looked up from its own context;
        // only hideSoftInput checks for null.
        InputMethodManager inputMethodManager = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            editText.requestFocus();
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    public static void hideSoftInput(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, (Object)null, changeQuickRedirect, true, 4715, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        if (editText == null) {
            return;
        }

        // The token is null while the view is not attached to a window, and then nothing is
        // hidden.
        IBinder token = editText.getWindowToken();
        // 关闭软键盘
        if (token != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) EngineApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves on screen a keyboard that was opened with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
