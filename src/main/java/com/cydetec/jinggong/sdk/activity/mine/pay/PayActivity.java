/*
 * Shows a payment screen that pre-fills an amount, lets the user change it, optionally applies an
 * account balance, and then hands a RequestPayBean to PayHelper.startPay. It runs in one of two
 * modes: a single bill fund (ToBePaidFundListBean) or a merged payment (RequestPayBean). Both
 * launchers put the bean as JSON under the same extra key, and initIntent decodes it into one
 * class or the other according to the merge flag, so only one of the two bean fields is set.
 * Typing, tapping the balance checkbox and the first layout pass all funnel into
 * initAccountBalance, which rewrites the pay button label. On the pay tap the amount is checked
 * against the daily limit and then against the total before payment starts.
 */
package com.cydetec.jinggong.sdk.activity.mine.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.pay.RequestPayBean;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.KeyboardUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.bill.wrap.NewBillItemHelper;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillBean;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

@PageId("bill/zhifujine")
public class PayActivity extends BaseActivity {
    /**
     * Cap for a single online payment. It limits the first pre-filled amount, decides whether the
     * large-amount tip shows, sets the divisor for the suggested number of payments, and makes the
     * pay tap reject any larger input.
     */
    public final int MAX_PAY_AMOUNT = 50000;//限50000
    //当前类型 true：合单支付  false：普通支付
    private boolean mMergePay = false;
    /**
     * 普通支付实体
     */
    private BillBean.ToBePaidFundListBean mToBePaidBean;
    /**
     * 合单支付实体
     */
    private RequestPayBean requestPayBean;


    private PayPresenter mPayPresenter;
    private TextView mTvHints;
    //mInputAmount输入金额
    private EditText mInputAmount;
    private TextView mPayAllBtn;
    private TextView mToPayBtn;
    private View mAccountbalanceLayout;
    private View mAccountbalanceTips;
    private TextView mAccountbalanceAmount;
    private CheckBox mUseExtraBalanceCheckBox;
    private ImageView mIvClear;
    private TextView mTvModify;
    //支付金额较大提示语
    private View mPayTip;
    /**
     * Makes sure the balance checkbox is ticked by default only once, since ticking it re-enters
     * initAccountBalance through the checkbox listener.
     */
    private boolean mBalanceCheckInited = false;

    /**
     * Sends no merge flag, so initIntent falls back to false and decodes the JSON as
     * ToBePaidFundListBean.
     */
    public static void actionStartNormal(Context packageContext, BillBean.ToBePaidFundListBean toBePaidFundListBean) {
        Intent intent = new Intent();
        intent.setClass(packageContext, PayActivity.class);
        intent.putExtra("key_to_be_paid_bean", JsonUtils2.toJsonStr(toBePaidFundListBean));
        packageContext.startActivity(intent);
    }

