/*
 * Opens NewBillActivity against the stub back end, waits for its list, then forces a layout to
 * reach the row views. The default list holds four rows, with the tabs at position 1 and funds
 * from position 2. Tapping the all tab grows the list to five rows, and a fund row's pay button
 * launches PayActivity.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.pay.PayActivity;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.BackEnd;

/** The bill (route decorate/bill): header, tabs and the funds still to pay; the all tab lists every fund; a fund's pay button opens payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class NewBillActivityTest {

    /**
     * Measures and lays out the recycler at exactly 1080 by 4000 px so the rows are bound;
     * findViewByPosition returns null for a position that was not laid out.
     */
    private static View row(PullRefreshRecycleView list, int position) {
        list.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.mRecyclerView.layout(0, 0, 1080, 4000);
        return list.mRecyclerView.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void toPayFundsShowAndPayOpensPayment() throws Exception {
        BackEnd.start();
        NewBillActivity activity = Robolectric.buildActivity(NewBillActivity.class).setup().get();
        PullRefreshRecycleView list = activity.findViewById(R.id.recycleview);
        for (int i = 0; i < 100 && list.getAdapter().getData().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Four rows on the default tab, the funds still to pay.
        assertEquals(4, list.getAdapter().getData().size());
        // The invoice button is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_apply_invoice).getVisibility());
        // Money shows with the yuan sign, thousands grouping and two decimals: 43200 becomes
        // ¥43,200.00.
        assertEquals("¥43,200.00", ((TextView) row(list, 2).findViewById(R.id.tv_money)).getText().toString());

        row(list, 1).findViewById(R.id.tv_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The all tab adds one more fund, making five rows.
        assertEquals(5, list.getAdapter().getData().size());

        // Presses row 3's pay button; the launched intent must target PayActivity.
        row(list, 3).findViewById(R.id.tv_right_btn).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
    }
}
