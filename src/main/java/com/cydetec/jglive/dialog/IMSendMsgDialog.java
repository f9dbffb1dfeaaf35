/*
 * A full-width dialog at the bottom of the screen for typing one chat message and handing it to a
 * send callback while the soft keyboard is open. Builder creates the dialog and sets maxLength,
 * layoutId and a SendMsgHandler before it is shown, because bindView reads them when it sets up
 * the views. bindView caps the input length and strips newlines, sends non-blank text through
 * OnSendListener, and refits the field height and send-button colour after each edit. It also
 * watches the root layout's height so it can report the keyboard to
 * OnKeyboardStatueChangeListener, and it dismisses the dialog when the keyboard closes. The last
 * sent text stays in mSendMsg until clearEdit resets it.
 */
package com.cydetec.jglive.dialog;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetec.jglive.R;
import com.cydetec.jglive.utils.UIUtils;
import com.cydetec.jglive.view.CheckSoftInputLayout;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IMSendMsgDialog extends BaseDialog {
    /**
     * The PatchProxy guard that opens most methods here reads this static field; when isSupport
     * reports a patch, the patched code runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DEFAULT_LAYOUT = R.layout.dialog_business_im_send_msg_layout;
    /**
     * view
     */
    private EditText mEtMsg;
    /**
     * Builder passes 0 when no layout was given, and getLayoutRes maps 0 back to DEFAULT_LAYOUT.
     */
    private int layoutId = DEFAULT_LAYOUT;
    /**
     * data
     */
    private String mSendMsg;
    /**
     * Copied from Builder in build and read only once, when bindView creates the LengthFilter.
     */
    private int maxLength;
    /**
     * listener
     */

    private OnSendListener onSendListener;
    private OnKeyboardStatueChangeListener onKeyboardStatueChangeListener;

    /**
     * Removes every newline from inserted text, so pasting "a\nb" inserts "ab". The result is a
     * plain String, so any spans on the source are dropped.
     */
    InputFilter mInputFilter = new InputFilter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // If a patch is registered, its result replaces the filter below.
            if (PatchProxy.isSupport(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 13322, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 13322, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
            } else {


                String res = source.toString().replace("\n", "");
                return res;
            }
        }
    };


    @Override
    public int getLayoutRes() {
        return layoutId == 0 ? DEFAULT_LAYOUT : layoutId;
    }


    @Override
    public void bindView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 13313, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 13313, new Class[]{View.class}, Void.TYPE);
            return;
        } else {
            // If the layout has no input field, bindView returns here, and the send button, resize
            // handling and keyboard mode below are never set up.
            mEtMsg = findViewById(R.id.et_input_message);
            if (mEtMsg == null) {
                return;
            }
            /*限制输入长度和不让换行*/
            mEtMsg.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            mEtMsg.setGravity(Gravity.TOP);
            mEtMsg.setSingleLine(false);
            mEtMsg.setHorizontallyScrolling(false);
            // Filters run in array order, so the length cap is applied before newlines are
            // removed. For example, with maxLength 5, text "abc" and a paste of "d\ne",
            // LengthFilter keeps "d\n" and the newline filter leaves "d".
            InputFilter[] filterArray = new InputFilter[]{new InputFilter.LengthFilter(maxLength), mInputFilter};
            mEtMsg.setFilters(filterArray);
            findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13317, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 13317, new Class[]{View.class}, Void.TYPE);
                        return;
                    } else if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // Whitespace-only input such as "   " is ignored. Accepted text is passed
                    // untrimmed and the dialog stays open, so the caller decides whether to call
                    // clearEdit or dismiss.
                    if (onSendListener != null
                            && mEtMsg.getText() != null
                            && !TextUtils.isEmpty(mEtMsg.getText().toString())
                            && !TextUtils.isEmpty(mEtMsg.getText().toString().trim())) {
                        mSendMsg = mEtMsg.getText().toString();
                        onSendListener.onSendMessage(mSendMsg);
                    }
                }
            });
            Editable editable = mEtMsg.getText();

            // setText passes text through the filters installed above, so any text already present
            // is cut to maxLength and loses its newlines. This runs before the watcher is added,
            // so it does not call fixedEditTextHeight.
            if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                mEtMsg.setText(editable.toString());
            }
            mEtMsg.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 13318, new Class[]{Editable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{s}, this, changeQuickRedirect, false, 13318, new Class[]{Editable.class}, Void.TYPE);
                        return;
                    } else {
                        // Each edit updates the send-button colour and the field height.
                        fixedEditTextHeight(mEtMsg);
                    }
                }
            });


            CheckSoftInputLayout checkSoftInputLayout = findViewById(R.id.check_layout);
            checkSoftInputLayout.setOnResizeListener(new CheckSoftInputLayout.OnResizeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResize(int w, int h, int oldw, int oldh) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 13319, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 13319, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    } else {
                        // Any shrink of the layout is reported as the keyboard showing, with the
                        // shrink as its height. For example, 1800 to 1000 calls onShow(800).
                        if (h < oldh) {
                            if (onKeyboardStatueChangeListener != null) {
                                onKeyboardStatueChangeListener.onShow(oldh - h);
                            }
                        }
                        // Growth of more than 200 is taken as the keyboard closing, and it
                        // dismisses the dialog. oldh > 0 skips the first layout, where the old
                        // height is 0. For example, 1000 to 1800 dismisses, while 1000 to 1150
                        // does nothing.
                        if (h > oldh + 200 && oldh > 0) {
                            dismiss();
                            if (onKeyboardStatueChangeListener != null) {
                                onKeyboardStatueChangeListener.onHide();
                            }
                        }
                    }
                }
            });

            checkSoftInputLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13320, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 13320, new Class[]{View.class}, Void.TYPE);
                        return;
                    } else if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // A click whose view id is ll_container is ignored; any other click closes the
                    // dialog and reports onHide.
                    if (v.getId() != R.id.ll_container) {
                        dismiss();
                        if (onKeyboardStatueChangeListener != null) {
                            onKeyboardStatueChangeListener.onHide();
                        }
                    }
                }
            });
            // Gives the input field focus so the keyboard opened by the window mode below types
            // into it.
            mEtMsg.requestFocus();

            // Without a dialog window, the soft-input mode is not set.
            if (getDialog() == null) {
                return;
            }
            Window window = getDialog().getWindow();
            if (window != null) {
                // ALWAYS_VISIBLE opens the keyboard with the dialog. ADJUST_RESIZE shrinks the
                // window, which produces the height changes that onResize turns into onShow and
                // onHide.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }

        }
    }

    /**
     * Shows the send button dark when the trimmed text is non-empty and grey otherwise. With text
     * present, it also sets the field height to fit the current number of lines.
     */
    private void fixedEditTextHeight(EditText editText) {
        if (PatchProxy.isSupport(new Object[]{editText}, this, changeQuickRedirect, false, 13314, new Class[]{EditText.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{editText}, this, changeQuickRedirect, false, 13314, new Class[]{EditText.class}, Void.TYPE);
            return;
        } else if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        // A missing tv_send also fails instanceof, so nothing changes.
        if (!(((View) findViewById(R.id.tv_send)) instanceof TextView)) {
            return;
        }
        if (editable != null && !TextUtils.isEmpty(editable.toString().trim())) {
            //edittext下面的发送按钮可用
            ((TextView) findViewById(R.id.tv_send)).setTextColor(UIUtils.getColor(R.color.color_222222));

            // Posted so that getLineCount reflects the layout after this edit. For example, line
            // height 40 with 3 lines, and getPixel(20.0F) returning 60, gives a height of 180.
            editText.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13321, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 13321, new Class[0], Void.TYPE);
                        return;
                    } else {
                        ViewGroup.LayoutParams linearParams = editText.getLayoutParams();
                        linearParams.height = editText.getLineHeight() * editText.getLineCount() + com.ke.live.utils.UIUtils.getPixel(20.0F);
                        editText.setLayoutParams(linearParams);
                    }
                }
            });

        } else {
            //edittext下面的发送按钮是灰色的
            ((TextView) findViewById(R.id.tv_send)).setTextColor(UIUtils.getColor(R.color.color_cccccc));
        }
    }

    /**
     * A null listener turns off sending; the click handler checks for it.
     */
    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    /**
     * Null is allowed; every call site checks for it before use.
     */
    public void setOnKeyboardStatueChangeListener(OnKeyboardStatueChangeListener onKeyboardStatueChangeListener) {
        this.onKeyboardStatueChangeListener = onKeyboardStatueChangeListener;
    }

    @Override
    public SendMsgHandler getHandler() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13315, new Class[0], SendMsgHandler.class)) {
            return (SendMsgHandler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13315, new Class[0], SendMsgHandler.class);
        } else {

            // Builder always stores a SendMsgHandler, so this cast holds for dialogs built through
            // Builder.
            return (SendMsgHandler) super.getHandler();
        }
    }

    /**
     * Collects options and creates a configured dialog; maxLength and layoutId keep their values
     * across several build calls.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 0 makes the dialog use DEFAULT_LAYOUT.
         */
        private int layoutId = 0;
        private int maxLength;

        public Builder() {
        }

        public Builder maxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder layoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public IMSendMsgDialog build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13323, new Class[0], IMSendMsgDialog.class)) {
                return (IMSendMsgDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13323, new Class[0], IMSendMsgDialog.class);
            } else {
                // Same as build(null), which creates a default SendMsgHandler.
                return build(null);
            }
        }

        public IMSendMsgDialog build(SendMsgHandler handler) {
            if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, 13324, new Class[]{SendMsgHandler.class}, IMSendMsgDialog.class)) {
                return (IMSendMsgDialog) PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, 13324, new Class[]{SendMsgHandler.class}, IMSendMsgDialog.class);
            } else {
                if (handler == null) {
                    handler = new SendMsgHandler();
                }

                IMSendMsgDialog dialog = new IMSendMsgDialog();
                // These fields are set before the dialog is shown, because bindView and
                // getLayoutRes read them.
                dialog.handler = handler;
                dialog.maxLength = maxLength;
                dialog.layoutId = layoutId;
                return dialog;
            }
        }
    }

    public interface OnKeyboardStatueChangeListener {
        void onShow(int keyboardHeight);

        void onHide();
    }

    public interface OnSendListener {
        void onSendMessage(String msg);
    }


    /**
     * Window settings for the dialog: full width, anchored at the bottom, a custom theme, and no
     * dimming behind it.
     */
    public static final class SendMsgHandler extends BaseDialog.SimpleHandler {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getWidth() {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }

        @Override
        public int getGravity() {
            return Gravity.BOTTOM;
        }

        @Override
        public int getDialogTheme() {
            return R.style.BusinessKeyWordDialogStyle;
        }

        @Override
        public float getDimAmount() {
            return 0.0f;
        }
    }

    /**
     * Empties the field, which triggers the watcher to grey the send button, and resets mSendMsg.
     * Before bindView, mEtMsg is null, so only mSendMsg is reset.
     */
    public void clearEdit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13316, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 13316, new Class[0], Void.TYPE);
        } else {
            if (mEtMsg != null) {
                mEtMsg.setText("");
            }
            mSendMsg = "";
        }
    }

    /**
     * Null until the first send, the last sent text after that, and "" after clearEdit.
     */
    public String getmSendMsg() {
        return mSendMsg;
    }
}
