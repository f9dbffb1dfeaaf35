/*
 * Builds, in code, a horizontal row of a single-line EditText that takes all spare width and a ×
 * text that empties it. A text watcher keeps the × visible only while there is text and the input
 * is enabled, and forwards each change to the optional listener. setEnable applies the same
 * visibility rule at once, since changing the enabled state fires no text change.
 */
package com.cydetec.sdk.chatui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A text input with a button that clears it (shown while there is text); android:hint is the input's hint. */
public class ClearableEditTextView extends LinearLayout {

    public interface InputStateListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    private final EditText mEditText;
    private final TextView mClearView;
    private InputStateListener mInputListener;

    public ClearableEditTextView(Context context) {
        this(context, null);
    }

    public ClearableEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        // Reads only android:hint from the XML attributes, at index 0 of the one-item array, and
        // recycles the TypedArray right after, as Android requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        mEditText.setHint(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 lets the EditText fill whatever width the clear button leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mClearView = new TextView(context);
        mClearView.setText("\u00d7");
        mClearView.setVisibility(GONE);
        mClearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher below, which hides this button and tells
                // the listener.
                mEditText.setText("");
            }
        });
        addView(mClearView);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mClearView.setVisibility(s.length() > 0 && mEditText.isEnabled() ? VISIBLE : GONE);
                if (mInputListener != null) {
                    mInputListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setInputListener(InputStateListener listener) {
        mInputListener = listener;
    }

    /** Whether the text may be changed. */
    public void setEnable(boolean enable) {
        // A disabled input hides the button even when it holds text, so the text can't be cleared
        // from here.
        mEditText.setEnabled(enable);
        mClearView.setVisibility(enable && mEditText.length() > 0 ? VISIBLE : GONE);
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public String getInputText() {
        return mEditText.getText().toString();
    }
}
