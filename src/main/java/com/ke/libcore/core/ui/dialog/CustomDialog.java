/*
 * Keeps the title, message, button texts, listeners and optional content view in fields, set by
 * chained setters or through the nested Builder, and turns them into views only in onCreate, which
 * runs when the dialog is first shown. A setter called after that stores its value but does not
 * touch the views already bound. Builder creates one dialog up front and forwards each call to it,
 * so its create() hands back that same instance every time.
 */
package com.ke.libcore.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.R;

/**
 * The app's confirm dialog: an optional title, a message and one or two buttons. The left button
 * is the negative one (e.g. "取消"), the right the positive one; a dialog with one button shows the
 * right one only. A button's listener gets this dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE; the
 * dialog stays open until the listener dismisses it.
 */
public class CustomDialog extends Dialog {
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mNegativeText;
    private CharSequence mPositiveText;
    private DialogInterface.OnClickListener mNegativeListener;
    private DialogInterface.OnClickListener mPositiveListener;
    private View mMessageView;

    public CustomDialog(Context context) {
        super(context, R.style.LibCoreDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_dialog_type1);
        TextView title = findViewById(R.id.tv_title);
        // A null or empty title hides the title view, so no blank line stays above the message.
        if (TextUtils.isEmpty(mTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(mTitle);
        }
        ((TextView) findViewById(R.id.tv_message)).setText(mMessage);
        // The container is emptied first, which also drops the message text set just above.
        if (mMessageView != null) {
            // A caller's own view (e.g. an input) stands in place of the message.
            android.view.ViewGroup content = findViewById(R.id.ll_content);
            content.removeAllViews();
            // A view that still has a parent cannot be added to another (addView throws), so it is
            // detached from any earlier parent first.
            if (mMessageView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) mMessageView.getParent()).removeView(mMessageView);
            }
            content.addView(mMessageView);
        }
        TextView left = findViewById(R.id.tv_left_btn);
        TextView right = findViewById(R.id.tv_right_btn);
        // The right button is always bound and made visible, whatever its text; only the left one
        // depends on mNegativeText.
        bind(right, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
        // Without a negative text, both the left button and the divider between the buttons are
        // hidden, so the right button stands alone.
        if (TextUtils.isEmpty(mNegativeText)) {
            left.setVisibility(View.GONE);
            findViewById(R.id.divider).setVisibility(View.GONE);
        } else {
            bind(left, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    /**
     * Shows the button with its text and wires its click. With a listener, the listener gets this
     * dialog and which, and it must dismiss the dialog itself. With no listener, the click just
     * dismisses.
     */
    private void bind(TextView button, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Each setter returns this so calls can be chained, e.g. new
     * CustomDialog(ctx).setTitleText("t").setMessage("m").
     */
    public CustomDialog setTitleText(CharSequence title) {
        mTitle = title;
        return this;
    }

    public CustomDialog setMessage(CharSequence message) {
        mMessage = message;
        return this;
    }

    public CustomDialog setMessageView(View view) {
        mMessageView = view;
        return this;
    }

    public CustomDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public CustomDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    public CharSequence getMessage() {
        return mMessage;
    }

    /** Builds a CustomDialog the way an AlertDialog.Builder builds its dialog. */
    public static class Builder {
        private final CustomDialog mDialog;

        public Builder(Context context) {
            mDialog = new CustomDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            mDialog.setTitleText(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mDialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mDialog.setPositiveButton(text, listener);
            return this;
        }

        /**
         * The id is resolved with the dialog's context getText, which keeps any styling in the
         * string resource.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mDialog.getContext().getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mDialog.setNegativeButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mDialog.getContext().getText(textId), listener);
        }

        /**
         * Returns the dialog made in the constructor, not a copy, so calling it twice gives the
         * same instance.
         */
        public CustomDialog create() {
            return mDialog;
        }
    }
}
