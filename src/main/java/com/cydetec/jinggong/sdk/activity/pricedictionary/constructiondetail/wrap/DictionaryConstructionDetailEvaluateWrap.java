/*
 * Binds one list item that asks the user to rate as satisfied or unsatisfied, then reveals a
 * reason title, tag picker, free-text box and submit button, and posts the choice to the
 * evaluateSubmit endpoint. bindViewHolder fills the card and stores view references in fields,
 * which the click handlers, changeButtonSelect, updateDetailData, expandEvaluateDetail and submit
 * then share. The fields result and isExpand carry the user's choice and the expanded state across
 * rebinds of the same instance. submit reads describeEditText and tagView, so it depends on
 * bindViewHolder having run first. A successful server reply is reported through OnSubmitListener.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.wrap;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bk.dynamic.util.JsonUtil2;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.widget.ElectiveTagView;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.bean.CommonEvaluateBean;
import com.ke.libcore.base.support.net.bean.frame.EvaluateBean;
import com.ke.libcore.base.support.net.bean.frame.EvaluateResponseBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：字典施工详情页评价
 *
 */
public class DictionaryConstructionDetailEvaluateWrap extends RecyBaseViewObtion<CommonEvaluateBean, BaseViewHolder> {
    public static final int REQUEST_CODE = 13107;
    private String h5Schema;
    /**
     * Upper bound on description length; the counter shows it as "n/300" and the watcher trims
     * input that goes past it.
     */
    private final int maxLength = 300;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Text sequence captured in beforeTextChanged and checked against maxLength in
     * afterTextChanged.
     */
    private CharSequence temp;
    /**
     * 评价详情是否展开, 默认折叠
     */
    private boolean isExpand = false;
    /**
     * Chosen rating: 0 means nothing chosen, 1 satisfied, 2 unsatisfied. It is sent as the rating
     * value and picks the icons on rebind.
     */
    private int result;

    /**
     * 评价目标类型
     */
    private String type;
    /**
     * 评价目标唯一id
     */
    private String schema;

    /**
     * 埋点
     */
    private String uiCode;

    /**
     * References from the most recent bind; they stay null until bindViewHolder runs, which is why
     * expandEvaluateDetail null-checks them.
     */
    private View submitButton;
    private View describeView;
    private EditText describeEditText;

    private OnSubmitListener submitListener;
    private ElectiveTagView tagView;
    private TextView reasonTitle;

    private ImageView satisfiedIcon, unsatisfiedIcon;

    /**
     * type and schema identify what is rated and are sent with every submission; uiCode is
     * attached to each click event posted here.
     */
    public DictionaryConstructionDetailEvaluateWrap(String type, String schema, String uiCode) {
        this.type = type;
        this.schema = schema;
        this.uiCode = uiCode;
    }

    public void setOnSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * When non-empty, it is placed under the "schema" key of the extra JSON sent with the
     * submission.
     */
    public void setH5Schema(String h5Schema) {
        this.h5Schema = h5Schema;
    }

