/*
 * Bottom bar for the to-pay bill list. It offers select-all, shows the total of the selected funds
 * and starts a merged payment for them. bindData stores a BillBean and redraws the bar. The
 * select-all button writes na_selected directly on the bean's fund objects, so anything else
 * holding those objects sees the same selection. Only funds with supportMergedFundPay can be
 * selected anywhere in this class.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.net.bean.pay.RequestPayBean;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.mine.bill.wrap.NewBillItemHelper;
import com.cydetec.jinggong.sdk.activity.mine.pay.PayActivity;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class BottomBarView extends RelativeLayout {

    private TextView mSelectAll;
    private TextView mTotalAmount;
    private TextView mPayBtn;

    private SelectAllListener mListener;

    private BillBean mBillBean;

    public BottomBarView(Context context) {
        super(context);
        init();
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View root = View.inflate(getContext(), R.layout.bill_bottom_bar, this);
        mSelectAll = root.findViewById(R.id.select_all);
        mTotalAmount = root.findViewById(R.id.total_amount);
        mPayBtn = root.findViewById(R.id.pay_btn);
        mSelectAll.setOnClickListener(mOnClickListener);
        mPayBtn.setOnClickListener(mOnClickListener);
    }

    public void setSelectAllListener(SelectAllListener listener) {
        mListener = listener;
    }

    public void bindData(BillBean billBean) {
        mBillBean = billBean;
        refreshView();
    }

    private void refreshView() {
        if (mBillBean == null) {
            return;
        }
        // Recomputed from the bean on every call; refreshView runs only from bindData and
        // select-all, so a selection changed elsewhere shows up only after bindData is called
        // again.
        mSelectAll.setSelected(isAllSelect());
        mTotalAmount.setText("¥" + NewBillItemHelper.parsePrice(NewBillItemHelper.getTotalAmount(getSelectFundList())));
        // Pay stays disabled until at least one mergeable fund is selected.
        mPayBtn.setEnabled(!CollectionUtil2.isEmpty(getSelectFundList()));
    }

    /**
     * True when every mergeable fund is selected; funds without merge support are skipped, so a
     * list whose funds all lack it also counts as all selected. Example: A is mergeable and
     * selected, B is not mergeable, so the result is true.
     */
    private boolean isAllSelect() {
        if (mBillBean == null || CollectionUtil2.isEmpty(mBillBean.toBePaidFundList)) {
            return false;
        }
        for (BillBean.ToBePaidFundListBean data : mBillBean.toBePaidFundList) {
            if (data.supportMergedFundPay && !data.na_selected) {
                return false;
            }
        }
        return true;
    }

    private void setAllSelect(boolean isSelect) {
        if (mBillBean == null || CollectionUtil2.isEmpty(mBillBean.toBePaidFundList)) {
            return;
        }
        for (BillBean.ToBePaidFundListBean data : mBillBean.toBePaidFundList) {
            // Funds that cannot be merged are always cleared, whatever isSelect is.
            if (data.supportMergedFundPay) {
                data.na_selected = isSelect;
            } else {
                data.na_selected = false;
            }
        }
    }

    private List<BillBean.ToBePaidFundListBean> getSelectFundList() {
        if (mBillBean == null || CollectionUtil2.isEmpty(mBillBean.toBePaidFundList)) {
            // Returns null rather than an empty list when there is no bean or no funds; startPay
            // and getSelectFundIds both check for this.
            return null;
        }
        List<BillBean.ToBePaidFundListBean> selectFundList = new ArrayList<>();
        for (BillBean.ToBePaidFundListBean data : mBillBean.toBePaidFundList) {
            if (data.supportMergedFundPay && data.na_selected) {
                selectFundList.add(data);
            }
        }
        return selectFundList;
    }

    private String getSelectFundIds() {
        StringBuffer stringBuffer = new StringBuffer();
        List<BillBean.ToBePaidFundListBean> selectFundList = getSelectFundList();
        if (selectFundList == null || CollectionUtil2.isEmpty(selectFundList)) {
            return stringBuffer.toString();
        }
        // Joins the ids with commas and no trailing comma, e.g. ids 11, 12 and 13 give "11,12,13";
        // with no selection the result is "".
        for (int i = 0; i < selectFundList.size(); i++) {
            stringBuffer.append(selectFundList.get(i).decorateFundId);
            if (i != selectFundList.size() - 1) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }

    private void startPay() {
        List<BillBean.ToBePaidFundListBean> selectFundList = getSelectFundList();
        // A non-empty selection also means mBillBean is set, which the reads below depend on.
        if (CollectionUtil2.isEmpty(selectFundList)) {
            return;
        }
        RequestPayBean bean = new RequestPayBean();
        bean.cashierType = "1";
        bean.payAmount = NewBillItemHelper.getTotalAmount(selectFundList);
        bean.decoratePaymentOrderId = mBillBean.decoratePaymentOrderId;
        // The single-fund id is left empty because the selected ids travel in mergedFundIdList,
        // with mergedFundPay set to 1.
        bean.decorateFundId = "";
        bean.mergedFundPay = 1;
        bean.mergedFundIdList = getSelectFundIds();
        bean.extraBalanceAmount = mBillBean.extraAccountBalance;
        bean.extraBalanceTip = mBillBean.extraBalanceTips;
        PayActivity.actionStartMergePay(getContext(), bean, true);
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // A return of 1 from the analytics bridge consumes the click before either button
            // acts.
            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                return;
            }
            if (view == mPayBtn) {
                startPay();
            } else if (view == mSelectAll) {
                // Toggles from the current state: if all mergeable funds are selected this clears
                // them, otherwise it selects them all; the listener then receives the new state.
                setAllSelect(!isAllSelect());
                refreshView();
                if (mListener != null) {
                    mListener.onSelectAll(isAllSelect());
                }
            }
        }
    };

    public interface SelectAllListener {
        void onSelectAll(boolean select);
    }
}
