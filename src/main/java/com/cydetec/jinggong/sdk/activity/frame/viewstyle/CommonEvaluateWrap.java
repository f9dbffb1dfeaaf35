/*
 * Renders a satisfied/unsatisfied evaluation card inside a recycler list and sends the chosen
 * rating to the server. bindViewHolder fills titles and icons from the bean, stores the card's
 * child views in fields, and wires the clicks. A rating click requires login, posts a click event,
 * expands the hidden detail section, restyles both buttons, fills reason, tags and hint from the
 * chosen side, and records the rating in result. The submit button then sends type, schema,
 * result, the selected tags, the typed text and a JSON context built from h5Schema. The view
 * fields always hold the views of the card bound most recently.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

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

import org.json.JSONException;
import org.json.JSONObject;

public class CommonEvaluateWrap extends RecyBaseViewObtion<CommonEvaluateBean, BaseViewHolder> {

    private String type;
    private String schema;
    public static final int REQUEST_CODE = 13107;

    /**
     * Whether the detail section is shown; set on the first rating click so later clicks skip
     * expanding again, and kept in step by expandEvaluateDetail.
     */
    private boolean isExpand = false;

    private ElectiveTagView tagView;
    private TextView reasonTitle;
    private EditText describeEditText;
    private View describeView;
    private View submitButton;
    /**
     * Sequence captured in beforeTextChanged; afterTextChanged compares its length with maxLength
     * to decide whether to trim.
     */
    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Character limit for the description; also used as the counter's denominator, e.g. "42/300".
     */
    private final int maxLength = 300;
    private OnSubmitListener submitListener;
    /**
     * Optional page schema that is wrapped into the JSON context on submit; when null or empty the
     * context is "{}".
     */
    private String h5Schema;
    /**
     * Chosen rating: 0 until a button is clicked, 1 for satisfied, 2 for unsatisfied; sent
     * unchanged in the submit request and read on rebind to pick which icon shows as selected.
     */
    private int result;
    private ImageView unsatisfiedIcon;
    private ImageView satisfiedIcon;

    private String uiCode;

    /**
     * type and schema are passed unchanged as the first two request parameters, and uiCode tags
     * every click event this card posts.
     */
    public CommonEvaluateWrap(String type, String schema, String uiCode) {
        this.type = type;
        this.schema = schema;
        this.uiCode = uiCode;
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.submitListener = onSubmitListener;
    }

    public void setH5Schema(String h5Schema) {
        this.h5Schema = h5Schema;
    }

    @Override
    public int layout() {
        return R.layout.common_evaluate_wrap;
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, final CommonEvaluateBean bean, int position) {
        // Precondition: evaluate and both its positive and negative entries must be non-null,
        // because their fields are read directly below.
        EvaluateBean.Evaluate evaluate = bean.evaluateBean.evaluate;

        // Each text is only overwritten when non-empty, so an empty value leaves whatever the
        // layout or an earlier bind put there.
        if (!TextUtils.isEmpty(evaluate.title)) {
            holder.setText(R.id.tv_evaluate_title, evaluate.title);
        }

        if (!TextUtils.isEmpty(evaluate.positive.name)) {
            holder.setText(R.id.tv_satisfied, evaluate.positive.name);
        }

        if (!TextUtils.isEmpty(evaluate.negative.name)) {
            holder.setText(R.id.tv_unsatisfied, evaluate.negative.name);
        }
        unsatisfiedIcon = holder.getView(R.id.img_unsatisfied);
        satisfiedIcon = holder.getView(R.id.img_satisfied);

        // Restores the icons from result so that a rebind after scrolling keeps the choice: 1
        // shows positive selected and negative unselected, 2 the reverse, and any other value,
        // including the initial 0, shows both unselected.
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

        // These fields are replaced on every bind and are what changeButtonSelect,
        // updateDetailData, expandEvaluateDetail and submit act on.
        tagView = (ElectiveTagView) holder.getView(R.id.tag_evaluate);
        reasonTitle = (TextView) holder.getView(R.id.tv_evaluate_reason_title);

        describeView = holder.getView(R.id.rl_evaluate_describe);

        holder.getView(R.id.ll_satisfied).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without login the click only opens the login flow and returns, so no event is
                // posted, no style changes and no rating is recorded.
                if (!LoginManager.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromImTab", false);
                    LoginManager.getInstance().startLogin(v.getContext());
                    return;
                }
                new ModuleClickEvent("40089")
                        .uicode(uiCode)
                        .post();
                // The card is restyled and filled before result is changed; result is set last, so
                // it only becomes 1 after a logged-in click.
                changeButtonSelect(holder, true, bean);
                if (evaluate.positive != null) {
                    updateDetailData(holder, evaluate.positive);
                }
                result = 1;
            }
        });

        holder.getView(R.id.ll_unsatisfied).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromImTab", false);
                    LoginManager.getInstance().startLogin(v.getContext());
                    return;
                }
                new ModuleClickEvent("40089")
                        .uicode(uiCode)
                        .post();
                changeButtonSelect(holder, false, bean);
                if (evaluate.negative != null) {
                    updateDetailData(holder, evaluate.negative);
                }
                result = 2;
            }
        });

        describeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                describeEditText.requestFocus();
                describeEditText.setCursorVisible(true); // 光标可见

                // Shows the keyboard for the description field when its surrounding area is
                // tapped; describeEditText is assigned further down in this bind, before any click
                // can run.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(describeEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        describeEditText = holder.getView(R.id.et_evaluate_describe);
        final TextView textCount = holder.getView(R.id.tv_evaluate_describe_text_count);
        // The watcher is kept as a view tag so that, when a recycled view is bound again, the
        // previous watcher is removed first; otherwise each bind would add another one and
        // counting and trimming would run several times per keystroke.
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
                // 监听事件中，我们可以在输入字符后，TextView显示当前字符数量
                int number = s.length();
                // The counter shows length over limit, e.g. "120/300". When the captured sequence
                // is longer than maxLength, the character just before the cursor is deleted: with
                // the cursor at the end of 301 characters, selectionStart and selectionEnd are
                // both 301, so delete(300, 301) removes the last typed character, and the text is
                // then written back into the field.
                textCount.setText(number + "/" + maxLength);
                //光标开始位置
                selectionStart = describeEditText.getSelectionStart();
                //光标结束位置
                selectionEnd = describeEditText.getSelectionEnd();
                //若输入字符超过指定数值
                if (temp.length() > maxLength) {
                    //删除多余输入字符
                    s.delete(selectionStart - 1, selectionEnd);
                    //获取光标的位置
                    int tempSelection = selectionStart;
                    //设置输入框内容
                    describeEditText.setText(s);
                    //设置光标位置
                    describeEditText.setSelection(tempSelection);
                }
            }
        };
        describeEditText.addTextChangedListener(describeWatcher);
        describeEditText.setTag(R.id.et_evaluate_describe, describeWatcher);

        submitButton = holder.getView(R.id.btn_evaluate_submit);
        // The submit click event is posted before the request is sent, so it is recorded even when
        // the request fails.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ModuleClickEvent("40090")
                        .uicode(uiCode)
                        .post();
                submit(v);
            }
        });
    }

    /**
     * Expands the detail section on the first rating only. It then gives the chosen side
     * (satisfied when result is true) the select background, its selected icon URL and a bold
     * label, and gives the other side the unselect background, its unselected icon and normal
     * weight.
     */
    private void changeButtonSelect(BaseViewHolder holder, boolean result, CommonEvaluateBean bean) {
        if (!isExpand) {
            expandEvaluateDetail(true);
            isExpand = true;
        }

        if (result) {
            holder.setBackgroundRes(R.id.ll_satisfied, R.drawable.btn_evaluate_select_bg);
            holder.setBackgroundRes(R.id.ll_unsatisfied, R.drawable.btn_common_evaluate_unselect_bg);
            LJImageLoader.with(context).url(bean.evaluateBean.evaluate.positive.selectedIcon).into(satisfiedIcon);
            LJImageLoader.with(context).url(bean.evaluateBean.evaluate.negative.unselectedIcon).into(unsatisfiedIcon);
            ((TextView) holder.getView(R.id.tv_satisfied)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            ((TextView) holder.getView(R.id.tv_unsatisfied)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        } else {
            holder.setBackgroundRes(R.id.ll_satisfied, R.drawable.btn_common_evaluate_unselect_bg);
            holder.setBackgroundRes(R.id.ll_unsatisfied, R.drawable.btn_evaluate_select_bg);
            LJImageLoader.with(context).url(bean.evaluateBean.evaluate.positive.unselectedIcon).into(satisfiedIcon);
            LJImageLoader.with(context).url(bean.evaluateBean.evaluate.negative.selectedIcon).into(unsatisfiedIcon);
            holder.setImageResource(R.id.img_unsatisfied, R.drawable.icon_unsatisfied_select);
            holder.setImageResource(R.id.img_satisfied, R.drawable.icon_satisfied_unselect);
            ((TextView) holder.getView(R.id.tv_satisfied)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            ((TextView) holder.getView(R.id.tv_unsatisfied)).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
    }

    /**
     * Fills the detail section from the chosen side. An empty reason, a null or empty tag list, or
     * an empty default text leaves the previous value, so after switching sides any field the new
     * side lacks still shows the other side's data.
     */
    private void updateDetailData(BaseViewHolder holder, EvaluateBean.EvaluateDetailBean detailBean) {
        if (!TextUtils.isEmpty(detailBean.reason)) {
            reasonTitle.setText(detailBean.reason);
        }

        if (detailBean.tags != null && !detailBean.tags.isEmpty()) {
            tagView.bindData(detailBean.tags);
        }

        if (!TextUtils.isEmpty(detailBean.defaultText)) {
            ((EditText) holder.getView(R.id.et_evaluate_describe)).setHint(detailBean.defaultText);
        }
    }

    /**
     * Shows or hides the reason title, tags, description area and submit button. Each view is
     * null-checked because these fields stay null until the first bind, and isExpand is updated so
     * changeButtonSelect knows whether it still has to expand.
     */
    public void expandEvaluateDetail(boolean expand) {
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
     * Collects the typed text (an empty string when there is none), the selected tags as JSON and
     * the context JSON, then enqueues the request with the current result. A null response, or any
     * response not reporting success with a true data.result, shows the retry toast.
     */
    private void submit(final View view) {
        Editable descFeel = describeEditText.getText();
        String content = descFeel == null ? "" : descFeel.toString();
        String tagsJson = JsonUtil2.toJson(tagView.getSelectTags());

        String schemaString = getContextJsonString();

        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .evaluateSubmit(type, schema, result, tagsJson, content, schemaString).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EvaluateResponseBean>>() {

                    @Override
                    public void onResponse(BaseResultDataInfo<EvaluateResponseBean> info, Throwable error, LinkCall request) {
                        super.onResponse(info, error, request);
                        if (info == null) {
                            ToastUtil2.toast("提交失败，请您重新提交");
                            return;
                        }

                        // The thank-you toast, hiding the keyboard and the callback all run only
                        // when a listener is set; without one, a successful submit gives no
                        // feedback.
                        if (info.isSuccess() && info.data != null && info.data.result) {
                            if (submitListener != null) {
                                ToastUtil2.toast("感谢您的反馈");
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                                submitListener.onSubmitSuccess();
                            }
                        } else {
                            ToastUtil2.toast("提交失败，请您重新提交");
                        }
                    }
                });
    }

    /**
     * Builds the context object, e.g. {"schema":"<h5Schema>"} when h5Schema is set, or "{}" when
     * it is null or empty.
     */
    private String getContextJsonString() {
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(h5Schema)) {
                object.put("schema", h5Schema);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Callback for the host, invoked after the server confirms the evaluation with a true result.
     */
    public interface OnSubmitListener {
        void onSubmitSuccess();
    }
}
