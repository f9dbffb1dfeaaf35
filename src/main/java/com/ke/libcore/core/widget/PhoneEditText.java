/*
 * Keeps the field in a fixed grouped form by rewriting it in afterTextChanged. Each change is
 * reduced by digitsOf to at most 11 digits, regrouped by format, and written back only when it
 * differs. The mFormatting flag stops the rewrite from handling its own change. As a result, the
 * listener hears one call per edit, after the text has been regrouped.
 */
package com.ke.libcore.core.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A phone number field that shows the digits grouped 3-4-4 ("138 0000 0000") and gives them back
 * without the spaces. Its listener hears each change with the digits and whether they make a full
 * 11-digit number.
 */
public class PhoneEditText extends AppCompatEditText {
    public static final int PHONE_LENGTH = 11;

    public interface OnPhoneEditTextChangeListener {
        void onPhoneTextChanged(String phoneNumber, boolean isValid);
    }

    private OnPhoneEditTextChangeListener mListener;
    private boolean mFormatting;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 13 characters hold the 11 digits and the two grouping spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PHONE_LENGTH + 2)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.replace below fires this watcher again; the flag makes that nested call return
                // before it formats or notifies.
                if (mFormatting) {
                    return;
                }
                String digits = digitsOf(s);
                String formatted = format(digits);
                // Comparing first skips the replace, and the second watcher call it would cause,
                // when the text is already grouped.
                if (!formatted.contentEquals(s)) {
                    mFormatting = true;
                    s.replace(0, s.length(), formatted);
                    mFormatting = false;
                }
                if (mListener != null) {
                    // isValid is true only for exactly 11 digits; shorter input reports false
                    // along with the partial digits.
                    mListener.onPhoneTextChanged(digits, digits.length() == PHONE_LENGTH);
                }
            }
        });
    }

    public void setOnPhoneEditTextChangeListener(OnPhoneEditTextChangeListener listener) {
        mListener = listener;
    }

    /** The digits typed, without the grouping spaces. */
    public String getPhoneText() {
        return digitsOf(getText());
    }

    static String digitsOf(CharSequence s) {
        StringBuilder sb = new StringBuilder();
        if (s != null) {
            // Non-digits, such as grouping spaces or pasted dashes, are dropped, and counting
            // stops at 11 digits, so any further digits are lost.
            for (int i = 0; i < s.length() && sb.length() < PHONE_LENGTH; i++) {
                char c = s.charAt(i);
                if (c >= '0' && c <= '9') {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /** "13800000000" gives "138 0000 0000"; fewer digits are grouped as far as they go. */
    static String format(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the digits at index 3 and 7, e.g. 13800 gives 138 00.
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
