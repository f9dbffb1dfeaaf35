/*
 * Payment screen that runs in one of two modes chosen by the launching intent. In normal mode it
 * receives a single ToBePaidFundListBean, pre-fills an editable amount, checks that amount, and
 * builds a fresh RequestPayBean for PayHelper. In merge mode it receives a ready RequestPayBean,
 * locks the amount field, and forwards that bean unchanged. Both modes store their bean as JSON
 * under the same extra key, and initIntent picks the target class from the merge flag. Every edit
 * to the amount reruns initAccountBalance, so the pay button's label always reflects the current
 * input against the account balance.
 */
package com.cydetec.jinggong.activity.mine.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.KeyboardUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.net.bean.mine.bill.BillBean;
import com.ke.libcore.support.net.bean.pay.RequestPayBean;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.mine.bill.wrap.BillItemHelper;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in normal mode; stays null in merge mode, and several getters rely on that.
     */
    private BillBean.ToBePaidFundListBean mToBePaidBean;
    /**
     * Set only in merge mode; otherwise null.
     */
    private RequestPayBean requestPayBean;

    private EditText mInputAmount;
    private TextView mToPayHint;
    private TextView mToPayAmount;
    private TextView mPayAllBtn;
    private TextView mToPayBtn;

    private View mAccountbalanceLayout;
    private View mAccountbalanceTips;
    private TextView mAccountbalanceAmount;
    private ImageView mSelectBtn;

    private PayPresenter mPayPresenter;

    /**
     * Read from the intent; it decides which of the two beans initIntent fills and which branches
     * the other methods take.
     */
    private boolean mMergePay = false;

    /**
     * Omits the merge flag, so initIntent falls back to false and decodes the JSON as a
     * ToBePaidFundListBean.
     */
    public static void actionStartNormal(Context context, BillBean.ToBePaidFundListBean bean) {
        if (PatchProxy.proxy(new Object[]{context, bean}, null, changeQuickRedirect, true, 10695, new Class[]{Context.class, BillBean.ToBePaidFundListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, PayActivity.class);
        intent.putExtra("key_to_be_paid_bean", JsonUtils2.toJsonStr(bean));
        context.startActivity(intent);
    }

    /**
     * When isMergePay is false, initIntent decodes this RequestPayBean's JSON as a
     * ToBePaidFundListBean instead.
     */
    public static void actionStartMergePay(Context context, RequestPayBean bean, boolean isMergePay) {
        if (PatchProxy.proxy(new Object[]{context, bean, new Byte(isMergePay ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10696, new Class[]{Context.class, RequestPayBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, PayActivity.class);
        intent.putExtra("key_to_be_paid_bean", JsonUtils2.toJsonStr(bean));
        intent.putExtra("key_is_merge_pay", isMergePay);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10697, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity);
        // initIntent must run before initView, because initView reads the decoded beans through
        // getFundName and getToPayAmount.
        mPayPresenter = new PayPresenter();
        initIntent();
        initView();
    }

    private void initIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        mMergePay = intent.getBooleanExtra("key_is_merge_pay", false);
        if (!mMergePay) {
            mToBePaidBean = JsonUtils2.getData(intent.getStringExtra("key_to_be_paid_bean"), BillBean.ToBePaidFundListBean.class);
        } else {
            requestPayBean = JsonUtils2.getData(intent.getStringExtra("key_to_be_paid_bean"), RequestPayBean.class);
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mInputAmount = findViewById(R.id.input_amount);

        mToPayHint = findViewById(R.id.to_pay_hint);
        mToPayAmount = findViewById(R.id.to_pay_amount);
        mPayAllBtn = findViewById(R.id.pay_all_btn);
        mToPayBtn = findViewById(R.id.to_pay_btn);

        mPayAllBtn.setOnClickListener(mOnClickListener);
        mToPayBtn.setOnClickListener(mOnClickListener);

        // In merge mode getFundName returns an empty string, so the hint shows only the resource
        // text.
        mToPayHint.setText(getFundName() + getResources().getString(R.string.to_pay_amount));

        mToPayAmount.setText("¥" + BillItemHelper.parsePrice(getToPayAmount()));

        // At this point no TextWatcher is attached, so this setText does not trigger
        // initAccountBalance; the explicit call further down covers that.
        resetInputAmount();

        // Posted so that focus and the soft keyboard are requested once the view has been
        // attached, not during onCreate.
        mInputAmount.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10707, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mInputAmount.requestFocus();
                KeyboardUtil.showKeyboard(PayActivity.this);
            }
        });

        mAccountbalanceLayout = findViewById(R.id.layout_account_balance);

        mAccountbalanceTips = findViewById(R.id.imv_account_balance_tips_icon);
        mAccountbalanceTips.setOnClickListener(mOnClickListener);
        mAccountbalanceAmount = findViewById(R.id.account_balance_amount);
        mSelectBtn = findViewById(R.id.select_btn);

        // Must come after the balance views are looked up above, because initAccountBalance
        // dereferences them without null checks.
        initAccountBalance();

        // The watcher is attached last, so later edits, including resetInputAmount from the
        // pay-all button, rerun the balance logic with every view in place.
        inputAmountAddChangeListener();

    }

    private void inputAmountAddChangeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mInputAmount == null) {
            return;
        }
        mInputAmount.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (PatchProxy.proxy(new Object[]{charSequence, new Integer(i), new Integer(i1), new Integer(i2)}, this, changeQuickRedirect, false, 10708, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Recomputes the balance display and the button label on every text change.
                initAccountBalance();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Shows the balance row and sets the pay button label from how the balance compares with the
     * typed amount. The merge block hides pay-all and the normal block shows it. A balance that is
     * empty or not above zero changes nothing, so the layout's default state stays. Example:
     * balance 300, input 500 gives needPay 200 and the label to_pay2 + parsed 200 + 元; input 200
     * gives 确认.
     */
    private void initAccountBalance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mMergePay) {
            if (requestPayBean != null && !TextUtils.isEmpty(requestPayBean.extraBalanceAmount)
                    && Double.parseDouble(requestPayBean.extraBalanceAmount) > 0) {
                mAccountbalanceLayout.setVisibility(View.VISIBLE);
                mAccountbalanceAmount.setText("¥" + BillItemHelper.parsePrice(requestPayBean.extraBalanceAmount));

                mSelectBtn.setImageResource(R.drawable.activity_bill_balance_check);

                mPayAllBtn.setVisibility(View.INVISIBLE);

                if (Double.parseDouble(requestPayBean.extraBalanceAmount) >= SafeParseUtil.parseDouble(getInputAmount())) {
                    mToPayBtn.setText("确认");
                } else if (Double.parseDouble(requestPayBean.extraBalanceAmount) < SafeParseUtil.parseDouble(getInputAmount())) {
                    double needPay = SafeParseUtil.parseDouble(getInputAmount()) - Double.parseDouble(requestPayBean.extraBalanceAmount);
                    mToPayBtn.setText(getResources().getString(R.string.to_pay2) + BillItemHelper.parsePrice(needPay) + "元");
                }
            }
        }
        // Not an else of the merge block; in merge mode mToBePaidBean is still null, so this block
        // is skipped.
        if (mToBePaidBean != null && !TextUtils.isEmpty(mToBePaidBean.extraAccountBalance)
                && Double.parseDouble(mToBePaidBean.extraAccountBalance) > 0) {
            mAccountbalanceLayout.setVisibility(View.VISIBLE);
            mPayAllBtn.setVisibility(View.VISIBLE);
            mAccountbalanceAmount.setText("¥" + BillItemHelper.parsePrice(mToBePaidBean.extraAccountBalance));
            mSelectBtn.setImageResource(R.drawable.activity_bill_balance_check);
            if (Double.parseDouble(mToBePaidBean.extraAccountBalance) >= SafeParseUtil.parseDouble(getInputAmount())) {
                mToPayBtn.setText("确认");
            } else if (Double.parseDouble(mToBePaidBean.extraAccountBalance) < SafeParseUtil.parseDouble(getInputAmount())) {
                double needPay = SafeParseUtil.parseDouble(getInputAmount()) - Double.parseDouble(mToBePaidBean.extraAccountBalance);
                mToPayBtn.setText(getResources().getString(R.string.to_pay2) + BillItemHelper.parsePrice(needPay) + "元");
            }
        }
    }

    /**
     * Empty-string fallbacks here and in the two getters below cover merge mode, where
     * mToBePaidBean is null.
     */
    private String getFundName() {
        if (mToBePaidBean != null) {
            return mToBePaidBean.fundName;
        }
        return "";
    }

    // 返回订单号
    private String getDecoratePaymentOrderId() {
        if (mToBePaidBean != null) {
            return mToBePaidBean.decoratePaymentOrderId;
        }
        return "";
    }

    // 返回款项 ID
    private String getDecorateFundId() {
        if (mToBePaidBean != null) {
            return mToBePaidBean.decorateFundId;
        }
        return "";
    }

    /**
     * Merge mode uses the already-numeric payAmount; normal mode parses the string amount; with
     * neither bean present the result is 0.
     */
    private double getToPayAmount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10702, new Class[0], Double.TYPE);
        if (proxy.isSupported) {
            return (Double) proxy.result;
        }
        if (mMergePay && requestPayBean != null) {
            return requestPayBean.payAmount;
        }
        if (mToBePaidBean != null) {
            return SafeParseUtil.parseDouble(mToBePaidBean.toBePaidAmount);
        }
        return 0;
    }

    private String getInputAmount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10703, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Commas are stripped so that a formatted value such as 1,200.00 parses as 1200.00.
        return mInputAmount.getText().toString().replace(",", "");
    }

    /**
     * Puts the full due amount back into the field with the cursor at the end. It serves both
     * first display and the pay-all button.
     */
    private void resetInputAmount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String amoutStr = BillItemHelper.parsePrice(getToPayAmount());
        mInputAmount.setText(amoutStr);
        mInputAmount.setSelection(amoutStr.length());
        if (mMergePay) {
            // In merge mode the amount cannot be edited, so the forwarded bean's payAmount always
            // matches what is shown.
            mInputAmount.setEnabled(false);
        }
    }

    /**
     * Accepts amounts in the range (0, toPay]. With 500 due, 0 and 500.01 are rejected and 500
     * passes.
     */
    private boolean checkInputAmount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10705, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        double inputAmount = SafeParseUtil.parseDouble(getInputAmount());
        double toPayAmount = getToPayAmount();
        return 0 < inputAmount && inputAmount <= toPayAmount;
    }

    private void startPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Normal-mode path only; merge mode pays from requestPayBean in the click handler instead.
        if (mToBePaidBean == null) {
            return;
        }
        if (!checkInputAmount()) {
            ToastUtil2.show(R.string.hint_amount_error);
            return;
        }

        // Builds the request from the validated typed amount, not from the full due amount, so
        // partial payments are possible.
        RequestPayBean bean = new RequestPayBean();
        bean.useExtraBalance = true;
        bean.cashierType = "1";

        bean.decoratePaymentOrderId = getDecoratePaymentOrderId();
        bean.decorateFundId = getDecorateFundId();


        bean.payAmount = SafeParseUtil.parseDouble(getInputAmount());
        // A single-fund payment, so the merge flag is off and the id list is empty.
        bean.mergedFundPay = false;
        bean.mergedFundIdList = "";

        PayHelper.startPay(PayActivity.this, bean);

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // When the analytics bridge returns 1, the click is consumed and none of the handling
            // below runs.
            if (1 == AnalyticsEventsBridge.onViewClick(v,this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10709, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v == mPayAllBtn) {
                resetInputAmount();
            } else if (v == mToPayBtn) {
                // Merge payments skip checkInputAmount; the field is disabled, so the amount is
                // always the bean's own.
                if (mMergePay && requestPayBean != null) {
                    PayHelper.startPay(PayActivity.this, requestPayBean);
                } else {
                    startPay();
                }
            } else if (v == mAccountbalanceTips) {
                // The normal-mode tip is checked first; the merge bean's tip field is spelled
                // extraBalanceTip, singular.
                if (mToBePaidBean != null && !TextUtils.isEmpty(mToBePaidBean.extraBalanceTips)) {
                    mPayPresenter.initAccountBalanceTipsPop(PayActivity.this, mToBePaidBean.extraBalanceTips);
                } else if (mMergePay && requestPayBean != null && !TextUtils.isEmpty(requestPayBean.extraBalanceTip)) {
                    mPayPresenter.initAccountBalanceTipsPop(PayActivity.this, requestPayBean.extraBalanceTip);
                }
            }

        }
    };

}