    /**
     * Replaces the target id used by the next submit call.
     */
    public void setSchema(String schema) {
        this.schema = schema;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder helper, final CommonEvaluateBean data, int position) {
        // positive and negative are dereferenced below without null checks, so both must be
        // present in the bound data.
        EvaluateBean.Evaluate evaluate = data.evaluateBean.evaluate;

        if (!TextUtils.isEmpty(evaluate.title)) {
            helper.setText(R.id.tv_evaluate_title, evaluate.title);
        }

        if (!TextUtils.isEmpty(evaluate.positive.name)) {
            helper.setText(R.id.tv_satisfied, evaluate.positive.name);
        }

        if (!TextUtils.isEmpty(evaluate.negative.name)) {
            helper.setText(R.id.tv_unsatisfied, evaluate.negative.name);
        }

        unsatisfiedIcon = helper.getView(R.id.img_unsatisfied);
        satisfiedIcon = helper.getView(R.id.img_satisfied);

        // Icons follow result, so a rebind after a choice keeps the highlight. For example, result
        // 2 loads the positive unselected icon and the negative selected icon.
        if (result == 1) {
            if (!TextUtils.isEmpty(evaluate.positive.selectedIcon)) {
                LJImageLoader.with(context).url(evaluate.positive.selectedIcon).into(satisfiedIcon);
            }
            if (!TextUtils.isEmpty(evaluate.negative.unselectedIcon)) {
                LJImageLoader.with(context).url(evaluate.negative.unselectedIcon).into(unsatisfiedIcon);
            }
        } else if (result == 2) {
            if (!TextUtils.isEmpty(evaluate.positive.unselectedIcon)) {
                LJImageLoader.with(context).url(evaluate.positive.unselectedIcon).into(satisfiedIcon);
            }
            if (!TextUtils.isEmpty(evaluate.negative.selectedIcon)) {
                LJImageLoader.with(context).url(evaluate.negative.selectedIcon).into(unsatisfiedIcon);
            }
        } else {
            if (!TextUtils.isEmpty(evaluate.positive.unselectedIcon)) {
                LJImageLoader.with(context).url(evaluate.positive.unselectedIcon).into(satisfiedIcon);
            }
            if (!TextUtils.isEmpty(evaluate.negative.unselectedIcon)) {
                LJImageLoader.with(context).url(evaluate.negative.unselectedIcon).into(unsatisfiedIcon);
            }
        }

        tagView = helper.getView(R.id.tag_evaluate);
        reasonTitle = helper.getView(R.id.tv_evaluate_reason_title);
        describeView = helper.getView(R.id.rl_evaluate_describe);

        // Both option handlers share one flow: consume the click for analytics, require login,
        // then restyle, fill the details and record result.
        helper.getView(R.id.ll_satisfied).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click is treated as consumed and
                // nothing else runs.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // A logged-out user is sent to login, and neither result nor the view changes.
                if (!LoginManager.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromImTab", false);
                    LoginManager.getInstance().startLogin(v.getContext());
                } else {
                    new ModuleClickEvent("40089").uicode(uiCode).post();
                    // On the first choice, changeButtonSelect also expands the detail section. The
                    // reason, tags and hint then come from the chosen option, and result is set
                    // last.
                    changeButtonSelect(helper, true, data);
                    if (evaluate.positive != null){
                        updateDetailData(helper, evaluate.positive);
                    }
                    result = 1;
                }
            }
        });

        helper.getView(R.id.ll_unsatisfied).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                if (!LoginManager.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromImTab", false);
                    LoginManager.getInstance().startLogin(v.getContext());
                } else {
                    // Uses the same event code as the satisfied option; only the restyle direction
                    // and result value differ.
                    new ModuleClickEvent("40089").uicode(uiCode).post();
                    changeButtonSelect(helper, false, data);
                    if (evaluate.negative != null){
                        updateDetailData(helper, evaluate.negative);
                    }
                    result = 2;
                }
            }
        });

        // Tapping anywhere on the description area focuses the field and asks for the keyboard.
        // The field is read when the tap happens, so it is always the one assigned further down in
        // this bind.
        describeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                describeEditText.requestFocus(); //edittext得到焦点
                describeEditText.setCursorVisible(true); //可以将光标显示出来
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null){
                    inputMethodManager.showSoftInput(describeEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        describeEditText = helper.getView(R.id.et_evaluate_describe);
        final TextView textCount = helper.getView(R.id.tv_evaluate_describe_text_count);
        // The current watcher is kept as a view tag so that a recycled holder drops the previous
        // watcher before adding a new one. Without this, watchers would pile up and each edit
        // would run the counter and trim logic several times.
        Object oldWatcher = describeEditText.getTag(R.id.et_evaluate_describe);
        if (oldWatcher instanceof TextWatcher) {
            describeEditText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher describeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                // The counter is refreshed on every change, including the re-entry caused by
                // setText below, so after a trim it ends at "300/300".
                textCount.setText(number + "/" + maxLength);
                /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
                selectionStart = describeEditText.getSelectionStart();
                selectionEnd = describeEditText.getSelectionEnd();
                // Removes the character just before the cursor once the length passes maxLength.
                // For example, typing one character at index 150 of a 300-char text gives length
                // 301 and cursor 151; delete(150,151) removes it, the text is set back, and the
                // cursor returns to 151. The setText call fires this watcher again, but the length
                // is now 300, so nothing more is deleted.
                if (temp.length() > maxLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    describeEditText.setText(s);
                    describeEditText.setSelection(tempSelection);
                }
            }
        };
        describeEditText.addTextChangedListener(describeWatcher);
        describeEditText.setTag(R.id.et_evaluate_describe, describeWatcher);

        submitButton = helper.getView(R.id.btn_evaluate_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Posts the submit click event before the request is sent.
                new ModuleClickEvent("40090").uicode(uiCode).post();
                submit(v);
            }
        });
    }

    /**
     * Highlights the chosen option's background, icon and bold label, and resets the other option.
     * The detail section is expanded only on the first call, tracked by isExpand.
     */
    private void changeButtonSelect(BaseViewHolder helper, boolean isSatisfied, CommonEvaluateBean entity) {
        if (!isExpand) {
            expandEvaluateDetail(true);
            isExpand = true;
        }

        if (isSatisfied) {
            helper.setBackgroundRes(R.id.ll_satisfied, R.drawable.btn_evaluate_select_bg);
            helper.setBackgroundRes(R.id.ll_unsatisfied, R.drawable.btn_common_evaluate_unselect_bg);

            // Unlike bindViewHolder, this loads icon URLs without checking them for empty values.
            LJImageLoader.with(context).url(entity.evaluateBean.evaluate.positive.selectedIcon).into(satisfiedIcon);
            LJImageLoader.with(context).url(entity.evaluateBean.evaluate.negative.unselectedIcon).into(unsatisfiedIcon);

            ((TextView) helper.getView(R.id.tv_satisfied)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            ((TextView) helper.getView(R.id.tv_unsatisfied)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        } else {
            helper.setBackgroundRes(R.id.ll_satisfied, R.drawable.btn_common_evaluate_unselect_bg);
            helper.setBackgroundRes(R.id.ll_unsatisfied, R.drawable.btn_evaluate_select_bg);

            LJImageLoader.with(context).url(entity.evaluateBean.evaluate.positive.unselectedIcon).into(satisfiedIcon);
            LJImageLoader.with(context).url(entity.evaluateBean.evaluate.negative.selectedIcon).into(unsatisfiedIcon);

            // Local drawables are also set directly on both icons in the unsatisfied branch,
            // alongside the URL loads above.
            helper.setImageResource(R.id.img_unsatisfied, R.drawable.icon_unsatisfied_select);
            helper.setImageResource(R.id.img_satisfied, R.drawable.icon_satisfied_unselect);

            ((TextView) helper.getView(R.id.tv_satisfied)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            ((TextView) helper.getView(R.id.tv_unsatisfied)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
    }

    /**
     * Only non-empty values overwrite the views. If the newly chosen option has no reason, tags or
     * default text, the previous option's values stay on screen.
     */
    private void updateDetailData(BaseViewHolder helper, EvaluateBean.EvaluateDetailBean detailBean) {
        if (!TextUtils.isEmpty(detailBean.reason)) {
            reasonTitle.setText(detailBean.reason);
        }

        if (detailBean.tags != null && !detailBean.tags.isEmpty()) {
            tagView.bindData(detailBean.tags);
        }

        if (!TextUtils.isEmpty(detailBean.defaultText)) {
            EditText editText = helper.getView(R.id.et_evaluate_describe);
            editText.setHint(detailBean.defaultText);
        }
    }

    /**
     * 打开或折叠评价详情
     */
    public void expandEvaluateDetail(boolean expand) {
        // Toggles the reason title, tag view, description area and submit button together and
        // keeps isExpand in step. It can be called before any bind, when the views are still null.
        if (expand) {
            if (reasonTitle != null) {
                reasonTitle.setVisibility(View.VISIBLE);
            }

            if (tagView != null) {
                tagView.setVisibility(View.VISIBLE);
            }

            if (describeView != null) {
                describeView.setVisibility(View.VISIBLE);
            }

            if (submitButton != null) {
                submitButton.setVisibility(View.VISIBLE);
            }

            isExpand = true;
        } else {
            if (reasonTitle != null) {
                reasonTitle.setVisibility(View.GONE);
            }

            if (tagView != null) {
                tagView.setVisibility(View.GONE);
            }

            if (describeView != null) {
                describeView.setVisibility(View.GONE);
            }

            if (submitButton != null) {
                submitButton.setVisibility(View.GONE);
            }
            isExpand = false;
        }
    }

    /**
     * Sends type, schema, result, the selected tags as JSON, the description text and the extra
     * JSON. A null Editable is sent as an empty string.
     */
    private void submit(final View view) {
        Editable editable = describeEditText.getText();
        String text = (editable == null ? "" : editable.toString());
        String tagString = JsonUtil2.toJson(tagView.getSelectTags());
        String extraData = getContextJsonString();
        RetrofitFactory.createRetrofitService(JingGongApiService.class).evaluateSubmit(type, schema, result, tagString, text, extraData)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EvaluateResponseBean>>() {
                    @Override
                    public void onResponse(final BaseResultDataInfo<EvaluateResponseBean> response,
                                           final Throwable throwable, final LinkCall call) {
                        super.onResponse(response, throwable, call);
                        // Both a missing response and a reply that is not fully successful show
                        // the same retry toast.
                        if (response == null) {
                            ToastUtil2.toast("提交失败，请您重新提交");
                        } else {
                            // Success requires all three checks: the response reports success,
                            // data is present, and data.result is true.
                            if (response.isSuccess() && response.data != null && response.data.result) {
                                // The thanks toast, keyboard hiding and success callback all
                                // happen only when a listener is set; otherwise a successful
                                // submit shows nothing.
                                if (submitListener != null) {
                                    ToastUtil2.toast("感谢您的反馈");
                                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (inputMethodManager != null) {
                                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }
                                    submitListener.onSubmitSuccess();
                                }
                            } else {
                                ToastUtil2.toast("提交失败，请您重新提交");
                            }
                        }
                    }
                });
    }

    /**
     * Callback for a submission the server accepted.
     */
    public interface OnSubmitListener {
        void onSubmitSuccess();
    }

    /**
     * Builds the extra-data JSON; it is "{}" when h5Schema is empty or unset.
     */
    private String getContextJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(h5Schema)) {
                jsonObject.put("schema", h5Schema);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public int layout() {
        // Layout inflated for this item; the ids used in bindViewHolder come from it.
        return R.layout.layout_dictionary_contruction_detail_evaluate_wrap;
    }
}
