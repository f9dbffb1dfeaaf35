/*
 * Checks that the invoice helper turns a list bean's details into one typed row each, in input
 * order, copies each detail's amount onto its row, and returns an empty list for a null list bean.
 */
package com.cydetec.jinggong.sdk.activity.mine.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.BaseInvoiceListBean;
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.InvalidInvoiceBean;
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.InvoicedInvoiceBean;
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.InvoicingInvoiceBean;
import com.cydetec.jinggong.sdk.activity.mine.invoice.bean.NotStartInvoiceBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.invoice.InvoiceDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.invoice.InvoiceListBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Invoice rows: one a detail, its kind by status (1 not started, 2 invoicing, 4 invoiced, 21 void, any other not started), the list's order id on each. */
public class InvoiceItemHelperTest {

    /**
     * Only the status and amount vary between rows. The status is also folded into the id, so a
     * null status gives the id "Inull". The other constructor arguments are fixed text or null.
     */
    private static InvoiceDetailBean detail(Integer status, String amount) {
        return new InvoiceDetailBean(amount, "说明", "I" + status, status, null, "设计费", "1");
    }

    @Test
    public void eachDetailBecomesARowOfItsStatus() {
        // Row i of the result is checked against the i-th detail added here, so the test depends
        // on the helper keeping input order.
        ArrayList<InvoiceDetailBean> details = new ArrayList<>();
        details.add(detail(1, "100.00"));
        details.add(detail(2, "200.00"));
        details.add(detail(4, "300.00"));
        // The void detail has a null amount; the assertion on row 3 expects it to reach the row as
        // empty text rather than null.
        details.add(detail(21, null));
        // Statuses 3 and null are the two unlisted cases, and both are expected to give
        // not-started rows.
        details.add(detail(3, "1.00"));
        details.add(detail(null, "2.00"));
        List<BaseItemDto> rows = InvoiceItemHelper.INSTANCE.extractData(new InvoiceListBean("D9", details));

        assertEquals(6, rows.size());
        assertTrue(rows.get(0) instanceof NotStartInvoiceBean);
        assertTrue(rows.get(1) instanceof InvoicingInvoiceBean);
        assertTrue(rows.get(2) instanceof InvoicedInvoiceBean);
        assertTrue(rows.get(3) instanceof InvalidInvoiceBean);
        assertTrue(rows.get(4) instanceof NotStartInvoiceBean);
        assertTrue(rows.get(5) instanceof NotStartInvoiceBean);
        BaseInvoiceListBean invoiced = (BaseInvoiceListBean) rows.get(2);
        assertEquals("D9", invoiced.getDecorateOrderId());
        assertEquals("300.00", invoiced.getInvoiceAmount());
        // No invoice URL is expected for this detail, and the row reports it as empty text, not
        // null.
        assertEquals("", invoiced.getInvoiceUrl());
        assertEquals("", ((BaseInvoiceListBean) rows.get(3)).getInvoiceAmount());
        // A null list bean yields an empty list instead of throwing.
        assertTrue(InvoiceItemHelper.INSTANCE.extractData(null).isEmpty());
    }
}
