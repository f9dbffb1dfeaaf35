/*
 * Bottom-anchored dialog in which the user picks one report reason tag, or the appended "other"
 * tag plus free text, and hands both to an OnSubmitReportListener. The constructor sets up the
 * window first and then inflates and wires the content. The tag view's selection listener and the
 * text watcher together keep the submit button enabled only when a normal tag is chosen, or when
 * the last ("other") tag is chosen with non-empty text. Submitting does not dismiss the dialog;
 * the close icon and a touch outside do.
 */
package com.cydetec.jinggong.sdk.activity.live.detail.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.support.widget.RadioTagView;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class LiveReportDialog extends Dialog implements View.OnClickListener {

    /**
     * Only used as the denominator of the character counter, e.g. 7 typed characters show "7/25";
     * nothing in this class cuts input at this length.
     */
    static final private int MAX_INPUT_LENGTH = 25;
    /**
     * Checked by every PatchProxy.proxy call below; when the proxy reports the call as supported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mImgClose;
    private View mBtnSubmit;
    private View mInputContainer;
    private EditText mInputEditText;
    private TextView mTvEditTextCount;
    private View mTvReportTips;
    /**
     * Reason list passed in by the caller; initTagView appends the "other" entry to this same list
     * object, so the caller's list gains one element.
     */
    private List<String> mTagList;
    private RadioTagView mTagView;
    private OnSubmitReportListener mReportListener;

    /**
     * Window and view setup both happen at construction, so the dialog can be shown right after it
     * is created.
     */
    public LiveReportDialog(Activity context, List<String> tagList, OnSubmitReportListener reportListener) {
        super(context, R.style.BottomDialog);
        mTagList = tagList;
        mReportListener = reportListener;
        initWindow();
        initView();
    }

    private void initWindow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15343, new Class[0],
                void.class).isSupported) {
            return;
        }

        // getWindow can return null; then only cancel-on-outside-touch is applied.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(com.ke.libcore.R.style.BottomDialog_Animation);
            // Clearing the decor view padding together with the MATCH_PARENT width lets the bottom
            // sheet span the full screen width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
    }

    private void initView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15344, new Class[0],
                void.class).isSupported) {
            return;
        }

        // Inflated with no parent; setContentView at the end attaches it once the buttons, input
        // and tags are wired.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_detial_report_dialog, null);
        mImgClose = view.findViewById(R.id.img_close);
        mImgClose.setOnClickListener(this);
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mTvReportTips = view.findViewById(R.id.tv_report_tips);

        initInputEditText(view);
        initTagView(view);

        setContentView(view);
    }

    private void initInputEditText(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 15345, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        mInputEditText = rootView.findViewById(R.id.et_input);
        mTvEditTextCount = rootView.findViewById(R.id.tv_input_count);
        mInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 15349,
                            new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }

                // Rebuilds the counter on every edit, e.g. 12 characters give "12/25".
                StringBuilder sb = new StringBuilder();
                int len = s.length();
                sb.append(len).append("/").append(MAX_INPUT_LENGTH);
                mTvEditTextCount.setText(sb.toString());

                // Text only affects the button while the last tag is selected; with any other tag
                // the typed text is ignored here. getChildCount() - 1 is the position of the
                // "other" tag appended in initTagView, assuming one child per tag.
                if (mTagView.getSelectPos() == mTagView.getChildCount() - 1) {
                    if (s.length() > 0) {
                        mBtnSubmit.setEnabled(true);
                    } else {
                        mBtnSubmit.setEnabled(false);
                    }
                }
            }
        });

        mInputContainer = rootView.findViewById(R.id.rl_input);
        mInputContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15350,
                            new Class[]{View.class}, void.class).isSupported) {
                    return;
                }

                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // Tapping anywhere in the input area focuses the field, shows its cursor and asks
                // for the soft keyboard with SHOW_IMPLICIT; the keyboard request is skipped if the
                // service is unavailable.
                mInputEditText.requestFocus();
                mInputEditText.setCursorVisible(true);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mInputEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    private void initTagView(View rootView) {

        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 15346, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }

        // With a null or empty reason list the tag view is never bound and mTagView stays null.
        if (mTagList == null || mTagList.isEmpty())
            return;

        // The localized "other" label goes last, so its position equals the tag count minus one,
        // the value the selection listener and the text watcher compare against.
        mTagList.add(getContext().getResources().getString(R.string.live_detail_report_tag_other));

        mTagView = rootView.findViewById(R.id.tag_evaluate);
        mTagView.bindData(mTagList);
        mTagView.setOnSelectChangeListener((tag, pos) -> {

            if (PatchProxy.proxy(new Object[]{tag, pos}, this, changeQuickRedirect, false, 15348,
                        new Class[]{String.class, int.class}, void.class).isSupported) {
                return;
            }

            // An empty tag disables submit, the "other" tag enables it only if text is already
            // typed, and any other tag enables it. Example: with tags A, B and "other", selecting
            // position 2 with no text keeps submit disabled until the user types. The tips view is
            // shown only for "other".
            boolean otherTag = pos == mTagView.getChildCount() - 1;
            if (TextUtils.isEmpty(tag)) {
                mBtnSubmit.setEnabled(false);
            } else if (otherTag) {
                if (TextUtils.isEmpty(mInputEditText.getText())) {
                    mBtnSubmit.setEnabled(false);
                } else {
                    mBtnSubmit.setEnabled(true);
                }
            } else {
                mBtnSubmit.setEnabled(true);
            }

            mTvReportTips.setVisibility(otherTag ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15347, new Class[]{View.class},
                    void.class).isSupported) {
            return;
        }

        // Handling stops here when the analytics bridge returns 1, before close or submit are
        // acted on.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }

        // Close dismisses the dialog. Submit passes the selected tag and the raw text, which may
        // be empty for a normal tag, to the listener without dismissing, so the dialog stays open
        // until something else closes it.
        if (v.getId() == R.id.img_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_submit && mReportListener != null) {
            String selectTag = mTagView.getSelectTag();
            String content = mInputEditText.getText().toString();
            mReportListener.submitReport(selectTag, content);
        }
    }

    /**
     * Receives the selected tag as reason and the typed text as otherReason.
     */
    public interface OnSubmitReportListener {
        void submitReport(String reason, String otherReason);
    }
}
