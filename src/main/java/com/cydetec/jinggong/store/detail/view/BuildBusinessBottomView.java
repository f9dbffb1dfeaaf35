/*
 * Renders the bottom action bar of a detail page in one of two layouts, chosen by the bound bean's
 * isPackage flag, and forwards taps on its entries to one outside listener. bindData must run
 * first. It stores the bean, shows the package or normal layout, applies the tip, the button text
 * and enabled state and the collect look, then attaches this view as click listener to every
 * entry. upCollectStatus and upStoreShoppingNumber later refresh only the collect look and the
 * cart badge, and upCollectStatus reuses the isPackage value saved by bindData. onClick drops taps
 * until a bean has been bound and otherwise hands them to the listener set through
 * setBottomClickListener.
 */
package com.cydetec.jinggong.store.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.business.detail.BottomDetailBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BuildBusinessBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * Read by PatchProxy.proxy at the start of each method; when that call reports the invocation
     * as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RelativeLayout mRlIm, mRlShopping, mRLCollect;

    private RelativeLayout mRlImPackage; // 套餐下的咨询入口

    private TextView mTvBuy, mTvError, mTvShopping, mTvCollect;
    public ImageView mImgCollect;
    private TextView mTvShoppingNumber;  //购物车角标数量

    private BottomDetailBean mBottomDetailBean;
    /**
     * Copy of the bean's isPackage flag taken in bindData, where 1 means the package layout.
     * upCollectStatus uses it to pick which collect control to update, and it stays 0 until
     * bindData sees a non-null bean.
     */
    private int isPackage = 0;
    /**
     * Receives every tap that onClick lets through.
     */
    private View.OnClickListener mBottomClickListener;

    /**
     * Roots of the two alternative layouts; bindData makes exactly one of them visible.
     */
    private View viewNormal, viewPackage;

    public BuildBusinessBottomView(Context context) {
        super(context);
        initView();
    }

    public BuildBusinessBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setBottomClickListener(OnClickListener bottomClickListener) {
        this.mBottomClickListener = bottomClickListener;
    }

    public BuildBusinessBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with attach set to true, so the layout's children become children of this view,
     * then caches them; every constructor runs this, so the fields exist before any bindData call.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.build_business_detail_bottom_view, this, true);
        viewPackage = findViewById(R.id.cl_package);
        viewNormal = findViewById(R.id.ll_normal);
        mTvBuy = findViewById(R.id.tv_buy);
        mTvError = findViewById(R.id.tv_error_info);
        mTvShopping = findViewById(R.id.tv_add_shopping_cart);
        mImgCollect = findViewById(R.id.img_collect_icon);
        mRLCollect = findViewById(R.id.rl_collect);
        mRlIm = findViewById(R.id.rl_im);
        mRlShopping = findViewById(R.id.rl_shopping);
        mTvShoppingNumber = findViewById(R.id.tv_shopping_number);
        mTvError = findViewById(R.id.tv_error_info);
        mRlImPackage = findViewById(R.id.rl_im_package);
        mTvCollect = findViewById(R.id.tv_collect);
    }


    /**
     * A null bean hides the whole bar and leaves the earlier bean, flag and listeners as they
     * were; isCollect selects the collected or uncollected look for whichever layout is shown.
     */
    public void bindData(BottomDetailBean bottomDetailBean, boolean isCollect) {
        if (PatchProxy.proxy(new Object[]{bottomDetailBean, new Byte(isCollect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20073, new Class[]{BottomDetailBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bottomDetailBean == null) {
            setVisibility(GONE);
            return;
        }
        // Saved before the layout choice so later upCollectStatus calls update the control that
        // matches this layout.
        isPackage = bottomDetailBean.isPackage;

        setVisibility(View.VISIBLE);
        this.mBottomDetailBean = bottomDetailBean;
        // The tip line appears only when the bean carries non-empty tip text.
        if (!TextUtils.isEmpty(mBottomDetailBean.tip)) {
            mTvError.setText(mBottomDetailBean.tip);
            mTvError.setVisibility(View.VISIBLE);
        } else {
            mTvError.setVisibility(View.GONE);
        }

        // In package mode only the text collect button is styled; the buy and cart buttons keep
        // whatever text and state they had.
        if (bottomDetailBean.isPackage == 1) {
            viewPackage.setVisibility(VISIBLE);
            viewNormal.setVisibility(GONE);
            if (isCollect) {
                mTvCollect.setText(getContext().getString(R.string.collected_text));
                mTvCollect.setBackgroundResource(R.drawable.radius_5dp_color_ccc);
            } else {
                mTvCollect.setText(getContext().getString(R.string.collect_text));
                mTvCollect.setBackgroundResource(R.drawable.radius_5_color_535255);
            }
        } else {
            viewPackage.setVisibility(GONE);
            viewNormal.setVisibility(VISIBLE);
            // A null button bean leaves that button's earlier text and enabled state untouched; a
            // disable flag of true turns the button off.
            if (mBottomDetailBean.buyButton != null) {
                mTvBuy.setText(mBottomDetailBean.buyButton.text);
                mTvBuy.setEnabled(!mBottomDetailBean.buyButton.disable);
            }

            if (mBottomDetailBean.cartButton != null) {
                mTvShopping.setEnabled(!mBottomDetailBean.cartButton.disable);
                mTvShopping.setText(bottomDetailBean.cartButton.text);
            }
            mImgCollect.setImageResource(isCollect ? R.drawable.store_icon_collect : R.drawable.store_icon_uncollect);
        }

        // Listeners go on the entries of both layouts on every bind, whichever layout is visible;
        // setting them again just replaces the same listener.
        mRlImPackage.setOnClickListener(this);
        mTvCollect.setOnClickListener(this);
        mRlIm.setOnClickListener(this);
        mRlShopping.setOnClickListener(this);
        mRLCollect.setOnClickListener(this);
        mTvBuy.setOnClickListener(this);
        mTvShopping.setOnClickListener(this);
    }

    /**
     * Refreshes only the collect look. After bindData with isPackage 1, passing true sets the
     * collected text and the grey background on the text button; with any other saved value the
     * icon is swapped instead, and before any bindData the saved value is 0, so the icon changes.
     */
    public void upCollectStatus(boolean isCollect) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCollect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20074, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isPackage == 1) {
            if (isCollect) {
                mTvCollect.setText(getContext().getString(R.string.collected_text));
                mTvCollect.setBackgroundResource(R.drawable.radius_5dp_color_ccc);
            } else {
                mTvCollect.setText(getContext().getString(R.string.collect_text));
                mTvCollect.setBackgroundResource(R.drawable.radius_5_color_535255);
            }
        } else {
            mImgCollect.setImageResource(isCollect ? R.drawable.store_icon_collect : R.drawable.store_icon_uncollect);
        }
    }

    public void upStoreShoppingNumber(String number) {
        if (PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 20075, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The badge hides for null, empty or exactly "0"; any other string, such as "12" or "00",
        // is shown as given.
        if (TextUtils.isEmpty(number) || TextUtils.equals("0", number)) {
            mTvShoppingNumber.setVisibility(View.GONE);
        } else {
            mTvShoppingNumber.setVisibility(View.VISIBLE);
            mTvShoppingNumber.setText(number);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20076, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1 the tap ends there and is not forwarded.
        if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
            return;
        }
        // Taps before the first bindData with a non-null bean are ignored.
        if (mBottomDetailBean == null) {
            return;
        }
        mBottomClickListener.onClick(v);
    }
}
