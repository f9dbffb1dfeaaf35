/*
 * Keeps the wishlist (collect) state of a build business for its detail activity, toggles that
 * state through the store API, and opens the store coupon list dialog. getCollectInfo loads the
 * starting collect flag and the cart item count. collectRequest chooses the collect or uncollect
 * request from the current flag and flips the flag only when the server reports success. Both push
 * the result to the activity through upCollectView. The pending calls are kept in fields so that
 * onDestroy can cancel them.
 */
package com.cydetec.jinggong.store.detail;

import androidx.fragment.app.FragmentManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.dialog.StoreCouponListDialog;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.BuildBusinessCollectBean;
import com.cydetec.jinggong.store.net.bean.index.ShoppingNumberBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BuildBusinessCollectPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BuildBusinessDetailActivity mBuildBusinessDetailActivity;
    /**
     * The local copy of the server's collect flag. It stays false until getCollectInfo succeeds,
     * so a toggle made before then sends a collect request.
     */
    private boolean mCollectStatus;
    private LinkCall mCollectCall;
    private LinkCall mCollectInfoCall;
    private StoreCouponListDialog mStoreCouponListDialog;

    public BuildBusinessCollectPresenter(BuildBusinessDetailActivity activity) {
        mBuildBusinessDetailActivity = activity;
    }

    public void onDestroy() {
        // Each method first asks PatchProxy whether an installed patch redirect handles this call.
        // If isSupported is true, the patch has run in place of the body and the method returns
        // here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCollectCall != null) {
            mCollectCall.cancel();
        }

        if (mCollectInfoCall != null) {
            mCollectInfoCall.cancel();
        }

    }

    public void collectRequest(int buildBusinessId) {
        if (PatchProxy.proxy(new Object[]{new Integer(buildBusinessId)}, this, changeQuickRedirect, false, 19977, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels a toggle that is still in flight, so that two quick taps cannot both flip the
        // flag when their responses arrive.
        if (mCollectCall != null) {
            mCollectCall.cancel();
        }
        // The request is the opposite of the current state. For example, with the flag false this
        // sends collectBusiness, and a successful response turns the flag true.
        if (!mCollectStatus) {
            mCollectCall = RetrofitFactory.createRetrofitService(StoreApiService.class).collectBusiness(String.valueOf(buildBusinessId));
        } else {
            mCollectCall = RetrofitFactory.createRetrofitService(StoreApiService.class).unCollectBusiness(String.valueOf(buildBusinessId));
        }
        mCollectCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<BuildBusinessCollectBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<BuildBusinessCollectBean> dataInfo, Throwable throwable, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{dataInfo, throwable, call}, this, changeQuickRedirect, false, 19982, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(dataInfo, throwable, call);
                // The flag changes only when the envelope succeeds, data is present and
                // data.result is true. On any other outcome the flag stays as it was, and the
                // failure toast chooses its add or remove wording from that unchanged flag.
                if (dataInfo != null && dataInfo.isSuccess() && dataInfo.data != null && dataInfo.data.result) {
                    mCollectStatus = !mCollectStatus;
                    ToastUtil2.toast(mCollectStatus ? "已加入心愿单" : "已移除心愿单");
                    // Passes a null count because a toggle response carries no cart number. The
                    // activity gets only the new flag here.
                    upCollectView(null);
                } else {
                    ToastUtil2.toast(!mCollectStatus ? "加入失败" : "移除失败");
                }
            }
        });
    }

    private void upCollectView(String goodsCount) {
        if (PatchProxy.proxy(new Object[]{goodsCount}, this, changeQuickRedirect, false, 19978, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skips the view update when no activity was given to the constructor.
        if (mBuildBusinessDetailActivity != null) {
            mBuildBusinessDetailActivity.upCollectView(mCollectStatus, goodsCount);
        }

    }

    public void getCollectInfo(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 19979, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the stored info call, so onDestroy cancels the one made most recently.
        mCollectInfoCall = RetrofitFactory.createRetrofitService(StoreApiService.class).getStoreShoppingNumber(String.valueOf(id));
        mCollectInfoCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ShoppingNumberBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<ShoppingNumberBean> dataInfo, Throwable throwable, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{dataInfo, throwable, call}, this, changeQuickRedirect, false, 19983, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(dataInfo, throwable, call);
                if (dataInfo != null && dataInfo.isSuccess() && dataInfo.data != null) {
                    // The server value overwrites the local flag, and the cart item type count is
                    // passed to the activity together with it.
                    mCollectStatus = dataInfo.data.isCollect;
                    upCollectView(dataInfo.data.cartItemTypeNumber);
                }
            }
        });
    }

    public void showCouponList(BaseActivity activity, FragmentManager fm, int mallBuildingId) {
        if (PatchProxy.proxy(new Object[]{activity, fm, new Integer(mallBuildingId)}, this, changeQuickRedirect, false, 19980, new Class[]{BaseActivity.class, FragmentManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores the call while the dialog is still loading coupons, so repeated taps do not
        // start overlapping loads.
        if (mStoreCouponListDialog != null && mStoreCouponListDialog.isLoading()) {
            return;
        }

        // When the dialog is already showing, showDialog is called on it again with the new id
        // rather than stacking a second dialog.
        if (mStoreCouponListDialog != null && mStoreCouponListDialog.isShowing()) {
            mStoreCouponListDialog.showDialog(fm, mallBuildingId, activity);
            return;
        }

        // Otherwise a fresh dialog is built, and it replaces any earlier reference held in the
        // field.
        mStoreCouponListDialog = new StoreCouponListDialog.Builder().build(activity);
        mStoreCouponListDialog.showDialog(fm, mallBuildingId, activity);
    }

    public boolean isShowingCoupon() {
        // When a patch handles this call, its result is unboxed and returned as the answer.
        // Otherwise the answer is true only while a dialog exists and is showing.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19981, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return mStoreCouponListDialog != null && mStoreCouponListDialog.isShowing();
        }
    }

}
