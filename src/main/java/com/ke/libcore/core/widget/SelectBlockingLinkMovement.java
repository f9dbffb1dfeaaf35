/*
 * A LinkMovementMethod, handed out as one lazily created shared instance, that consumes every
 * ACTION_MOVE touch event while the static blockDrag flag is false. Drags across the text
 * therefore never reach the base link and selection handling. All other events, and moves while
 * blockDrag is true, go to the superclass. Each method first asks PatchProxy whether a patch
 * replaces it, and returns the patched result if so.
 */
package com.ke.libcore.core.widget;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * blockDrag为false（默认）时，move事件直接消费，不交给父类处理
 */
public class SelectBlockingLinkMovement extends LinkMovementMethod {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one flip changes the behaviour of every widget using this movement method; while
     * false, moves are swallowed.
     */
    public static boolean blockDrag = false;
    private static Object noCopySpan = new NoCopySpan.Concrete();
    private static SelectBlockingLinkMovement sInstance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{widget, buffer, event}, this, changeQuickRedirect, false, 3337, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {//blockDrag为false时move事件要阻断掉，不交给后面的super对象处理
            if (!blockDrag) {
                // Returning true reports the move as handled, so the superclass never sees it and
                // cannot extend a selection or cancel a pending link press.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public static MovementMethod getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3338, new Class[0], MovementMethod.class);
        if (result.isSupported) {
            return (MovementMethod) result.result;
        }
        // The instance is created on the first call and reused afterwards.
        if (sInstance == null) {
            sInstance = new SelectBlockingLinkMovement();
        }
        return sInstance;
    }
}
