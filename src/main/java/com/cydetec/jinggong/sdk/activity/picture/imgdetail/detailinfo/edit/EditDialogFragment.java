/*
 * Hosts a text input with a Send button inside a DialogFragment. The two-argument constructor
 * stores the hint and takes the support FragmentManager from an AppCompatActivity; showPopupWindow
 * shows the dialog through that manager under the tag "edit". The views exist only after
 * onCreateView has run, so getEditView and getEditText depend on the dialog having been shown. A
 * text watcher turns Send on and off according to whether the input is empty, and a tap on the
 * root view dismisses the dialog.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ke.libcore.support.keyboard.ResizeRelativeLayout;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EditDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FragmentManager mFragmentManager;

    private ResizeRelativeLayout mRlContainer;
    private EditText mEditText;
    private TextView mSendView;

    private String mEditTextHint;
    private View.OnClickListener mSendListener;

    /**
     * The framework needs this no-argument constructor to recreate the fragment; on that path the
     * hint and FragmentManager stay null.
     */
    public EditDialogFragment() {

    }

    public EditDialogFragment(Context context, String editTextHint) {
        mEditTextHint = editTextHint;
        // With any other kind of Context the manager stays null, so the show call in
        // showPopupWindow throws, and that exception is caught and printed.
        if (context instanceof AppCompatActivity) {
            mFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17737, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // A full-screen light theme with no action bar, so the layout controls the whole dialog
        // window.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 17738, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // There is no parent root, so the layout's own root view becomes the dialog content.
        View view = inflater.inflate(R.layout.img_detail_edit_pop, null);

        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background lets the parts of the layout outside the input area
            // show what lies behind them.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        mEditText = view.findViewById(R.id.edittext);
        mSendView = view.findViewById(R.id.send);
        mEditText.addTextChangedListener(mTextWatcher);
        mRlContainer = view.findViewById(R.id.rl_container);
        mRlContainer.setKeyboardChangeListener(mKeyboardChangeListener);
        // The Send listener is applied only here, so setSendClickListener has to be called before
        // the view is created to take effect.
        if (mSendListener != null) {
            mSendView.setOnClickListener(mSendListener);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17742, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // A tap on the outer view that no child consumes closes the dialog.
                dismiss();
            }
        });

        if (!TextUtils.isEmpty(mEditTextHint)) {
            mEditText.setHint(mEditTextHint);
        }
        mEditText.requestFocus();
        return view;
    }

    public EditText getEditView() {
        return mEditText;
    }

    /**
     * This is valid only after onCreateView has run; before then mEditText is null.
     */
    public String getEditText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17739, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return mEditText.getText().toString();
    }

    public void setSendClickListener(View.OnClickListener listener) {
        mSendListener = listener;
    }

    public void showPopupWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The tag "edit" names the fragment in the manager; a null manager makes this throw,
            // and the exception is caught below.
            show(mFragmentManager, "edit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissPopupWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 17743, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Send is enabled with the dark text color for any non-empty text, and disabled with
            // the light color once the field is cleared.
            if (!TextUtils.isEmpty(s)) {
                mSendView.setEnabled(true);
                mSendView.setTextColor(0xFF222222);
            } else {
                mSendView.setEnabled(false);
                mSendView.setTextColor(0xFFCCCCCC);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private ResizeRelativeLayout.OnKeyboardChangeListener mKeyboardChangeListener = new ResizeRelativeLayout.OnKeyboardChangeListener() {
        @Override
        public void onKeyboardChange(boolean show) {
            if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17744, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only the keyboard-shown event is handled, and it calls dismissPopupWindow.
            if (show) {
                dismissPopupWindow();
            }
        }
    };
}
