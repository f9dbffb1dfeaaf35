/*
 * Coordinates merged payment of unpaid bills between the to-pay header, the to-pay item wrap and
 * the bottom bar. The constructor registers three listeners on them. Each listener reads the
 * current BillBean from BillPresenter, updates item flags or the bottom bar, and redraws the list.
 * reset only tells the header to leave merge mode, and BillActivity calls it before each reload.
 */
package com.cydetec.jinggong.activity.mine.bill;

import android.view.View;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.mine.bill.BillBean;
import com.cydetec.jinggong.activity.mine.bill.view.BottomBarView;
import com.cydetec.jinggong.activity.mine.bill.wrap.ToPayHeaderWrap;
import com.cydetec.jinggong.activity.mine.bill.wrap.ToPayItemWrap;

public class MergePayPresenter {

    private BillPresenter mBillPresenter;
    private ToPayHeaderWrap mToPayHeaderWrap;
    private ToPayItemWrap mToPayItemWrap;
    private BottomBarView mBottomBarView;

    public MergePayPresenter(BillPresenter billPresenter, ToPayHeaderWrap toPayHeaderWrap, ToPayItemWrap toPayItemWrap, BottomBarView bottomBarView) {
        mBillPresenter = billPresenter;
        mToPayHeaderWrap = toPayHeaderWrap;
        mToPayItemWrap = toPayItemWrap;
        mBottomBarView = bottomBarView;
        // The listener fields are initialized before the constructor body runs, so they are
        // non-null here.
        mToPayHeaderWrap.setMergePayModelListener(mMergePayModelListener);
        mToPayItemWrap.setSelectItemListener(mSelectItemListener);
        mBottomBarView.setSelectAllListener(mSelectAllListener);
    }

    public void reset() {
        // Leaves the item flags and the bottom bar untouched; those change only when the header's
        // listener fires.
        mToPayHeaderWrap.setIsMergePay(false);
    }

    /**
     * 点击合并支付按钮的监听器
     */
    private ToPayHeaderWrap.MergePayModelListener mMergePayModelListener = new ToPayHeaderWrap.MergePayModelListener() {
        @Override
        public void isMergePayModel(boolean isMergePayModel) {
            // 按当前模式同步每项的合并支付与选中标志
            BillBean billBean = mBillPresenter.getData();
            // With no data or an empty to-pay list no item changes, but the bar and the list are
            // still updated below.
            if (billBean != null && !CollectionUtil2.isEmpty(billBean.toBePaidFundList)) {
                for (BillBean.ToBePaidFundListBean itemDto : billBean.toBePaidFundList) {
                    itemDto.na_merge_pay = isMergePayModel;
                    // Entering merge mode marks every item as selected; leaving it clears both
                    // flags.
                    itemDto.na_selected = isMergePayModel;
                }
            }
            if (isMergePayModel) {
                mBottomBarView.setVisibility(View.VISIBLE);
                // The bar is filled from the same bean whose item flags were just set.
                mBottomBarView.bindData(mBillPresenter.getData());
            } else {
                mBottomBarView.setVisibility(View.GONE);
            }
            mBillPresenter.refreshContentView();
        }
    };

    /**
     * 选中/未选中某项的监听器
     */
    private ToPayItemWrap.SelectItemListener mSelectItemListener = new ToPayItemWrap.SelectItemListener() {
        @Override
        public void onSelectItem(BillBean.ToBePaidFundListBean toBePaidFundListBean) {
            // 更新底部栏
            mBottomBarView.bindData(mBillPresenter.getData());
        }
    };

    /**
     * 点击全选的监听器
     */
    private BottomBarView.SelectAllListener mSelectAllListener = new BottomBarView.SelectAllListener() {
        @Override
        public void onSelectAll(boolean isSelectedAll) {
            // This only redraws the list; it sets no flags and does not read isSelectedAll.
            mBillPresenter.refreshContentView();
        }
    };
}
