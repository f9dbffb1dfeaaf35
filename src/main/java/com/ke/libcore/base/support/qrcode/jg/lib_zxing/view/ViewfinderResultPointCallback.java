/*
 * Hands each candidate point that ZXing reports while decoding to the given ViewfinderView, which
 * only stores it until its next onDraw draws it over the preview frame.
 */
package com.ke.libcore.base.support.qrcode.jg.lib_zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewfinderResultPointCallback implements ResultPointCallback {
    private final ViewfinderView viewfinderView;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    public void foundPossibleResultPoint(ResultPoint point) {
        if (PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 1945, new Class[]{ResultPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        // If PatchProxy reports the call as supported, this line is skipped and the point is never
        // stored.
        this.viewfinderView.addPossibleResultPoint(point);
    }
}
