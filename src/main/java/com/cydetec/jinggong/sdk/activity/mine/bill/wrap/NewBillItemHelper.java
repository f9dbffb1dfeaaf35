/*
 * Flattens a NewBillBean into the ordered row list of the bill screen: the bill itself as the
 * header, one tab row, then either an empty placeholder or the fund entries of the chosen tab.
 * Each row is tagged with one of the TYPE_ constants through setItemType. The beans are changed in
 * place: item types, the tab selection and isFirst are written onto the objects the caller passed
 * in. Also formats prices as "#,##0.00" strings and sums to-be-paid amounts.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.wrap;

import android.text.TextUtils;
import android.view.View;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.FundTitleBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.NewBillBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NewBillItemHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_HEADER = 0;//账单头部
    public static final int TYPE_FUND_TITLE = 1;//账单类型
    public static final int TYPE_FUND_EMPTY = 2;//空占位
    public static final int TYPE_FUND_ITEM = 3;//款项条目
    /**
     * extractData never assigns this type.
     */
    public static final int TYPE_RECORD_ITEM = 4;

    /**
     * select below 0 means "choose for me". A null bean or an empty decoratePaymentOrderId returns
     * an empty list.
     */
    public static List<BaseItemDto> extractData(NewBillBean newBillBean, int select) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newBillBean, new Integer(select)}, null, changeQuickRedirect, true, 17030, new Class[]{NewBillBean.class, Integer.TYPE}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<BaseItemDto> list = new ArrayList<>();
        if (newBillBean != null && !TextUtils.isEmpty(newBillBean.decoratePaymentOrderId)) {
            // 0 is TYPE_HEADER; the bill bean itself is the header row.
            newBillBean.setItemType(0);
            list.add(newBillBean);
            FundTitleBean fundTitleBean1 = new FundTitleBean();
            fundTitleBean1.allTittle = "全部款项";
            fundTitleBean1.toPaidTitle = "待付款";
            fundTitleBean1.refundTitle = newBillBean.refundTitle;
            fundTitleBean1.refundUrl = newBillBean.refundUrl;

            fundTitleBean1.setItemType(TYPE_FUND_TITLE);
            list.add(fundTitleBean1);

            // Example: select -1 with two to-be-paid entries picks 1, and with none picks 0. Any
            // non-negative select is kept as is, and every value other than 1 shows the full
            // fundList.
            if (select < 0) {
                fundTitleBean1.select = CollectionUtil2.isEmpty(newBillBean.toPaidFundList) ? 0 : 1;
            } else {
                fundTitleBean1.select = select;
            }
            List<NewBillBean.FundList> fundLists = fundTitleBean1.select == 1 ? newBillBean.toPaidFundList : newBillBean.fundList;
            // A null or empty chosen list yields header, tab row and one placeholder, which is
            // three rows.
            if (CollectionUtil2.isEmpty(fundLists)) {
                BaseItemDto empty = new BaseItemDto();
                empty.setItemType(TYPE_FUND_EMPTY);
                list.add(empty);
            } else {
                boolean first = true;
                for (NewBillBean.FundList fundList : fundLists) {
                    // Null entries are skipped, and the first non-null entry is the one marked
                    // isFirst. The flag is only ever set to true here, so it stays on that bean
                    // across later calls.
                    if (fundList == null) {
                        continue;
                    }
                    if (first) {
                        first = false;
                        fundList.isFirst = true;
                    }
                    fundList.setItemType(TYPE_FUND_ITEM);
                    list.add(fundList);
                }
            }

        }

        return list;
    }

    public static String parsePrice(double value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(value)}, null, changeQuickRedirect, true, 17031, new Class[]{Double.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Uses the default locale's symbols and half-even rounding: 1234567.891 becomes
        // "1,234,567.89", and 0.125 becomes "0.12".
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        return decimalFormat.format(value);
    }

    public static String parsePrice(String price) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 17032, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        // The text is parsed by SafeParseUtil and then formatted with the same pattern as the
        // double overload.
        double doublePrice = SafeParseUtil.parseDouble(price);
        return decimalFormat.format(doublePrice);
    }

    /**
     * Adds up the parsed toBePaidAmount of every cell: "100.5" and "20" give 120.5. A null or
     * empty list gives 0.
     */
    public static double getTotalAmount(List<BillBean.ToBePaidFundListBean> fundLists) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fundLists}, null, changeQuickRedirect, true, 17033, new Class[]{List.class}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        if (CollectionUtil2.isEmpty(fundLists)) {
            return 0.0d;
        }
        double sum = 0.0d;
        for (BillBean.ToBePaidFundListBean cell : fundLists) {
            sum = sum + SafeParseUtil.parseDouble(cell.toBePaidAmount);
        }
        return sum;
    }

    /**
     * Generic row callback: the tapped view, the row position and the row's item.
     */
    public interface OnItemClickListener<T> {
        void onItemClickListener(View view, int i, T t);
    }
}
