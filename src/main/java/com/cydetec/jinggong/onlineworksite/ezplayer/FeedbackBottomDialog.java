/*
 * Shows a bottom-sheet dialog where the user picks feedback tags and/or types up to 100
 * characters, then posts both to the feedback submit endpoint. initView builds the views and a
 * single reusable Dialog, and initListener wires them, so both run once from the constructor. The
 * caller then calls setData to fill texts and tags, and show to open the dialog. The submit button
 * is enabled only while at least one tag is selected or the text box is non-empty. Closing,
 * cancelling or a successful submit clears the typed text, so the next show starts empty.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ke.libcore.base.support.widget.ElectiveTagView;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.onlineworksite.R;
import com.cydetec.jinggong.onlineworksite.net.bean.EzFeedbackBean;
import com.cydetec.jinggong.onlineworksite.net.bean.EzFeedbackSubmitBean;
import com.cydetec.jinggong.onlineworksite.net.service.SiteApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.analytics.internal.util.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 监控评价弹窗
 */
public class FeedbackBottomDialog implements View.OnClickListener {

    /**
     * Read by every PatchProxy.proxy guard in this class; when a guard reports the call as
     * supported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //事件埋点的ucode
    public static final String CAMERALIVE_UICODE = "home/newhome/cameralive";

    private ImageView imgClose;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ElectiveTagView electiveTagView;
    private EditText etEvaluateDescribe;
    private TextView tvEvaluateDescribeTextCount;
    private Button btnSubmit;
    private TextView tvAttentionDesc;
    private Button btnCustomerService;

    /**
     * Used both as the limit for trimming input and as the denominator of the counter label, e.g.
     * "37/100".
     */
    private final int maxLength = 100;
    private CharSequence temp;//监听前的文本
    private int selectionStart;//光标开始位置
    private int selectionEnd;//光标结束位置
    private View describeView;

    private Dialog dialog;
    /**
     * Any Context may be passed, but show and dismiss only act on the dialog when it is an
     * Activity.
     */
    private Context activity;
    /**
     * This field and the two around it are used only as tags on the submit click event, where null
     * is sent as "".
     */
    private String projectOrderId;
    private String projectOrderState;
    private String cameraState;

    /**
     * initView must run before initListener, because the listeners are attached to the views that
     * initView looks up.
     */
    public FeedbackBottomDialog(Context activity, String cameraState, String projectOrderId, String projectOrderState) {
        this.activity = activity;
        this.cameraState = cameraState;
        this.projectOrderId = projectOrderId;
        this.projectOrderState = projectOrderState;
        initView();
        initListener();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is inflated with no parent, so the dialog's width and height come from the
        // window attributes and the explicit params set at the end of this method.
        View view = LayoutInflater.from(activity).inflate(R.layout.ezplayer_feedback_bottom_dialog, null);
        ConstraintLayout cl_layout_bg = view.findViewById(R.id.cl_layout_bg);
        imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);
        tvTitle = view.findViewById(R.id.tv_title);
        tvSubTitle = view.findViewById(R.id.tv_subTitle);

        electiveTagView = view.findViewById(R.id.tag_evaluate);
        etEvaluateDescribe = view.findViewById(R.id.et_evaluate_describe);
        tvEvaluateDescribeTextCount = view.findViewById(R.id.tv_evaluate_describe_text_count);
        btnSubmit = view.findViewById(R.id.btn_evaluate_submit);
        btnSubmit.setOnClickListener(this);
        tvAttentionDesc = view.findViewById(R.id.tv_attention_desc);
        btnCustomerService = view.findViewById(R.id.btn_customer_service);
        describeView = view.findViewById(R.id.rl_evaluate_describe);

