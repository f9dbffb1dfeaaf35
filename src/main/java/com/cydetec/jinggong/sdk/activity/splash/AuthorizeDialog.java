/*
 * Shows a dialog that cannot be cancelled, in which the user either accepts or declines
 * authorization, and whose agreement text holds two tappable links. onCreate sets the layout, then
 * sizes the window, looks up the views, sets the panel height and builds the links, in that order,
 * because the later steps use the views found in initView. Each button sends its raw touches into
 * its own GestureDetector, so an action runs only on a completed single tap. Accepting sets
 * AppConfigStore's init-app flag to false, notifies AuthCallbackRegistry and, when the dialog was
 * built with needRelaunch, replaces the host activity with MainActivity.
 */
package com.cydetec.jinggong.sdk.activity.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.auth.AuthCallbackRegistry;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AuthorizeDialog extends Dialog {
    /**
     * Passed to the PatchProxy guards at the top of this class's own methods; when a guard reports
     * isSupported, the method returns before running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Host activity, used to build the gesture detectors, to open the link pages and to relaunch
     * MainActivity.
     */
    private Activity mActivity;
    private TextView mProtocol;
    private RelativeLayout mLayout;
    /**
     * Stays false unless the two-argument constructor sets it; when true, the accept tap finishes
     * the host and starts MainActivity.
     */
    private boolean mNeedRelaunch;

    /**
     * Leaves mNeedRelaunch false, so accepting in this dialog never relaunches the host.
     */
    public AuthorizeDialog(Activity context) {
        super(context);
        mActivity = context;
    }

    public AuthorizeDialog(Activity context, boolean needRelaunch) {
        super(context);
        mActivity = context;
        mNeedRelaunch = needRelaunch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the patch guard reports that it handled the call, none of the setup below runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19214, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The content view must exist before the init steps, because initView looks up views in it
        // and the later steps use those views.
        setContentView(R.layout.authorize_dialog);
        init();
        initView();
        initLayoutParams();
        initProtocolClickEvent();
        //不能主动关闭弹框
        setCancelable(false);
        // Together with setCancelable(false), neither the back key nor a tap outside closes the
        // dialog, so dismiss happens only in the two button tap handlers.
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLayout = findViewById(R.id.layout);
        mProtocol = findViewById(R.id.tv_protocal);
        // Decline path: on a single tap it dismisses the dialog and then calls finish on the
        // AuthCallbackRegistry instance.
        final GestureDetector cancelGesture = new GestureDetector(mActivity,
                new GestureDetector.SimpleOnGestureListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 19219, new Class[]{MotionEvent.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        dismiss();
                        AuthCallbackRegistry.getInstance().finish();
                        return true;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }
                });

        // Accept path: on a single tap it dismisses the dialog, records consent and optionally
        // relaunches.
        final GestureDetector okGesture = new GestureDetector(mActivity,
                new GestureDetector.SimpleOnGestureListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 19220, new Class[]{MotionEvent.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        dismiss();
                        // The flag is written before notifyAuthorized, so it is already false when
                        // the registered callbacks run.
                        AppConfigStore.setInitApp(false);
                        AuthCallbackRegistry.getInstance().notifyAuthorized();
                        if (mNeedRelaunch) {
                            // finish only schedules the host's destruction, so the same activity
                            // can still start MainActivity on the next lines.
                            mActivity.finish();
                            Intent intent = new Intent(mActivity, MainActivity.class);
                            mActivity.startActivity(intent);
                        }
                        return true;
                    }


                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }
                });

        // Every touch event goes to the detector and the listener returns true, which consumes the
        // whole stream, so the view's own click handling never runs and only a detected single tap
        // triggers the action.
        findViewById(R.id.btn_cancel).setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 19221, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                cancelGesture.onTouchEvent(event);
                return true;
            }
        });
        // Same routing as the cancel button, but it feeds okGesture.
        findViewById(R.id.btn_ok).setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 19222, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                okGesture.onTouchEvent(event);
                return true;
            }
        });
    }

    private void initLayoutParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mLayout comes from initView, which onCreate runs before this method.
        ViewGroup.LayoutParams lp = mLayout.getLayoutParams();
        if (getContext() != null) {
            // The panel takes half the screen height, truncated by the int cast: a 2341 px screen
            // gives 1170.5, stored as 1170.
            lp.height = (int) (DeviceUtil.getScreenHeight(getContext()) * 0.5);
            mLayout.setLayoutParams(lp);
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            // Clearing the decor padding keeps the MATCH_PARENT width from being narrowed by the
            // decor view's own insets.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
            // A transparent window background means only the layout's own drawing is visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }


    private void initProtocolClickEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the view is missing, no links are built and the text stays plain.
        if (mProtocol == null) {
            return;
        }
        String content = mProtocol.getText().toString();
        SpannableString spannableString = new SpannableString(content);
        // The first bracketed phrase opens the user-protocol page through RouteNavigator.
        ClickableSpan clickableSpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19223, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(mActivity, "https://m.vendor.example/subject/userprotocol.h5");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 19224, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                // super applies the paint's default link color and underline; both are then
                // overridden with a fixed color and no underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#298AE5"));
                ds.setUnderlineText(false);
            }
        };

        // The second bracketed phrase opens a second page; it is styled the same way as the first
        // link.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19225, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(mActivity, "https://m.vendor.example/subject/home.h5");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 19226, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#298AE5"));
                ds.setUnderlineText(false);
            }
        };
        String leftBrackets = AppContextUtils.getString(R.string.left_brackets);
        String rightBrackets = AppContextUtils.getString(R.string.right_brackets);
        // Each search starts where the previous one ended. For "Read [A] and [B]" with
        // one-character brackets: b1=5, e1=7, b2=13, e2=15, so the spans cover 5..8 ("[A]") and
        // 13..16 ("[B]").
        int b1 = content.indexOf(leftBrackets);
        int e1 = content.indexOf(rightBrackets, b1);
        int b2 = content.indexOf(leftBrackets, e1);
        int e2 = content.indexOf(rightBrackets, b2);
        // The end index is one past where the closing bracket starts, so a one-character bracket
        // is inside the span. The text must hold two bracket pairs, because a missing bracket
        // gives -1 and setSpan rejects a negative start.
        spannableString.setSpan(clickableSpan, b1, e1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, b2, e2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocol.setText(spannableString);
        // ClickableSpan receives taps only with LinkMovementMethod set, and the transparent
        // highlight stops a colored box from appearing while a link is pressed.
        mProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocol.setHighlightColor(Color.TRANSPARENT);
    }
}
