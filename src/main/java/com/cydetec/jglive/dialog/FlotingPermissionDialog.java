/*
 * Shows a centered yes/no dialog and reports the answer. Each button first dismisses the dialog,
 * then passes true for the yes button or false for the no button to the optional listener. The
 * Builder falls back to this file's own ExitHandler, a nested class separate from the one in
 * ExitDialog. It narrows the width by 60dp and half-dims the background.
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

public class FlotingPermissionDialog extends BaseDialog {

    /**
     * Robust hot-patch hook: when a patch is installed, each PatchProxy.proxy call below reports
     * isSupported and its method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_floting_permission;
    }

    public interface onFloatPermissionClick {
        void clickResult(boolean isOpen);
    }
    
    /**
     * Optional. When it is null, both buttons still dismiss the dialog but nothing is reported.
     */
    private onFloatPermissionClick onFloatPermissionClick;

    /**
     * Registers the yes/no callback and returns this dialog, so the call can be chained right
     * after build.
     */
    public FlotingPermissionDialog setOnContinueLiveSelectListener(onFloatPermissionClick listener) {
        onFloatPermissionClick = listener;

        return this;
    }

    @Override
    public void bindView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13307, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        v.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13308, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge consumes the click. The dialog
                // then stays open and no answer is reported.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Dismiss runs before the callback, so the listener acts after the dialog has
                // already been asked to close.
                dismiss();
                if (onFloatPermissionClick != null) {
                    onFloatPermissionClick.clickResult(false);
                }
            }
        });
        v.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13309, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismiss();
                if (onFloatPermissionClick != null) {
                    onFloatPermissionClick.clickResult(true);
                }
            }
        });
    }

    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean needShow = false;

        public void setNeedShow(boolean needShow) {
            this.needShow = needShow;
        }

        public boolean getNeedShow() {
            return this.needShow;
        }

        public Builder() {
        }

        /**
         * Passes a null handler so the two-argument build creates this file's default ExitHandler.
         */
        public FlotingPermissionDialog build(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13310, new Class[]{Context.class}, FlotingPermissionDialog.class);
            if (result.isSupported) {
                return (FlotingPermissionDialog) result.result;
            }
            return this.build(null, context);
        }

        /**
         * Takes FlotingPermissionDialog.ExitHandler, the nested class below, not
         * ExitDialog.ExitHandler. Only a null handler is replaced with a new one for this context.
         */
        public FlotingPermissionDialog build(ExitHandler handler, Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{handler, context}, this, changeQuickRedirect, false, 13311, new Class[]{ExitHandler.class, Context.class}, FlotingPermissionDialog.class);
            if (result.isSupported) {
                return (FlotingPermissionDialog) result.result;
            }
            if (handler == null) {
                handler = new ExitHandler(context);
            }

            FlotingPermissionDialog dialog = new FlotingPermissionDialog();
            dialog.handler = handler;
            return dialog;
        }
    }

    /**
     * The width leaves 60dp out of the screen width. If dip2px(60) gives 180px on a 1080px screen,
     * the dialog is 900px wide. It is centered with the background half dimmed.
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
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13312, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 60f);
        }

        @Override
        public float getDimAmount() {
            return 0.5f;
        }

        @Override
        public int getGravity() {
            return Gravity.CENTER;
        }
    }
}
