/*
 * Vertical container that inflates the add-frame layout into itself; updateData attaches the
 * caller's click listener to the whole view, so a tap anywhere on it fires that listener.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.header.pop.myhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AddFrameView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AddFrameView(Context context) {
        super(context);
        init();
    }

    public AddFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void updateData(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17981, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces the previous listener.
        setOnClickListener(listener);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17982, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setOrientation(VERTICAL);
        // Passing this as root attaches the inflated children directly to this view.
        View.inflate(getContext(), R.layout.piclist_filter_myhome_add_frame, this);
    }
}
