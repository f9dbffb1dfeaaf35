/*
 * Shows the coupons of one live announcement in a bottom dialog, in issue mode when mType is 1 and
 * in preview mode otherwise. setLiveAnnouncementId must come before the view is bound. bindView
 * then wires the buttons, and initRecycleView creates the adapter and presenter, shows the loading
 * overlay and requests the list. The presenter answers through the ICouponView methods:
 * replaceData, showError, upBottomView and getData. A change click opens the modify dialog with
 * this class as listener, and a successful change reloads the list. Builder assigns a
 * CouponHandler that sizes the window to full width and 70% of screen height, with no dim.
 */
package com.cydetec.jglive.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jglive.R;
import com.cydetec.jglive.dialog.adapter.CouponAdapter;
import com.cydetec.jglive.dialog.presenter.CouponPresenter;
import com.cydetec.jglive.dialog.view.ICouponView;
import com.cydetec.jglive.net.api.bean.CouponItemBean;
import com.cydetec.jglive.utils.DensityUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CouponDialog extends BaseDialog implements CouponSettingDialog.ModifyCouponListener, ICouponView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvTitle;
    private View mLlError;
    private View mLlLoading;
    private View mRlStatusBg;
    private TextView mTvBottom;
    private CouponAdapter mCouponAdapter;
    private CouponPresenter mCouponPresenter;
    /**
     * Passed to every presenter request. It is still null if setLiveAnnouncementId was not called
     * before bindView.
     */
    private String mLiveAnnouncementId;
    /**
     * mType ==1 发放优惠券
     * mType ==0或其他 预览优惠券
     */
    private int mType;
    /**
     * Dispatches on the clicked view's id, so one listener covers both the change button and the
     * rest of the item.
     */
    private CouponAdapter.OnItemClickListener<CouponItemBean> mOnItemClickListener = new CouponAdapter.OnItemClickListener<CouponItemBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClickListener(CouponItemBean couponItemBean, View view, int pos) {
            if (PatchProxy.proxy(new Object[]{couponItemBean, view, new Integer(pos)}, this, changeQuickRedirect, false, 13286, new Class[]{CouponItemBean.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A tv_change click opens the modify dialog. Any other click, and only in issue mode,
            // asks the presenter to recompute the bottom button from a copy of the current list.
            if (view.getId() == R.id.tv_change) {
                if (mCouponPresenter != null) {
                    mCouponPresenter.showModifyDialog(getContext(), getFragmentManager(), couponItemBean, mLiveAnnouncementId, CouponDialog.this);
                }
            } else {
                if (mCouponPresenter != null && mType == 1) {
                    mCouponPresenter.upBottomView(mType, getData());
                }
            }
        }
    };

    /**
     * Must be called before the dialog is shown. bindView reads mType for the title and button,
     * and initRecycleView sends the first request with this id.
     */
    public void setLiveAnnouncementId(String liveAnnouncementId, int type) {
        mLiveAnnouncementId = liveAnnouncementId;
        mType = type;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_anchor_coupon;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 13270, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCancel(dialog);
        mCouponPresenter.onCancel();
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The presenter is released after the base class has finished destroying the fragment.
        mCouponPresenter.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 13272, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only delegates, so BaseDialog's isShowing guard and its handler callback still apply.
        super.onDismiss(dialog);
    }

    @Override
    public void bindView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13273, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mTvTitle = (TextView) v.findViewById(R.id.tv_title);
        mLlError = v.findViewById(R.id.ll_error);
        mLlLoading = v.findViewById(R.id.ll_loading);
        mRlStatusBg = v.findViewById(R.id.rl_bg_status);
        mTvBottom = (TextView) v.findViewById(R.id.tv_bottom);
        // The bottom button acts only in issue mode and asks the presenter to issue the coupons
        // for the stored id.
        mTvBottom.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13283, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1 the click goes no further. The same check
                // appears in each click handler below.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (mCouponPresenter != null && mType == 1) {
                    mCouponPresenter.upCoupon(mLiveAnnouncementId);
                }
            }
        });
        // The retry button repeats the request, but it does not call showLoading, so the error
        // panel stays until replaceData hides the overlay.
        v.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13284, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (mCouponPresenter != null) {
                    mCouponPresenter.requestData(mLiveAnnouncementId);
                }
            }
        });
        v.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13285, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismiss();
            }
        });
        // Type 1 shows the bottom button with the issue title; type 0 or any other value hides it
        // and shows the preview title.
        mTvBottom.setVisibility(mType != 1 ? View.GONE : View.VISIBLE);
        mTvTitle.setText(mType == 1 ? "发放优惠券" : "预览优惠券");
        initRecycleView((RecyclerView) v.findViewById(R.id.recycle_coupon_list));
    }

    private void initRecycleView(RecyclerView mRecycleCouponList) {
        if (PatchProxy.proxy(new Object[]{mRecycleCouponList}, this, changeQuickRedirect, false, 13274, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a list view, no adapter or presenter is created and no request is sent.
        if (mRecycleCouponList == null) {
            return;
        }
        mRecycleCouponList.setLayoutManager(new LinearLayoutManager(mRecycleCouponList.getContext()));
        // The adapter survives a new view and keeps its items. Its listener is set only when the
        // adapter is first created.
        if (mCouponAdapter == null) {
            mCouponAdapter = new CouponAdapter();
            mCouponAdapter.setOnItemClickListener(mOnItemClickListener);
        }
        mRecycleCouponList.setAdapter(mCouponAdapter);
        mCouponAdapter.upType(mType);
        if (mCouponPresenter == null) {
            mCouponPresenter = new CouponPresenter();
        }
        // The view is attached again on every bind, so the presenter always calls back into the
        // current views.
        mCouponPresenter.attchView(this);
        // The overlay is shown before the request, so it covers the list until replaceData or
        // showError changes it.
        showLoading();
        mCouponPresenter.requestData(mLiveAnnouncementId);
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLlLoading.setVisibility(View.VISIBLE);
        mRlStatusBg.setVisibility(View.VISIBLE);
        mLlError.setVisibility(View.GONE);
    }

    @Override
    public void replaceData(List<CouponItemBean> lsData) {
        if (PatchProxy.proxy(new Object[]{lsData}, this, changeQuickRedirect, false, 13276, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoading();
        // A null or empty result still hides the overlay but leaves the previous items in the
        // adapter.
        if (mCouponAdapter != null && lsData != null && !lsData.isEmpty()) {
            mCouponAdapter.replaceData(lsData);
        }
    }

    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the overlay container is hidden. The loading and error children keep their
        // visibility until the next showLoading or showError resets them.
        mRlStatusBg.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns the overlay into an error state: the error panel is visible and the spinner is
        // hidden.
        mLlError.setVisibility(View.VISIBLE);
        mLlLoading.setVisibility(View.GONE);
        mRlStatusBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void setItemClickListener(CouponAdapter.OnItemClickListener<CouponItemBean> onItemClickListener) {
        if (PatchProxy.proxy(new Object[]{onItemClickListener}, this, changeQuickRedirect, false, 13279, new Class[]{CouponAdapter.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCouponAdapter != null) {
            mCouponAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    @Override
    public List<CouponItemBean> getData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13280, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<CouponItemBean>) proxyResult.result;
        }
        // Returns a new list, which is empty when there is no adapter, so adding or removing
        // entries does not change the adapter's list.
        List<CouponItemBean> list = new ArrayList<>();
        if (mCouponAdapter != null) {
            list.addAll(mCouponAdapter.getData());
        }
        return list;
    }

    @Override
    public void upBottomView(String str, float alpha) {
        if (PatchProxy.proxy(new Object[]{str, new Float(alpha)}, this, changeQuickRedirect, false, 13281, new Class[]{String.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text leaves both the label and its alpha unchanged.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        mTvBottom.setText(str);
        mTvBottom.setAlpha(alpha);
    }

    @Override
    public void modifyCouponListener(boolean isSuc) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13282, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a successful change reloads the list, and the reload does not show the loading
        // overlay. A failed change leaves the list as it is.
        if (isSuc) {
            if (mCouponPresenter != null) {
                mCouponPresenter.requestData(mLiveAnnouncementId);
            }
        }
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CouponDialog build(Context context) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13287, new Class[]{Context.class}, CouponDialog.class);
            if (proxyResult.isSupported) {
                return (CouponDialog) proxyResult.result;
            }
            // Passing null makes the two-argument build create a default CouponHandler.
            return build(null, context);
        }

        public CouponDialog build(CouponDialog.CouponHandler handler, Context context) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{handler, context}, this, changeQuickRedirect, false, 13288, new Class[]{CouponDialog.CouponHandler.class, Context.class}, CouponDialog.class);
            if (proxyResult.isSupported) {
                return (CouponDialog) proxyResult.result;
            }
            if (handler == null) {
                handler = new CouponDialog.CouponHandler(context);
            }
            CouponDialog couponDialog = new CouponDialog();
            // The protected field is set directly, so getHandler returns this handler and never
            // creates a SimpleHandler. It is in place before onCreate reads the style.
            couponDialog.handler = handler;
            return couponDialog;
        }
    }

    public static final class CouponHandler extends BaseDialog.SimpleHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Used only to read the screen size for getWidth and getHeight.
         */
        private Context context;

        public CouponHandler(Context context) {
            this.context = context;
        }

        @Override
        public int getDialogTheme() {
            // Replaces the default dialog theme; the style is still the inherited no-title value.
            return R.style.CommonDialogParent;
        }

        @Override
        public int getWidth() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13289, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            return DensityUtil.getScreenWidth(context);
        }

        @Override
        public int getHeight() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13290, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            // Integer division happens first. A 1925-pixel screen gives 1925 / 10 = 192, times 7 =
            // 1344, not 1347.5.
            return DensityUtil.getScreenHeight(context) / 10 * 7;
        }

        @Override
        public float getDimAmount() {
            // Zero means the area behind the dialog is not darkened.
            return 0f;
        }

        @Override
        public int getGravity() {
            return Gravity.BOTTOM;
        }
    }
}
