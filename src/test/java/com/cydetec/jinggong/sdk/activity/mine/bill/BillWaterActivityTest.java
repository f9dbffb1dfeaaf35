/*
 * Opens BillWaterActivity for fee order F1 against the stub back end and checks the payment
 * records it lists. The test polls, running the main looper, until the adapter has data. It then
 * checks the second record's name, the divider flag set on each record, and that both rows are
 * laid out.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillBean;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.BackEnd;
import start.ShownRows;

/** Bill records (route of the bill water screen): one row a payment record of the fee order, a divider above all but the first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class BillWaterActivityTest {

    @Test
    public void thePaymentRecordsShowAsRows() throws Exception {
        BackEnd.start();
        // The screen receives the order id in the decorateFundId extra; F1 is passed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillWaterActivity.class).putExtra("decorateFundId", "F1");
        BillWaterActivity activity = Robolectric.buildActivity(BillWaterActivity.class, intent).setup().get();
        PullRefreshRecycleView list = activity.findViewById(R.id.recyclerView);
        // Stops as soon as the adapter holds any data, then expects exactly two records.
        for (int i = 0; i < 100 && list.getAdapter().getData().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getData().size());
        BillBean.PaymentRecordListBean second = (BillBean.PaymentRecordListBean) list.getAdapter().getData().get(1);
        assertEquals("中期款", second.fundName);
        // The first record has no divider and the second has one, so na_show_divider is false only
        // at position 0 here.
        assertEquals(false, ((BillBean.PaymentRecordListBean) list.getAdapter().getData().get(0)).na_show_divider);
        assertEquals(true, second.na_show_divider);
        // both records are laid out with a height under the title bar
        assertTrue(ShownRows.await(list.mRecyclerView, 2) >= 2);
    }
}
