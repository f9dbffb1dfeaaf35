/*
 * Tests NewBillItemHelper without Android: extractData turns a NewBillBean and a tab index into an
 * ordered row list, and getTotalAmount and parsePrice add up and format amounts. extractData also
 * writes state back into the funds it lists, setting isFirst on the first fund shown, so the
 * assertions read those flags after each call. The first test reuses one bill across several calls
 * and changes its fields between them, so the order of those steps matters. The locale is pinned
 * only around the formatting checks and then put back.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydetec.jinggong.sdk.activity.mine.bill.wrap.NewBillItemHelper;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.FundTitleBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.NewBillBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/** The bill's rows (header, tabs, the chosen tab's funds) and its sums. */
public class NewBillItemHelperTest {

    /**
     * Sets an order id and two all-tab funds but leaves the to-pay list unset, so each test
     * decides which tab is picked automatically; FundList is an inner class and so is created
     * through the bill.
     */
    private static NewBillBean bill() {
        NewBillBean bill = new NewBillBean();
        bill.decoratePaymentOrderId = "P1";
        bill.fundList = new ArrayList<>();
        bill.fundList.add(bill.new FundList());
        bill.fundList.add(bill.new FundList());
        return bill;
    }

    @Test
    public void rowsFollowTheChosenTab() {
        NewBillBean bill = bill();
        // Wrapping Arrays.asList keeps the null entry as a real element, so the list holds a null
        // before one real fund.
        bill.toPaidFundList = new ArrayList<>(Arrays.asList(null, bill.new FundList()));
        // No tab asked for: the to-pay tab, since it has funds; a null fund is skipped and the first one flagged.
        List<BaseItemDto> rows = NewBillItemHelper.extractData(bill, -1);
        // Three rows means bill header, tab title and exactly one fund: the null entry added no
        // row.
        assertEquals(3, rows.size());
        assertSame(bill, rows.get(0));
        // select 1 is the to-pay tab; index -1 let the helper choose it because that list is not
        // empty.
        assertEquals(1, ((FundTitleBean) rows.get(1)).select);
        assertSame(bill.toPaidFundList.get(1), rows.get(2));
        assertTrue(bill.toPaidFundList.get(1).isFirst);
        assertEquals(NewBillItemHelper.TYPE_FUND_ITEM, rows.get(2).getItemType());

        // The all tab lists every fund.
        assertEquals(4, NewBillItemHelper.extractData(bill, 0).size());
        // Tab 0 gave four rows (header, title, two funds), and only the first listed fund is
        // flagged, so the second stays false.
        assertFalse(bill.fundList.get(1).isFirst);

        // Nothing to pay: the automatic tab is "all"; an empty tab shows one placeholder.
        bill.toPaidFundList = null;
        // With the to-pay list null, the automatic choice falls back to select 0.
        assertEquals(0, ((FundTitleBean) NewBillItemHelper.extractData(bill, -1).get(1)).select);
        // Asking for tab 1 explicitly while it has no funds still gives header and title, followed
        // by the placeholder row.
        List<BaseItemDto> empty = NewBillItemHelper.extractData(bill, 1);
        assertEquals(NewBillItemHelper.TYPE_FUND_EMPTY, empty.get(2).getItemType());

        // An empty order id makes extractData return no rows at all, even for the all tab, which
        // still has funds.
        bill.decoratePaymentOrderId = "";
        assertTrue(NewBillItemHelper.extractData(bill, 0).isEmpty());
    }

    @Test
    public void theToPayTotalSumsTheParsableAmounts() {
        List<BillBean.ToBePaidFundListBean> cells = new ArrayList<>();
        // Worked sum: "1200.50" plus " 99.5 " (spaces trimmed) is 1300.0, while "abc" and null add
        // nothing instead of throwing.
        for (String amount : new String[]{"1200.50", " 99.5 ", "abc", null}) {
            BillBean.ToBePaidFundListBean cell = new BillBean.ToBePaidFundListBean();
            cell.toBePaidAmount = amount;
            cells.add(cell);
        }
        assertEquals(1300.0, NewBillItemHelper.getTotalAmount(cells), 0.0001);
        // A null list totals 0 rather than failing.
        assertEquals(0.0, NewBillItemHelper.getTotalAmount(null), 0.0);
        // parsePrice groups digits by the default locale, so US is pinned to get comma thousands
        // and a dot decimal, and the finally block restores the locale so later tests keep theirs.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            // 1234567.5 comes out with two decimals and a comma every three digits.
            assertEquals("1,234,567.50", NewBillItemHelper.parsePrice(1234567.5));
            // A string that is not a number formats as zero with two decimals.
            assertEquals("0.00", NewBillItemHelper.parsePrice("x"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
