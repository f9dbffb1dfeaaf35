/*
 * A RelativeLayout that shows one coupon: its amount, a background image loaded from a URL, and a
 * limit line that is either a countdown for timed coupons (mode 1) or the remaining stock. The
 * constructor type picks which layout is inflated, and bindData fills the views from a
 * CouponListBean. upTime rewrites only the countdown text. upData checks the bound coupon against
 * a fresh list, using mEnding to let one miss pass before reporting that the coupon should end.
 */
package com.cydetec.jglive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jglive.R;
import com.cydetec.jglive.net.api.bean.CouponListBean;
import com.cydetec.jglive.utils.NetBeanUtil;
import com.cydetec.jglive.utils.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CouponView extends RelativeLayout {
    /**
     * Patch hook for the PatchProxy.proxy calls below; when an installed patch supports a call,
     * its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvLimit;
    private TextView mTvMoney;
    private ImageView mImgBg;
    private int mType;
    private CouponListBean mBean;
    private boolean mEnding = false;  //优惠券是否已经结束

    /**
     * mType is set after super() but before initView, which reads it; the XML constructors leave
     * it at 0 and so inflate the number-coupon layout.
     */
    public CouponView(Context context, int type) {
        super(context);
        this.mType = type;
        initView();
    }

    public CouponView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public CouponView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13533, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mType 1 inflates the timed layout and any other value the number layout; the lookups
        // below expect img_bg, tv_limit and tv_money in both.
        LayoutInflater.from(getContext()).inflate(mType == 1 ? R.layout.layout_time_coupon : R.layout.layout_number_coupon, this, true);
        mImgBg = findViewById(R.id.img_bg);
        mTvLimit = findViewById(R.id.tv_limit);
        mTvMoney = findViewById(R.id.tv_money);
    }

    public void bindData(CouponListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 13534, new Class[]{CouponListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean hides the view and keeps whatever bean was bound before.
        if (bean == null) {
            setVisibility(View.GONE);
            return;
        }
        this.mBean = bean;
        // Type 4 shows the discount followed by its unit; every other type shows it as a yen
        // amount.
        mTvMoney.setText(bean.type == 4 ? bean.discount + bean.discountUnit : ("¥" + bean.discount));
        mTvLimit.setText(getDeal(bean));
        LJImageLoader.with(getContext()).url(bean.icon).into(mImgBg);
    }

    private String getDeal(CouponListBean bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 13535, new Class[]{CouponListBean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (bean == null) {
            return stringBuffer.toString();
        }
        // Mode 1 shows the time left, worked out from remainedTime and expriedTime; other modes
        // show the stock count.
        if (bean.mode == 1) {
            int timeCurrentRemained = NetBeanUtil.getTimeCurrentRemained(bean.remainedTime, bean.expriedTime);
            stringBuffer.append(Utils.getTimeFormatNoHour(timeCurrentRemained));
            stringBuffer.append("后结束");
        } else {
            stringBuffer.append(String.format("还剩%d张", bean.stockNumber));
        }
        return stringBuffer.toString();
    }

    public void upTime(int leftTime) {
        if (PatchProxy.proxy(new Object[]{new Integer(leftTime)}, this, changeQuickRedirect, false, 13536, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Zero switches to the ended text; any other value is shown as a countdown.
        mTvLimit.setText(leftTime == 0 ? "已结束" : String.format("%s后结束", Utils.getTimeFormatNoHour(leftTime)));
    }

    public boolean checkId(int liveCouponId) {
        return this.mBean != null && this.mBean.liveCouponId == liveCouponId;
    }

    /**
     * 0:刷新数据;1:不用处理；2:应该结束了
     */
    public int upData(List<CouponListBean> results) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 13537, new Class[]{List.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Timed coupons (mode 1) are never ended by an empty list. On a match, non-timed coupons
        // are rebound to pick up the new stock, and the match is removed from the caller's list,
        // so whatever remains there was claimed by no view.
        if (mBean == null) {
            return 1;
        }
        if (results == null || results.size() == 0) {
            return mBean.mode == 1 || !mEnding ? 1 : 2;
        }
        CouponListBean temp = null;
        for (CouponListBean bean : results) {
            if (bean != null && checkId(bean.liveCouponId)) {
                if (bean.mode != 1) {
                    bindData(bean);
                }
                temp = bean;
                break;
            }
        }
        if (temp != null) {
            results.remove(temp);
            return 0;
        }
        // mEnding is only ever set to true, so the first miss returns 1 and every later miss
        // returns 2, even if the coupon was found in between.
        if (!mEnding) {
            mEnding = true;
            return 1;
        }
        return 2;
    }

    /**
     * Returns 0 when no bean is bound.
     */
    public int getCouponId() {
        return mBean == null ? 0 : mBean.liveCouponId;
    }
}