    /**
     * The flag passed here decides which class initIntent decodes the JSON into, so it has to
     * match the bean that was serialized.
     */
    public static void actionStartMergePay(Context packageContext, RequestPayBean requestPayBean, boolean checkIsMergePay) {
        Intent intent = new Intent();
        intent.setClass(packageContext, PayActivity.class);
        intent.putExtra("key_to_be_paid_bean", JsonUtils2.toJsonStr(requestPayBean));
        intent.putExtra("key_is_merge_pay", checkIsMergePay);
        packageContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity);
        setStatusBarWhite(R.id.holderview);
        mPayPresenter = new PayPresenter();
        // The beans must be decoded before initView, because initView reads the total through
        // getToPayAmount to fill the field, hint text and tip.
        initIntent();
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        this.mMergePay = intent.getBooleanExtra("key_is_merge_pay", false);
        if (!mMergePay) {
            this.mToBePaidBean = JsonUtils2.getData(intent.getStringExtra("key_to_be_paid_bean"), BillBean.ToBePaidFundListBean.class);
        } else {
            this.requestPayBean = JsonUtils2.getData(intent.getStringExtra("key_to_be_paid_bean"), RequestPayBean.class);
        }
    }

    private void initView() {
        mInputAmount = findViewById(R.id.input_amount);
        mInputAmount.clearFocus();
        // The field stays read-only until the modify text is tapped.
        mInputAmount.setEnabled(false);
        mPayAllBtn = findViewById(R.id.pay_all_btn);
        mToPayBtn = findViewById(R.id.to_pay_btn);
        mIvClear = findViewById(R.id.iv_clear);
        mTvModify = findViewById(R.id.tv_modify);
        mIvClear.setOnClickListener(mOnClickListener);
        mTvModify.setOnClickListener(mOnClickListener);
        mPayAllBtn.setOnClickListener(mOnClickListener);
        mToPayBtn.setOnClickListener(mOnClickListener);
        // Runs before the text watcher is attached and before the balance views are looked up, so
        // this first setText does not trigger initAccountBalance on views that are still null;
        // that call is made explicitly further down.
        resetInputAmount(true);
        mAccountbalanceLayout = findViewById(R.id.layout_account_balance);
        mAccountbalanceTips = findViewById(R.id.imv_account_balance_tips_icon);
        mAccountbalanceTips.setOnClickListener(mOnClickListener);
        mAccountbalanceAmount = findViewById(R.id.account_balance_amount);
        mUseExtraBalanceCheckBox = findViewById(R.id.select_btn);
        mUseExtraBalanceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When the analytics bridge returns 1, the change is swallowed and the button
                // label is not recomputed.
                if (1 == AnalyticsEventsBridge.onCompoundButtonCheckedChange(compoundButton, b)) {
                    return;
                }
                initAccountBalance();
            }
        });
        mTvHints = findViewById(R.id.tv_hints);
        mTvHints.setText(getHintsString());
        mPayTip = findViewById(R.id.ll_tip);
        // Compares the full total, not the field, e.g. a total of 60000 shows the tip even though
        // the field is pre-filled with 50000.
        if (getToPayAmount() > MAX_PAY_AMOUNT) {
            mPayTip.setVisibility(View.VISIBLE);
        } else {
            mPayTip.setVisibility(View.GONE);
        }
        initAccountBalance();
        inputAmountAddChangeListener();
    }

    /**
     * Builds "fund name + label + ¥amount + four spaces + split-payment text + count + suffix" and
     * then colours and bolds two ranges found by offsets. In merge mode the fund name is empty, so
     * amountStart is just the label length.
     */
    private CharSequence getHintsString() {
        String fundName = getFundName();
        String toPayLabel = getResources().getString(R.string.to_pay_amount);
        String toPayAmount = " ¥" + NewBillItemHelper.parsePrice(getToPayAmount());
        String payTimes = getPayTimes();
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(fundName);
        spannableString.append(toPayLabel);
        spannableString.append(toPayAmount);
        spannableString.append("    您可能需要分");
        spannableString.append(payTimes);
        spannableString.append("支付");

        int amountStart = fundName.length() + toPayLabel.length();
        int amountEnd = amountStart + toPayAmount.length();
        // The 10 skips the literal appended after the amount: four spaces plus six characters. If
        // that literal changes, this offset must change with it.
        int timeStart = amountEnd + 10;
        int timeEnd = timeStart + payTimes.length();
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA5741")),
                amountStart,
                amountEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FA5741")),
                timeStart,
                timeEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                amountStart,
                amountEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                timeStart,
                timeEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Ceiling of total / MAX_PAY_AMOUNT. For example, 100000 gives "2次", 120000 has a remainder so
     * it gives 2 + 1 = "3次", and a total of 0 gives "0次".
     */
    private String getPayTimes() {
        String result;
        double toPayAmount = getToPayAmount();
        if (toPayAmount % MAX_PAY_AMOUNT == 0) {
            result = (int) (toPayAmount / MAX_PAY_AMOUNT) + "次";
        } else {
            result = (int) (toPayAmount / MAX_PAY_AMOUNT) + 1 + "次";
        }
        return result;
    }

    private void inputAmountAddChangeListener() {
        if (null == mInputAmount) return;
        // Attached last in initView so that the programmatic pre-fill does not fire it. After
        // that, every edit recomputes the pay label and swaps the pay-all button for the clear
        // icon.
        mInputAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initAccountBalance();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mPayAllBtn.setVisibility(View.VISIBLE);
                    mIvClear.setVisibility(View.GONE);
                } else {
                    mPayAllBtn.setVisibility(View.GONE);
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Runs only the block for the current mode, because in merge mode mToBePaidBean is null and in
     * normal mode the first check fails. Nothing changes when the balance is empty or not
     * positive. When the balance is used and covers the input, the label has no amount; otherwise
     * it shows the difference, e.g. balance 300 and input "1,000" give ¥700 via 1000 - 300.
     */
    private void initAccountBalance() {
        if (mMergePay) {
            if (requestPayBean != null && !TextUtils.isEmpty(requestPayBean.extraBalanceAmount)
                    && Double.parseDouble(requestPayBean.extraBalanceAmount) > 0) {
                mAccountbalanceLayout.setVisibility(View.VISIBLE);
                // The box is checked by default only on the first pass. When that changes its
                // state, the checkbox listener runs this method one more time.
                if (!mBalanceCheckInited) {
                    mBalanceCheckInited = true;
                    mUseExtraBalanceCheckBox.setChecked(true);
                }
                mAccountbalanceAmount.setText("¥" + NewBillItemHelper.parsePrice(requestPayBean.extraBalanceAmount));
                mPayAllBtn.setVisibility(View.INVISIBLE);
                // Stored on the intent bean on every pass, so the copy made at the pay tap carries
                // the current checkbox state. In normal mode the same flag is read directly in
                // startPay instead.
                requestPayBean.useExtraBalance = mUseExtraBalanceCheckBox.isChecked() ? 1 : 0;
                if (mUseExtraBalanceCheckBox.isChecked()) {
                    if (Double.parseDouble(requestPayBean.extraBalanceAmount) >= SafeParseUtil.parseDouble(getInputAmount())) {
                        mToPayBtn.setText(getResources().getString(R.string.to_pay2));
                    } else if (Double.parseDouble(requestPayBean.extraBalanceAmount) < SafeParseUtil.parseDouble(getInputAmount())) {
                        double inputAmount = SafeParseUtil.parseDouble(getInputAmount()) - Double.parseDouble(requestPayBean.extraBalanceAmount);
                        mToPayBtn.setText(getResources().getString(R.string.to_pay2) + " ¥" + NewBillItemHelper.parsePrice(inputAmount) + "元");
                    }
                } else {
                    mToPayBtn.setText(getResources().getString(R.string.to_pay2) + " ¥" + NewBillItemHelper.parsePrice(SafeParseUtil.parseDouble(getInputAmount())) + "元");
                }
            }
        }
        if (mToBePaidBean != null && mToBePaidBean.enableExtraBalance
                && !TextUtils.isEmpty(mToBePaidBean.extraAccountBalance)
                && Double.parseDouble(mToBePaidBean.extraAccountBalance) > 0) {
            mAccountbalanceLayout.setVisibility(View.VISIBLE);
            if (!mBalanceCheckInited) {
                mBalanceCheckInited = true;
                mUseExtraBalanceCheckBox.setChecked(true);
            }
            mPayAllBtn.setVisibility(View.GONE);
            mAccountbalanceAmount.setText("¥" + NewBillItemHelper.parsePrice(mToBePaidBean.extraAccountBalance));
            if (mUseExtraBalanceCheckBox.isChecked()) {
                if (Double.parseDouble(mToBePaidBean.extraAccountBalance) >= SafeParseUtil.parseDouble(getInputAmount())) {
                    mToPayBtn.setText(getResources().getString(R.string.to_pay2));
                } else if (Double.parseDouble(mToBePaidBean.extraAccountBalance) < SafeParseUtil.parseDouble(getInputAmount())) {
                    double inputAmount = SafeParseUtil.parseDouble(getInputAmount()) - Double.parseDouble(mToBePaidBean.extraAccountBalance);
                    mToPayBtn.setText(getResources().getString(R.string.to_pay2) + " ¥" + NewBillItemHelper.parsePrice(inputAmount) + "元");
                }
            } else {
                mToPayBtn.setText(getResources().getString(R.string.to_pay2) + " ¥" + NewBillItemHelper.parsePrice(SafeParseUtil.parseDouble(getInputAmount())) + "元");
            }
        }
    }

    /**
     * Dispatches by comparing the clicked view with the stored fields. The analytics bridge can
     * consume a click first by returning 1.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (v == mPayAllBtn) {
                resetInputAmount(false);
            } else if (v == mToPayBtn) {
                // Merge pay sends a copy of the bean from the intent with the amount in the field,
                // and useExtraBalance as initAccountBalance sets it.
                if (mMergePay && requestPayBean != null) {
                    new ClickEvent("40634")
                            .uicode("bill/zhifujine")
                            .action(1)
                            .put("payAmount", mInputAmount.getText().toString())
                            .post();
                    // The limit check runs before the range check, so an input of 60000 against a
                    // total of 80000 shows the limit toast.
                    if (isAmountExceed()) {
                        ToastUtil2.toast("在线支付通道每天限额50000元，请修改支付金额");
                    } else if (!checkInputAmount()) {
                        ToastUtil2.show(R.string.hint_amount_error);
                    } else {
                        // The JSON round trip creates a separate object. Overwriting payAmount on
                        // it leaves requestPayBean.payAmount untouched, which getToPayAmount keeps
                        // using as the total for later checks and hints.
                        RequestPayBean payBean = JsonUtils2.getData(JsonUtils2.toJsonStr(requestPayBean), RequestPayBean.class);
                        payBean.payAmount = SafeParseUtil.parseDouble(getInputAmount());
                        PayHelper.startPay(PayActivity.this, payBean);
                    }
                } else {
                    new ClickEvent("40634")
                            .uicode("bill/zhifujine")
                            .action(2)
                            .put("fund_type_name", mToBePaidBean.fundName)
                            .put("payAmount", mInputAmount.getText().toString())
                            .post();
                    if (isAmountExceed()) {
                        ToastUtil2.toast("在线支付通道每天限额50000元，请修改支付金额");
                    } else {
                        startPay();
                    }
                }

            } else if (v == mAccountbalanceTips) {
                // The normal-mode tip text wins if it is present; the merge tip is used only in
                // merge mode.
                if ((mToBePaidBean != null && !TextUtils.isEmpty(mToBePaidBean.extraBalanceTips))) {
                    mPayPresenter.initAccountBalanceTipsPop(PayActivity.this, mToBePaidBean.extraBalanceTips);
                } else if (mMergePay && requestPayBean != null && !TextUtils.isEmpty(requestPayBean.extraBalanceTip)) {
                    mPayPresenter.initAccountBalanceTipsPop(PayActivity.this, requestPayBean.extraBalanceTip);
                }
            } else if (v == mTvModify) {
                mInputAmount.setEnabled(true);
                // Focus and keyboard are posted so they run on a later pass of the UI thread,
                // after the field has been enabled.
                mInputAmount.post(new Runnable() {
                    @Override
                    public void run() {
                        mInputAmount.requestFocus();
                        KeyboardUtil.showKeyboard(PayActivity.this);
                    }
                });
                mTvModify.setVisibility(View.GONE);
                mIvClear.setVisibility(View.VISIBLE);
            } else if (v == mIvClear) {
                // Clearing the text also fires the watcher, which shows the pay-all button again
                // and recomputes the pay label from the empty input.
                mInputAmount.setText("");
                mIvClear.setVisibility(View.GONE);
            }
        }
    };

    private String getFundName() {
        if (mToBePaidBean != null) {
            return mToBePaidBean.fundName;
        }
        return "";
    }

    private String getDecoratePaymentOrderId() {
        if (mToBePaidBean != null) {
            return mToBePaidBean.decoratePaymentOrderId;
        }
        return "";
    }

    private String getDecorateFundId() {
        if (mToBePaidBean != null) {
            return mToBePaidBean.decorateFundId;
        }
        return "";
    }

    /**
     * In merge mode the bean's payAmount is the total due. In normal mode the amount string is
     * parsed with SafeParseUtil, and with neither bean the total is 0.
     */
    private double getToPayAmount() {
        if (mMergePay && requestPayBean != null) {
            return requestPayBean.payAmount;
        }
        if (mToBePaidBean != null) {
            return SafeParseUtil.parseDouble(mToBePaidBean.toBePaidAmount);
        }
        return 0;
    }

    /**
     * Removes grouping commas so the text can be parsed, e.g. "12,345.60" becomes "12345.60".
     */
    private String getInputAmount() {
        return mInputAmount.getText().toString().replace(",", "");
    }


    /**
     * With isFirst true the total is capped at 50000. The pay-all path passes false and fills the
     * full total, e.g. 80000, which the pay tap then rejects through isAmountExceed. The cursor is
     * moved to the end of the new text.
     */
    private void resetInputAmount(boolean isFirst) {
        double amount;
        if (isFirst) {
            if (getToPayAmount() > MAX_PAY_AMOUNT) {
                amount = MAX_PAY_AMOUNT;
            } else {
                amount = getToPayAmount();
            }
        } else {
            amount = getToPayAmount();
        }
        String amountStr = NewBillItemHelper.parsePrice(amount);
        mInputAmount.setText(amountStr);
        mInputAmount.setSelection(amountStr.length());
        // In merge mode the field stays locked until the user taps modify. Merge pay sends the
        // amount in the field, as normal pay does.
        if (this.mMergePay) {
            mInputAmount.setEnabled(false);
        }
    }

    /**
     * Accepts 0 < input <= total. For a total of 800, both "800" and "0.01" pass, while "0", an
     * empty field and "800.01" fail.
     */
    private boolean checkInputAmount() {
        boolean result = false;
        double tmpInputAmount = SafeParseUtil.parseDouble(getInputAmount());
        double tmpFundAmount = getToPayAmount();
        if (0 < tmpInputAmount && tmpInputAmount <= tmpFundAmount) {
            result = true;
        }
        return result;
    }

    //点击发起正常支付
    private void startPay() {
        if (mToBePaidBean == null) {
            return;
        }
        // The amount is checked against the bill total here for normal pay; merge pay checks it in
        // the click handler.
        if (!checkInputAmount()) {
            ToastUtil2.show(R.string.hint_amount_error);
            return;
        }
        RequestPayBean requestPayBean = new RequestPayBean();
        requestPayBean.useExtraBalance = mUseExtraBalanceCheckBox.isChecked() ? 1 : 0;
        requestPayBean.cashierType = "1";
        requestPayBean.decoratePaymentOrderId = getDecoratePaymentOrderId();
        requestPayBean.decorateFundId = getDecorateFundId();
        requestPayBean.payAmount = SafeParseUtil.parseDouble(getInputAmount());
        requestPayBean.mergedFundPay = 0;
        requestPayBean.mergedFundIdList = "";
        PayHelper.startPay(PayActivity.this, requestPayBean);
    }

    /**
     * true -> 超出 false-》 未超出
     */
    private boolean isAmountExceed() {
        // Strictly greater, so exactly 50000 passes this check.
        if (SafeParseUtil.parseDouble(getInputAmount()) > MAX_PAY_AMOUNT) {
            return true;
        }
        return false;
    }
}
