/*
 * Shows a modal consent dialog at half the screen height, with two buttons and a text holding two
 * tappable bracketed links. Cancel dismisses it and tells AuthorizeNotifier to finish. OK stores
 * the authorized flag in AppStore and notifies the notifier's observers, so whatever registered
 * with the notifier decides what happens next. onCreate must set the content view before the
 * helper methods run, since they look up views in it. Back and outside taps are turned off, so the
 * two buttons are the only way out.
 */
package com.cydetec.jinggong.activity.splash;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.core.store.preference.AppStore;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.authorize.AuthorizeNotifier;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AuthorizeDialog extends Dialog {

    /**
     * When this is set, PatchProxy.proxy may route a method to it; an isSupported result means the
     * redirect ran, and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root container whose height initLayoutParams sets; initView assigns it, so it is null before
     * that call.
     */
    private RelativeLayout layout;
    /**
     * Passed to RouteNavigator when either link span is tapped.
     */
    private Context mContext;
    private TextView mProtocol;

    public AuthorizeDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11410, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The content view must exist before initView and initProtocolClickEvent look up views in
        // it.
        setContentView(R.layout.authorize_dialog);
        init();
        // initView runs before initLayoutParams and initProtocolClickEvent because it assigns
        // layout and mProtocol, which both of them read.
        initView();
        initLayoutParams();
        initProtocolClickEvent();
        // Neither back nor a tap outside closes the dialog, so the user must pick a button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layout = findViewById(R.id.layout);
        mProtocol = findViewById(R.id.tv_protocal);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11415, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The dialog closes first, then AuthorizeNotifier.finish() lets registered
                // listeners close their own screen.
                dismiss();
                AuthorizeNotifier.getInstance().finish();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11416, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
                // The flag is saved before observers are notified, so a listener that reads
                // AppStore already sees the new value.
                AppStore.setAuthorized(true);
                AuthorizeNotifier.getInstance().notifyObserver();
            }
        });
    }

    private void initLayoutParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        if (getContext() != null) {
            // The height is half the screen height, truncated to an int: a 1921 px screen gives
            // 960.5, which becomes 960.
            layoutParams.height = (int) (DeviceUtil.getScreenHeight(getContext()) * 0.5);
            layout.setLayoutParams(layoutParams);
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        // With no decor padding and a transparent background, the layout's own shape fills the
        // window. The MATCH_PARENT width lets the dialog span the screen, centered.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initProtocolClickEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A layout without the protocol view skips link setup entirely.
        if (mProtocol == null) {
            return;
        }
        // Spans are set on a copy of the current text, so the two links cover the bracketed parts
        // of the text the layout already holds.
        String splashStr = mProtocol.getText().toString();
        SpannableString spannableString = new SpannableString(splashStr);
        String leftBracket = AppContextUtils.getString(R.string.left_brackets);
        String rightBracket = AppContextUtils.getString(R.string.right_brackets);
        // First link; a tap opens its page through RouteNavigator using the dialog's stored
        // context.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 11417, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openUrl(mContext, "https://m.company.example/subject/appprotocol.h5");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 11418, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(ds);
                // Draws in the link color with no underline; calling super first keeps the rest of
                // the default link styling.
                ds.setColor(Color.parseColor("#298AE5"));
                ds.setUnderlineText(false);
            }
        };

        // Second link; it is styled like the first and opens a different page.
        ClickableSpan clickableSpans = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 11419, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openUrl(mContext, "https://m.company.example/subject/app.h5");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 11420, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#298AE5"));
                ds.setUnderlineText(false);
            }
        };
        // Each search starts from the previous match. For example, with "[" and "]" as brackets
        // and the text "See [A] and [B]", this gives clickStart 4, clickEnd 6, clickStartS 12 and
        // clickEndS 14.
        int clickStart = splashStr.indexOf(leftBracket);
        int clickEnd = splashStr.indexOf(rightBracket, clickStart);
        int clickStartS = splashStr.indexOf(leftBracket, clickEnd);
        int clickEndS = splashStr.indexOf(rightBracket, clickStartS);
        // The span end is exclusive, so the +1 takes the closing bracket into the link, giving
        // spans 4 to 7 and 12 to 15 in that example. Precondition: the text holds two bracket
        // pairs, because a missing bracket makes indexOf return -1, which setSpan rejects.
        spannableString.setSpan(clickableSpan, clickStart, clickEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpans, clickStartS, clickEndS + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocol.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links are
        // drawn but do nothing.
        mProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight hides the background that would otherwise flash on a
        // pressed link.
        mProtocol.setHighlightColor(0x00000000);
    }
}
