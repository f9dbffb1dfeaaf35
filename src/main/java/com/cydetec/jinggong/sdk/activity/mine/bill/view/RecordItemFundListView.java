/*
 * Lists the funds of one payment record as small grey text rows, one "name：¥amount" line per fund.
 * It keeps a pool of TextViews that starts with two blank ones. Each bindData reuses, adds or
 * hides rows to match the record's fund list, and rows are never removed.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillBean;

import java.util.ArrayList;
import java.util.List;

public class RecordItemFundListView extends LinearLayout {

    private BillBean.PaymentRecordListBean mData;

    private List<TextView> mItemViews = new ArrayList<>();

    public RecordItemFundListView(Context context) {
        super(context);
        init();
    }

    public RecordItemFundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        addItemView("");
        addItemView("");
    }

    public void bindData(BillBean.PaymentRecordListBean data) {
        mData = data;
        refreshView();
    }

    private void refreshView() {
        List<BillBean.FundBean> list = getItemList();
        // Walks up to the larger of the two counts so that every fund gets a row and every spare
        // row is hidden. Example: three funds over two rows fill rows 0 and 1 and add row 2; a
        // later record with one fund fills row 0 and hides rows 1 and 2.
        int max = Math.max(list.size(), mItemViews.size());
        for (int i = 0; i < max; i++) {
            if (i < list.size() && i < mItemViews.size()) {
                TextView textView = mItemViews.get(i);
                textView.setText(getItemText(list.get(i)));
                textView.setVisibility(View.VISIBLE);
            } else if (i < list.size()) {
                // New rows are appended, so the row for fund i ends up at index i in mItemViews.
                addItemView(getItemText(list.get(i)));
            } else if (i < mItemViews.size()){
                mItemViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    private String getItemText(BillBean.FundBean data) {
        if (data == null) {
            // A null entry still gets a visible row, only with empty text.
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(data.fundName).append("：").append("¥").append(data.fundAmount);
        return stringBuffer.toString();
    }

    private List<BillBean.FundBean> getItemList() {
        List<BillBean.FundBean> list = new ArrayList<>();
        if (mData == null) {
            return list;
        }
        // Type 2 uses refundFundList; type 1 uses mergedFundList only when mergedFundPay is set.
        // Any other case, or an empty source list, gives no funds, so every row is hidden.
        if (mData.recordType == 2 && !CollectionUtil2.isEmpty(mData.refundFundList)) {
            list.addAll(mData.refundFundList);
        } else if (mData.recordType == 1 && mData.mergedFundPay && !CollectionUtil2.isEmpty(mData.mergedFundList)){
            list.addAll(mData.mergedFundList);
        }
        return list;
    }

    private void addItemView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.color_999999));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Each row sits 6 dp below the one above it, converted to pixels for this device.
        layoutParams.topMargin = DensityUtil.dip2px(getContext(), 6);
        addView(textView, layoutParams);
        mItemViews.add(textView);
    }
}
