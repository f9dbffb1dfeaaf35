/*
 * Turns a BillBean into the flat row list a bill screen's adapter shows, and formats the money
 * strings its rows display. extractData tags each row with one of the TYPE_ constants and adds
 * placeholder rows, so the summary, to-pay, paid and record sections come in that fixed order. The
 * price helpers and getTotalAmount are stateless and shared by the row binders.
 */
package com.cydetec.jinggong.activity.mine.bill.wrap;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.mine.bill.BillBean;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.activity.mine.bill.bean.ToPayHeaderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BillItemHelper {
    /**
     * Item-type tags set through setItemType; every row built by extractData carries one of these
     * nine values.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_TO_PAY_HEADER = 1;
    public static final int TYPE_TO_PAY_ITEM = 2;
    public static final int TYPE_TO_PAY_FOOT = 3;
    public static final int TYPE_PAYED_HEADER = 4;
    public static final int TYPE_PAYED_ITEM = 5;
    public static final int TYPE_PAYED_FOOT = 6;
    public static final int TYPE_RECORD_HEADER = 7;
    public static final int TYPE_RECORD_ITEM = 8;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the rows in order: the bill itself as the summary row, then each non-empty section
     * with its own rows. Example: two unpaid funds, no paid funds and three records give nine
     * rows: bill, to-pay header with canMergePay true, two items, to-pay footer, record header and
     * three records. A null bill gives an empty list. The incoming beans are tagged and edited in
     * place and added as they are.
     */
    public static List<BaseItemDto> extractData(BillBean data) {
        // When the PatchProxy redirect reports the call as supported, its result replaces the
        // whole method body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 10512, new Class[]{BillBean.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<BaseItemDto> result = new ArrayList<>();
        if (data == null) {
            return result;
        }

        data.setItemType(TYPE_HEADER);
        result.add(data);

        if (!CollectionUtil2.isEmpty(data.toBePaidFundList)) {
            ToPayHeaderBean toPayHeaderBean = new ToPayHeaderBean();
            toPayHeaderBean.setItemType(TYPE_TO_PAY_HEADER);
            // Merge payment is offered only when there is more than one unpaid fund.
            toPayHeaderBean.canMergePay = data.toBePaidFundList.size() > 1;
            result.add(toPayHeaderBean);

            for (BillBean.ToBePaidFundListBean item : data.toBePaidFundList) {
                item.setItemType(TYPE_TO_PAY_ITEM);
                // Bill-level balance fields and order status are copied onto each unpaid item so
                // its row can be bound from the item alone.
                item.extraAccountBalance = data.extraAccountBalance;
                item.extraBalanceTips = data.extraBalanceTips;
                item.decoratePaymentOrderStatus = data.decoratePaymentOrderStatus;
                result.add(item);
            }

            BaseItemDto toPayFootBean = new BaseItemDto();
            toPayFootBean.setItemType(TYPE_TO_PAY_FOOT);
            result.add(toPayFootBean);
        }

        if (!CollectionUtil2.isEmpty(data.paidFundList)) {
            BaseItemDto payedHeader = new BaseItemDto();
            payedHeader.setItemType(TYPE_PAYED_HEADER);
            result.add(payedHeader);

            for (BillBean.PaidFundListBean item : data.paidFundList) {
                item.setItemType(TYPE_PAYED_ITEM);
                result.add(item);
            }

            BaseItemDto payedFooterBean = new BaseItemDto();
            payedFooterBean.setItemType(TYPE_PAYED_FOOT);
            result.add(payedFooterBean);
        }

        // Unlike the two fund sections, the record section gets no footer row.
        if (!CollectionUtil2.isEmpty(data.paymentRecordList)) {
            BaseItemDto recordHeaderBean = new BaseItemDto();
            recordHeaderBean.setItemType(TYPE_RECORD_HEADER);
            result.add(recordHeaderBean);

            for (int i = 0; i < data.paymentRecordList.size(); i++) {
                BillBean.PaymentRecordListBean item = data.paymentRecordList.get(i);
                // The first record gets false, so RecordItemWrap hides its divider; every later
                // record shows one.
                item.na_show_divider = i != 0;
                item.setItemType(TYPE_RECORD_ITEM);
                result.add(item);
            }
        }

        return result;
    }

    public static String parsePrice(double price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(price)}, null, changeQuickRedirect, true, 10513, new Class[]{Double.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Groups thousands and always prints two decimals, e.g. 1234.5 becomes 1,234.50 and 0
        // becomes 0.00; the separators follow the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        return decimalFormat.format(price);
    }

    public static String parsePrice(String price) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 10514, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The string is first parsed by SafeParseUtil.parseDouble and then formatted as in the
        // double overload.
        return new DecimalFormat("#,##0.00").format(SafeParseUtil.parseDouble(price));
    }

    /**
     * Sums toBePaidAmount over the unpaid items after parsing each string, e.g. "100.5" and "20"
     * give 120.5; a list CollectionUtil2 reports empty gives 0.
     */
    public static double getTotalAmount(List<BillBean.ToBePaidFundListBean> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 10515, new Class[]{List.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        if (CollectionUtil2.isEmpty(data)) {
            return 0;
        }
        double totalValue = 0;
        for (BillBean.ToBePaidFundListBean item : data) {
            totalValue += SafeParseUtil.parseDouble(item.toBePaidAmount);
        }
        return totalValue;
    }
}
