/*
 * Shows a centered two-button choice, end or continue, and reports which one was picked. Each
 * button first dismisses the dialog, then calls the optional listener: false for the end button,
 * true for the continue button. The Builder falls back to a new ExitHandler when none is given.
 * That handler fixes the width, theme and gravity and leaves the background undimmed.
 */
package com.cydetec.jglive.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cydetec.jglive.R;
import com.cydetec.jglive.utils.DensityUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExitDialog extends com.cydetec.jglive.dialog.BaseDialog {

    /**
     * Robust hot-patch hook: when a patch is installed, each PatchProxy.proxy call below reports
     * isSupported and its method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_business_exit;
    }

    public interface OnContinueLiveSelectListener {
        void continueLiveSelect(boolean continueLive);
    }
    
    /**
     * Optional. When it is null the buttons still close the dialog but report nothing.
     */
    private OnContinueLiveSelectListener mOnContinueLiveSelectListener;

    public void setOnContinueLiveSelectListener(OnContinueLiveSelectListener listener) {
        mOnContinueLiveSelectListener = listener;
    }

    @Override
    public void bindView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13301, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        v.findViewById(R.id.tv_end_live).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13302, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge consumes the click, so the dialog
                // stays open and the listener is not called.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Dismiss runs before the callback, so the listener acts after the dialog has
                // already been asked to close.
                dismiss();
                if (mOnContinueLiveSelectListener != null) {
                    mOnContinueLiveSelectListener.continueLiveSelect(false);
                }
            }
        });
        v.findViewById(R.id.tv_continue_live).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13303, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismiss();
                if (mOnContinueLiveSelectListener != null) {
                    mOnContinueLiveSelectListener.continueLiveSelect(true);
                }
            }
        });
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Builder() {
        }

        /**
         * Passes a null handler so the two-argument build creates the default ExitHandler.
         */
        public ExitDialog build(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13304, new Class[]{Context.class}, ExitDialog.class);
            if (result.isSupported) {
                return (ExitDialog) result.result;
            }
            return this.build(null, context);
        }

        public ExitDialog build(ExitHandler handler, Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{handler, context}, this, changeQuickRedirect, false, 13305, new Class[]{ExitHandler.class, Context.class}, ExitDialog.class);
            if (result.isSupported) {
                return (ExitDialog) result.result;
            } else {
                // A caller-supplied handler is used as is. Only a missing one is replaced with a
                // new ExitHandler for this context.
                if (handler == null) {
                    handler = new ExitHandler(context);
                }

                ExitDialog dialog = new ExitDialog();
                dialog.handler = handler;
                return dialog;
            }
        }
    }

    /**
     * The width leaves 80dp out of the screen width. If dip2px(80) gives 240px on a 1080px screen,
     * the dialog is 840px wide.
     */
    public static final class ExitHandler extends BaseDialog.SimpleHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        public ExitHandler(Context context) {
            this.context = context;
        }

        @Override
        public int getDialogTheme() {
            return R.style.CommonDialogParent;
        }

        @Override
        public int getWidth() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13306, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            } else {
                return DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 80f);
            }
        }

        @Override
        public float getDimAmount() {
            // 0 leaves the content behind the dialog undarkened.
            return 0.0f;
        }

        @Override
        public int getGravity() {
            return Gravity.CENTER;
        }
    }
}
