/*
 * One coupon row. bindData fills the title, limit, validity and discount texts from a CouponBean,
 * and shows the amount and unit only when discountDesc is not empty. The claim button reads "领取"
 * at full opacity while receiveStatus is 0, and "已领取" at 0.3 opacity otherwise. Taps are passed to
 * the listener only while the bound coupon's status is 0. upReceive sets the status to 1 and
 * redraws the button, so later taps are ignored.
 */
package com.cydetec.jinggong.store.index;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.index.dialog.StoreIndexCouponDialog;
import com.cydetec.jinggong.store.net.bean.index.CouponBean;

public class StoreIndexCouponItemView extends FrameLayout {
    /**
     * May stay null; the tap handler checks for that before calling it.
     */
    public StoreIndexCouponDialog.OnItemClickListener mOnItemClickListener;
    private TextView mTvGet;
    private TextView mTvTime;
    private TextView mTvName;
    private TextView mTvDesc;
    private TextView mTvMoney;
    private TextView mTvMoneyUnit;
    /**
     * Set only by bindData. upReceive dereferences it, so a non-null bean must be bound first.
     */
    private CouponBean mBean;

    public void setOnItemClickListener(StoreIndexCouponDialog.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public StoreIndexCouponItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public StoreIndexCouponItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StoreIndexCouponItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.store_index_coupon_item_view, this);
        mTvGet = findViewById(R.id.tv_get);
        mTvTime = findViewById(R.id.tv_time);
        mTvName = findViewById(R.id.tv_name);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvMoney = findViewById(R.id.tv_money);
        mTvMoneyUnit = findViewById(R.id.tv_unit);
    }

    public void upReceive() {
        // Changes the bound bean itself, so the tap handler, which reads mBean, sees the new
        // status at once.
        mBean.receiveStatus = 1;
        mTvGet.setText(mBean.receiveStatus == 0 ? "领取" : "已领取");
        mTvGet.setAlpha(mBean.receiveStatus == 0 ? 1.0f : 0.3f);
    }

    public void bindData(CouponBean bean, int position) {
        // A null bean leaves the row showing its previous coupon unchanged.
        if (bean == null) {
            return;
        }
        mBean = bean;

        mTvDesc.setText(bean.useLimitDesc);

        if (!TextUtils.isEmpty(bean.discountDesc)) {
            mTvMoneyUnit.setText(bean.discountUnit);
            mTvMoneyUnit.setVisibility(View.VISIBLE);
            mTvMoney.setText(bean.discountDesc);
            mTvMoney.setVisibility(View.VISIBLE);
        } else {
            mTvMoneyUnit.setVisibility(View.GONE);
            mTvMoney.setVisibility(View.GONE);
        }
        mTvName.setText(bean.title);

        mTvTime.setText(bean.validDesc);
        mTvGet.setText(bean.receiveStatus == 0 ? "领取" : "已领取");
        mTvGet.setAlpha(bean.receiveStatus == 0 ? 1.0f : 0.3f);

        mTvGet.setOnClickListener((v) -> {
            // Reads mBean rather than the captured bean, so a status changed by upReceive takes
            // effect without rebinding.
            if (mBean.receiveStatus != 0) {
                return;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClickListener(v, position, bean);
            }
        });
    }
}
