/*
 * Loads InvoiceActivity for a project against the BackEnd stub and checks that each invoice maps
 * to a bean class for its status, in the order the stub returns them. The inner RecyclerView is
 * then laid out so the issued invoice's row can be read and its void button tapped. Voiding goes
 * through a confirm dialog and the backend, and the test polls for the resulting toast.
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.InvalidInvoiceBean;
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.InvoicedInvoiceBean;
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.InvoicingInvoiceBean;
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.NotStartInvoiceBean;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.ShadowMMKVStart;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.BackEnd;

/** Invoices (route decorate/bill/invoice/list): a row each of the order's invoices, its kind by status; an issued invoice is voided after the confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = ShadowMMKVStart.class, instrumentedPackages = "com.tencent.mmkv")
public class InvoiceActivityTest {

    /**
     * Idles the main looper in 50 ms rounds, at most 100 times, until the condition holds.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rowsByStatusAndAnIssuedInvoiceIsVoided() throws Exception {
        BackEnd.start();
        // The invoice list is requested for the projectId passed here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceActivity.class).putExtra("projectId", "p1");
        InvoiceActivity activity = Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
        PullRefreshRecycleView list = activity.findViewById(R.id.recycleview);
        // The adapter is there from the start, but its data stays empty until the response, so the
        // wait is on the data.
        waitFor(() -> !list.getAdapter().getData().isEmpty());
        assertEquals(4, list.getAdapter().getData().size());
        // Status picks the row class: not started, invoicing, issued and void, in that order.
        assertTrue(list.getAdapter().getData().get(0) instanceof NotStartInvoiceBean);
        assertTrue(list.getAdapter().getData().get(1) instanceof InvoicingInvoiceBean);
        assertTrue(list.getAdapter().getData().get(2) instanceof InvoicedInvoiceBean);
        assertTrue(list.getAdapter().getData().get(3) instanceof InvalidInvoiceBean);

        // PullRefreshRecycleView wraps a RecyclerView, and it is the inner view that has to be
        // measured; 1080 by 1920 pixels is room for all four rows.
        list.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.mRecyclerView.layout(0, 0, 1080, 1920);
        // findViewByPosition returns null for a position that has not been laid out, which the
        // layout above prevents.
        View issued = list.mRecyclerView.getLayoutManager().findViewByPosition(2);
        // The amount is shown after a ¥ sign with two decimals.
        assertEquals("¥30000.00", ((TextView) issued.findViewById(R.id.tv_trade_price)).getText().toString());
        // The void button opens a confirm dialog first; its right button goes ahead.
        issued.findViewById(R.id.tv_invalid_invoice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        // The void request answers asynchronously, so the test waits until a toast appears.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("发票已作废", ShadowToast.getTextOfLatestToast());
    }
}
