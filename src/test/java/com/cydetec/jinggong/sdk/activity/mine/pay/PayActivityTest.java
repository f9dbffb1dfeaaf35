/*
 * Drives the pay screen in Robolectric with the local back end started by BackEnd.start(). A fund
 * bean or a merged-pay bean goes in as a JSON extra, taps are followed by idling the main looper,
 * and the next started screen is polled for. The tests cover editing and refilling the amount, a
 * payment that ends on the result page's failure view, a merged amount larger than the one shown,
 * and unticking the account balance. Each test starts the back end before it builds the activity.
 */
package com.cydetec.jinggong.sdk.activity.mine.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.payresult.PayResultActivity;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillBean;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.base.support.net.bean.pay.RequestPayBean;
import com.ke.libcore.core.util.JsonUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;

/** Paying a fund (from the bill): the order is sent, the wallet stand-in leaves it unpaid, and the result page shows the failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class PayActivityTest {

    /** The pay screen for the bill's 中期款, 47,400.00 still to pay. */
    private static PayActivity open() {
        // A null balance leaves the fund's balance fields at their defaults.
        return open(null);
    }

    /** The same, with this much account balance offered when it is not null. */
    private static PayActivity open(String extraBalance) {
        BackEnd.start();
        // The figures agree: 63200.00 minus 15800.00 already paid leaves 47400.00, which the
        // screen later shows as "47,400.00".
        BillBean.ToBePaidFundListBean fund = new BillBean.ToBePaidFundListBean();
        fund.fundName = "中期款";
        fund.fundAmount = "63200.00";
        fund.paidAmount = "15800.00";
        fund.toBePaidAmount = "47400.00";
        fund.decorateFundId = "F2";
        fund.decoratePaymentOrderId = "DPO1";
        fund.decoratePaymentOrderStatus = 1;
        // The balance is offered only when a value is given; otherwise enableExtraBalance keeps
        // its default.
        if (extraBalance != null) {
            fund.enableExtraBalance = true;
            fund.extraAccountBalance = extraBalance;
        }
        // The fund is passed under "key_to_be_paid_bean" as JSON written by JsonUtils2, the same
        // utility used later to read the request bean back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("key_to_be_paid_bean", JsonUtils2.toJsonStr(fund));
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // Idling runs any work posted during setup, so callers see settled views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the button after checking that it shows its word with a size. */
    private static void tap(PayActivity activity, int id, String word) {
        TextView button = activity.findViewById(id);
        // The label and non-zero size confirm that the tap lands on a laid-out button showing that
        // word, not just on a view that exists.
        assertEquals(word, button.getText().toString());
        assertTrue(word, button.getWidth() > 0 && button.getHeight() > 0);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity starts next, waiting up to five seconds for it. */
    private static Intent nextStarted(PayActivity activity) throws InterruptedException {
        Intent result = null;
        // The loop makes up to 100 rounds of 50 ms, about five seconds, and stops at the first
        // started screen. Each round idles the main looper so callbacks from background requests
        // can run and post the start.
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            result = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(result);
        return result;
    }

    @Test
    public void theAmountIsChangedClearedAndPutBackInFull() {
        PayActivity activity = open();
        TextView amount = activity.findViewById(R.id.input_amount);
        // The amount field stays locked until "修改金额" is tapped.
        assertTrue(!amount.isEnabled());
        tap(activity, R.id.tv_modify, "修改金额");
        assertTrue(amount.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_modify).getVisibility());
        // The clear icon has no label, so it is clicked directly instead of through tap.
        activity.findViewById(R.id.iv_clear).performClick();
        assertEquals("", amount.getText().toString());
        tap(activity, R.id.pay_all_btn, "全部支付");
        // "全部支付" refills the field with the full amount still to pay, with a thousands separator:
        // 47400.00 becomes "47,400.00".
        assertEquals("47,400.00", amount.getText().toString());
    }

    @Test
    public void aPaymentTheWalletLeavesUnpaidEndsOnTheFailurePage() throws Exception {
        PayActivity activity = open();

        tap(activity, R.id.to_pay_btn, "去支付");
        Intent result = nextStarted(activity);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The result page is built from the intent the pay screen started, so it receives the same
        // extras.
        PayResultActivity page = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.pay_result_fail).getVisibility());
    }

    @Test
    public void aMergedPaymentAboveTheDailyLimitPaysTheAmountShown() throws Exception {
        BackEnd.start();
        RequestPayBean merged = new RequestPayBean();
        merged.cashierType = "1";
        merged.decoratePaymentOrderId = "DPO1";
        merged.mergedFundPay = 1;
        merged.mergedFundIdList = "F1,F2";
        // The merged request asks for 120000, but the screen is expected to show 50,000.00.
        merged.payAmount = 120000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("key_to_be_paid_bean", JsonUtils2.toJsonStr(merged)).putExtra("key_is_merge_pay", true);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50,000.00", ((TextView) activity.findViewById(R.id.input_amount)).getText().toString());

        tap(activity, R.id.to_pay_btn, "去支付");
        Intent result = nextStarted(activity);
        // The request bean passed on under "request_pay_bean" must carry exactly 50000, the amount
        // shown, not the 120000 asked for. The delta of 0 allows no rounding.
        assertEquals(50000, JsonUtils2.getData(result.getStringExtra("request_pay_bean"), RequestPayBean.class).payAmount, 0);
    }

    @Test
    public void aUserWhoUnticksTheBalancePaysTheWholeAmount() {
        // A balance of 1000.00 is offered against 47400.00 still to pay.
        PayActivity activity = open("1000.00");
        CheckBox useBalance = activity.findViewById(R.id.select_btn);
        TextView toPay = activity.findViewById(R.id.to_pay_btn);
        assertTrue(useBalance.isChecked() && useBalance.getWidth() > 0);
        // With the balance ticked by default, the button shows 47400.00 − 1000.00 = 46,400.00.
        assertEquals("去支付 ¥46,400.00元", toPay.getText().toString());

        // Clicking the checkbox toggles it. After idling, the button label goes back to the full
        // 47,400.00.
        useBalance.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!useBalance.isChecked());
        assertEquals("去支付 ¥47,400.00元", toPay.getText().toString());
    }
}