        // Created once and reused for every show and dismiss pair.
        dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setCanceledOnTouchOutside(true);
        // Cancelling by an outside touch or Back clears the typed text, the same as dismiss().
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 14021, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (etEvaluateDescribe != null) {
                    etEvaluateDescribe.setText("");
                }
            }
        });
        dialog.setContentView(view);
        // Anchors the window to the bottom edge at full width with zero decor padding, so the
        // sheet spans the screen.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(com.ke.libcore.R.style.BottomDialog_Animation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        cl_layout_bg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        electiveTagView.setOnSelectChangeListener(new ElectiveTagView.OnSelectChangeListener() {
            @Override
            public void onSelectChange(List<String> selectedList) {
                if (PatchProxy.proxy(new Object[]{selectedList}, this, changeQuickRedirect, false, 14022, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                //有选中的标签即可点击提交
                if (!selectedList.isEmpty()) {
                    btnSubmit.setEnabled(true);
                } else {
                    //有输入内容即可点击提交
                    if (TextUtils.isEmpty(etEvaluateDescribe.getText().toString())) {
                        btnSubmit.setEnabled(false);
                    }
                }
            }
        });

        // Tapping anywhere in the description area focuses the EditText, shows its cursor and asks
        // for the soft keyboard with SHOW_IMPLICIT.
        describeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14023, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                etEvaluateDescribe.requestFocus();
                etEvaluateDescribe.setCursorVisible(true);
                InputMethodManager imm = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.showSoftInput(etEvaluateDescribe,InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        etEvaluateDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 14024, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps a reference to the text for the length check in afterTextChanged.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 14025, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                int number = s.length();
                // Refreshes the counter on every change, including after a trim.
                tvEvaluateDescribeTextCount.setText(number + "/" + maxLength);
                selectionStart = etEvaluateDescribe.getSelectionStart();
                selectionEnd = etEvaluateDescribe.getSelectionEnd();
                // When the text exceeds 100 characters, the character just before the cursor is
                // removed, the text is reset and the cursor is restored. For example, typing a
                // 101st character with the cursor at 101 deletes range [100,101), which leaves 100
                // characters. A toast then reports the limit.
                if (temp.length() > maxLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    etEvaluateDescribe.setText(s);
                    etEvaluateDescribe.setSelection(tempSelection);//恢复光标位置
                    ToastUtil2.showRes(R.string.feedback_out_of_limit);
                }
                //有标签或者有输入内容即可点击提交
                if (s.length() > 0) {
                    btnSubmit.setEnabled(true);
                } else {
                    if (electiveTagView.getSelectTags().isEmpty()) {
                        btnSubmit.setEnabled(false);
                    }
                }
            }
        });
    }


    /**
     * A null bean leaves the dialog unchanged. Each text field replaces the layout's default only
     * when it is non-empty, and a non-null label list is bound even when it is empty.
     */
    public void setData(EzFeedbackBean feedbackBean) {
        if (PatchProxy.proxy(new Object[]{feedbackBean}, this, changeQuickRedirect, false, 14015, new Class[]{EzFeedbackBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (feedbackBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(feedbackBean.title)) {
            tvTitle.setText(feedbackBean.title);
        }
        if (!TextUtils.isEmpty(feedbackBean.subTitle)) {
            tvSubTitle.setText(feedbackBean.subTitle);
        }
        if (feedbackBean.label != null) {
            electiveTagView.bindData(feedbackBean.label);
        }
        if (!TextUtils.isEmpty(feedbackBean.customText)) {
            etEvaluateDescribe.setHint(feedbackBean.customText);
        }
        if (!TextUtils.isEmpty(feedbackBean.button)) {
            btnSubmit.setText(feedbackBean.button);
        }
        if (!TextUtils.isEmpty(feedbackBean.bottomText)) {
            tvAttentionDesc.setText(feedbackBean.bottomText);
        }
        if (!TextUtils.isEmpty(feedbackBean.complaintButtonText)) {
            btnCustomerService.setText(feedbackBean.complaintButtonText);
        }
        // The customer-service button only gets a click action when a schema is present. The
        // action opens that schema, then dismisses the dialog, which also clears the typed text.
        if (!TextUtils.isEmpty(feedbackBean.complaintSchema)) {
            btnCustomerService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14026, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(activity, feedbackBean.complaintSchema);
                    dismiss();
                }
            });
        }
    }


    /**
     * Shared handler for the close icon and the submit button, both registered in initView. It
     * does nothing when the analytics bridge returns 1.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14016, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
            return;
        }
        if (view.getId() == R.id.img_close) {
            //关闭弹窗
            dismiss();
        } else if (view.getId() == R.id.btn_evaluate_submit) {
            //提交
            new ClickEvent("44719").uicode(CAMERALIVE_UICODE).action()
                    .put("camera_state", cameraState != null ? cameraState : "")
                    .put("project_order_id", projectOrderId != null ? projectOrderId : "")
                    .put("project_order_state", projectOrderState != null ? projectOrderState : "")
                    .post();
            submit(view);
        }
    }

    /**
     * 提交
     */
    public void submit(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14017, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The selected tags are sent as a JSON array string ("" if the list is null) together with
        // the raw text. Either may be empty, since submit only needs one of them. The view
        // argument is used only for its window token when hiding the keyboard.
        List<String> tagList = electiveTagView.getSelectTags();
        String contentText = etEvaluateDescribe.getText().toString();
        RetrofitFactory.createRetrofitService(SiteApiService.class)
                .submitFeedback(
                        tagList != null ? GsonUtils.toJsonString(tagList) : "",
                        contentText != null ? contentText : ""
                ).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EzFeedbackSubmitBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<EzFeedbackSubmitBean> data, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{data, t, call}, this, changeQuickRedirect, false, 14027, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(data, t, call);
                // A null response gets a generic error toast, and the dialog stays open so the
                // user can retry.
                if (data == null) {
                    ToastUtil2.showRes(R.string.something_wrong);
                    return;
                }
                // Success requires both a successful wrapper and result == true in the payload.
                // The server's mes text is preferred over the default success string.
                if (data.isSuccess() && data.data != null && data.data.result) {
                    if (!TextUtils.isEmpty(data.data.mes)) {
                        ToastUtil2.showText(data.data.mes);
                    } else {
                        ToastUtil2.showRes(R.string.feedback_submit_success);
                    }
                    //隐藏虚拟键盘
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (null != imm) {
                        // Hides the keyboard using the submit button's window token before the
                        // dialog closes.
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    dismiss();
                } else {
                    // On failure the dialog stays open with its input kept. The server message is
                    // shown if present, otherwise the default failure text.
                    if (data.data != null && !TextUtils.isEmpty(data.data.mes)) {
                        ToastUtil2.showText(data.data.mes);
                    } else {
                        ToastUtil2.showRes(R.string.feedback_submit_failed);
                    }
                }
            }
        });
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each show starts with submit disabled and no focus, because dismiss has already cleared
        // the text. Tags that were left selected do not re-enable the button until the selection
        // changes.
        if (btnSubmit != null) {
            btnSubmit.setEnabled(false);
        }
        if (etEvaluateDescribe != null) {
            etEvaluateDescribe.clearFocus();
        }
        // Skips showing when the context is not an Activity or the Activity is finishing, so no
        // window is attached to a closing screen.
        if (activity != null && activity instanceof Activity && !((Activity) activity).isFinishing()) {
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The text is cleared even when the context is not an Activity, though the dialog is then
        // left open.
        if (etEvaluateDescribe != null) {
            etEvaluateDescribe.setText("");
        }
        if (activity != null && activity instanceof Activity) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14020, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reports false when no dialog exists.
        return dialog != null ? dialog.isShowing() : false;
    }

}
