/*
 * Shopping cart bottom bar that shows a select-all icon, the formatted total with the settle
 * button, and an optional discount label. In management mode it swaps the payment controls for
 * move and delete buttons. Clicks on its six child views first pass the analytics bridge, then
 * update local state (the select-all toggle and the coupon arrow), and are then forwarded to the
 * listener given to setOnChildClickListener. dismissPop undoes what a coupon click changes, so the
 * two are used as a pair around the coupon popup.
 */
package com.cydetec.jinggong.store.shopping.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.store.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * Desc : 购物车底部view
 */
public class ShoppingCartBottomView extends FrameLayout implements View.OnClickListener {
    /**
     * Select-all state. It is changed only through setSelectStatus, which also swaps the icon to
     * match.
     */
    private boolean mSelectStatus = false;
    // 购物车是否为管理模式
    private boolean mIsManager = false;

    private ImageView mImageAll;
    private TextView mTvDelete;
    private TextView mTvCouponDetail;
    private TextView mTvCoupon;
    private TextView mTvAll;
    private TextView mTvMoney;
    private TextView mTvMove;
    private RelativeLayout mRlMoney;
    private TextView mTvPay;
    // 底部按钮点击事件
    private OnClickListener mOnChildClickListener;

    // 添加了点击事件的监听器
    public void setOnChildClickListener(OnClickListener onClickListener) {
        mOnChildClickListener = onClickListener;
    }

    public ShoppingCartBottomView(Context context) {
        super(context);
        initView();
    }

    public ShoppingCartBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShoppingCartBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * view  初始化
     */
    private void initView() {
        // Attaches the inflated layout to this view so that the findViewById lookups below can
        // find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.shopping_cart_bottom, this, true);
        mImageAll = findViewById(R.id.img_select_all);
        mTvMove = findViewById(R.id.tv_move);
        mTvDelete = findViewById(R.id.tv_delete);
        mTvCouponDetail = findViewById(R.id.tv_detail);
        mTvCoupon = findViewById(R.id.tv_coupon_money);
        mTvAll = findViewById(R.id.tv_all);
        mTvMoney = findViewById(R.id.tv_money);
        mTvPay = findViewById(R.id.tv_pay);
        mRlMoney = findViewById(R.id.rl_money_group);

        // All six children share onClick, which forwards each of them to mOnChildClickListener.
        mTvCouponDetail.setOnClickListener(this);
        mImageAll.setOnClickListener(this);
        mTvMove.setOnClickListener(this);
        mTvCoupon.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
    }

    /**
     * 设置是否选中
     *
     * @param isSelect 是否选中
     */
    public void setSelectStatus(boolean isSelect) {
        mSelectStatus = isSelect;
        mImageAll.setImageResource(this.mSelectStatus ? R.drawable.store_shopping_select_icon
                : R.drawable.store_shopping_un_select_icon);
    }

    /**
     * 置反ui
     */
    public void switchStatus() {
        // The field starts false, so the first call enters management mode: the pay button and
        // money group hide, and delete and move show. The next call reverts this.
        mIsManager = !mIsManager;
        mTvPay.setVisibility(mIsManager ? GONE : VISIBLE);
        mRlMoney.setVisibility(mIsManager ? GONE : VISIBLE);
        mTvDelete.setVisibility(mIsManager ? VISIBLE : GONE);
        mTvMove.setVisibility(mIsManager ? VISIBLE : GONE);
    }

    public boolean getIsManager() {
        return mIsManager;
    }

    /**
     * 结算文字购物车item选中的个数
     *
     * @param money      选择的金额
     * @param count      选中的数量
     * @param couponMony 选中的优惠的总优惠
     */
    public void upMoney(String money, int count, String couponMony) {
        StringBuilder sb = new StringBuilder();
        sb.append("¥");
        // With zero items or an empty money string, the text is always ¥0.00, whatever amount was
        // passed.
        if (count == 0 || TextUtils.isEmpty(money)) {
            sb.append("0.00");
        } else {
            sb.append(money);
            // 不包含小数位时拼接.00
            if (!money.contains(".")) {
                sb.append(".00");
            }
        }
        SpannableString spannableString = new SpannableString(sb.toString());
        // Enlarges the integer part to 16dp. For ¥12.00 the span covers indices 1 to 3, leaving
        // out the ¥ sign and the decimals. Both branches above leave a dot in the string, so
        // indexOf finds one.
        spannableString.setSpan(new AbsoluteSizeSpan(AppContextUtils.dip2px(getContext(), 16.0F)),
                1, sb.indexOf("."), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTvMoney.setText(spannableString);
        mTvPay.setText("结算(" + count + ")");
        // A null or empty coupon amount hides both the discount text and its detail trigger.
        if (!TextUtils.isEmpty(couponMony)) {
            mTvCoupon.setText("已优惠 ¥" + couponMony);
            mTvCoupon.setVisibility(VISIBLE);
            mTvCouponDetail.setVisibility(VISIBLE);
        } else {
            mTvCoupon.setVisibility(GONE);
            mTvCouponDetail.setVisibility(GONE);
        }
    }

    public boolean getSelectStatus() {
        return mSelectStatus;
    }

    @Override
    public void onClick(View v) {
        // A return of 1 from the analytics bridge ends handling here, skipping both the local
        // updates and the forwarded listener.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (v == mImageAll) {
            setSelectStatus(!mSelectStatus);
        }
        // Opening coupon detail turns the arrow down and disables both coupon views, so the detail
        // cannot open again until dismissPop re-enables them.
        if (v == mTvCouponDetail || v == mTvCoupon) {
            mTvCouponDetail.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    AppContextUtils.getDrawable(R.drawable.shopping_cart_down), null);
            mTvCouponDetail.setClickable(false);
            mTvCoupon.setClickable(false);
        }
        // Every click that passes the analytics check reaches this listener, so
        // setOnChildClickListener must be called before the first click.
        mOnChildClickListener.onClick(v);
    }

    /**
     * 收起pop时相关操作
     */
    public void dismissPop() {
        // Reverses the coupon-click changes: the arrow points up again and both coupon views
        // become clickable.
        mTvCouponDetail.setCompoundDrawablesWithIntrinsicBounds(null, null,
                AppContextUtils.getDrawable(R.drawable.shopping_cart_up), null);
        mTvCouponDetail.setClickable(true);
        mTvCoupon.setClickable(true);
    }
}
