/*
 * Binds one group-buy product row in a RecyclerView list: image, name, group price, struck-through
 * original price, recommendation text and one action button. In countdown mode, each bind checks
 * the item's validity window against the host fragment's page type, and a CountDownView timer also
 * fires removal. Removal is posted to the row's view and handed to the fragment. The button either
 * opens a route or calls the remind/cancel-remind API; on success it rewrites the shared
 * ButtonBean in place and asks the registered listener to rebind that position.
 */
package com.cydetec.jinggong.store.groupbuy.brand.wrap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.confirmorder.OrderPriceTextView;
import com.cydetec.jinggong.store.groupbuy.GroupBuyListFragment;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.ButtonBean;
import com.cydetec.jinggong.store.net.bean.groupbuy.BrandGroupBuyProductBean;
import com.cydetec.jinggong.store.widget.CountDownView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Binds BrandGroupBuyProductBean rows into item_group_buy_product; the same instance serves every
 * row, so fields hold only per-list state.
 */
public class GroupBuyProductWrap extends RecyBaseViewObtion<BrandGroupBuyProductBean, BaseViewHolder> {
    /**
     * Static redirect slot read by every PatchProxy.proxy check below; while it is null those
     * checks are expected not to intercept, and the method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only TYPE_COUNTDOWN is tested in binding; any other itemType value, including this one,
     * hides the countdown view.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_COUNTDOWN = 2;

    private final int itemType;
    /**
     * Button widths in pixels, converted once from 76dp and 90dp; the wider one is used only when
     * the button type is 3.
     */
    private final int widthNormal, widthNoitceAlready;
    /**
     * Created lazily by showLoading and cleared by hideLoading, so at most one dialog is held at a
     * time.
     */
    private LoadingProgressDialog mProgressDialog;
    /**
     * May be null; then countdown rows are never removed, although the timer is still set up.
     */
    private GroupBuyListFragment mFragment;

    public GroupBuyProductWrap(GroupBuyListFragment fragment, int itemType) {
        this.itemType = itemType;
        mFragment = fragment;
        widthNormal = AppContextUtils.dip2px(EngineApplication.getInstance(), 76.0F);
        widthNoitceAlready = AppContextUtils.dip2px(EngineApplication.getInstance(), 90.0F);
    }

    @Override
    public void bindViewHolder(final BaseViewHolder helper, final BrandGroupBuyProductBean data, final int position) {
        // Each method starts with this pattern: when PatchProxy reports the call as supported, the
        // method returns at once and none of its body runs.
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 20236, new Class[]{BaseViewHolder.class, BrandGroupBuyProductBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }

        // Countdown rows may drop out of the list during binding, when their time window no longer
        // matches the page they are shown on.
        if (itemType == TYPE_COUNTDOWN) {
            if (mFragment != null) {
                // Times are parsed as epoch milliseconds, because they are compared with
                // System.currentTimeMillis(); an unparsable value yields whatever SafeParseUtil
                // returns as its fallback.
                long startTime = SafeParseUtil.parseLong(data.validStartTime);
                long endTime = SafeParseUtil.parseLong(data.validEndTime);

                if (!TextUtils.isEmpty(mFragment.getPageType())) {
                    // On a "progress" page a row stays only while start <= now <= end; with
                    // start=1000, end=5000 and now=6000, the row is removed. On a "notice" page a
                    // row is removed once now > start, e.g. start=1000 and now=1500.
                    if (mFragment.getPageType().equals("progress") &&
                            (System.currentTimeMillis() > endTime || System.currentTimeMillis() < startTime)) {
                        // Removal is only posted, so the rest of this bind still runs and fills
                        // the row before it disappears.
                        removeItem(helper, position, data);
                    } else if (mFragment.getPageType().equals("notice") && System.currentTimeMillis() > startTime) {
                        removeItem(helper, position, data);
                    }
                }
            }
            // BaseViewHolder.setGone(id, true) makes the view visible and false makes it gone, the
            // opposite of what the name suggests; the same applies throughout.
            helper.setGone(R.id.countdown, true);
            CountDownView countdown = helper.getView(R.id.countdown);
            countdown.setTime(SafeParseUtil.parseLong(data.validStartTime), SafeParseUtil.parseLong(data.validEndTime));
            // The listener is replaced on every bind, so a recycled CountDownView reports to the
            // row it was last bound to; both start and end remove that row.
            countdown.setListener(new CountDownView.CountDownListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void start() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20248, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    removeItem(helper, position, data);
                }

                @Override
                public void end() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20247, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    removeItem(helper, position, data);
                }
            });
        } else {
            helper.setGone(R.id.countdown, false);
        }

        // Loads through the application context, so the request is not tied to the hosting
        // screen's lifecycle.
        LJImageLoader.with(MyApplication.getInstance()).url(data.imageUrl).into(helper.getView(R.id.iv_7));
        helper.setText(R.id.tv_7, data.skuName);
        OrderPriceTextView orderPriceTextView = helper.getView(R.id.price);
        orderPriceTextView.setPrice(SafeParseUtil.parseDouble(data.groupBuyPrice));
        // An empty original price hides tv_8 entirely; otherwise strike-through is added to the
        // existing paint flags and the price gets a "¥" prefix.
        if (TextUtils.isEmpty(data.price)) {
            helper.setGone(R.id.tv_8, false);
        } else {
            TextView tv_8 = helper.getView(R.id.tv_8);
            tv_8.setPaintFlags(tv_8.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setGone(R.id.tv_8, true);
            helper.setText(R.id.tv_8, "¥" + data.price);
        }

        // R.id.group holds the recommendation views; it is hidden as a whole when recommendText is
        // empty.
        if (TextUtils.isEmpty(data.recommendText)) {
            helper.setGone(R.id.group, false);
        } else {
            helper.setGone(R.id.group, true);
            helper.setText(R.id.tv_desc, data.recommendText);
        }

        updateButton(helper, position, data);
        // Tapping anywhere on the row outside the button opens the product's own schema.
        helper.itemView.setOnClickListener((v) -> {
            if (PatchProxy.proxy(new Object[]{data, v}, null, changeQuickRedirect, true, 20246, new Class[]{BrandGroupBuyProductBean.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            RouteNavigator.openScheme(v.getContext(), data.schema);
        });
    }

    /**
     * Removes the row through the fragment rather than this adapter, so the fragment decides how
     * its lists, including other fragments, are refreshed.
     */
    private void removeItem(BaseViewHolder helper, int position, BaseItemDto data) {
        if (PatchProxy.proxy(new Object[]{helper, new Integer(position), data}, this, changeQuickRedirect, false, 20237, new Class[]{BaseViewHolder.class, Integer.TYPE, BaseItemDto.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mFragment != null) {
            // Posting defers the change until the current bind or timer callback has returned;
            // RecyclerView does not allow its adapter data to change while it is binding or laying
            // out.
            helper.itemView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20249, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Logger.d("kx", "end    fragment = " + mFragment + "     pos = " + position);
                    // Passes the data object rather than the position, so the fragment locates the
                    // item by identity even if positions have shifted.
                    mFragment.removePosAndRefreshOtherFragment(data);
                }
            });
        }
    }

    @Override
    public int layout() {
        return R.layout.item_group_buy_product;
    }

    /**
     * Shows only the first entry of buttonList; a null or empty list hides the whole button area
     * and leaves its old click listener attached.
     */
    private void updateButton(BaseViewHolder helper, int position, BrandGroupBuyProductBean data) {
        if (PatchProxy.proxy(new Object[]{helper, new Integer(position), data}, this, changeQuickRedirect, false, 20238, new Class[]{BaseViewHolder.class, Integer.TYPE, BrandGroupBuyProductBean.class}, Void.TYPE).isSupported) {
            return;
        }
        View buttonLayout = helper.getView(R.id.layout_12);
        if (CollectionUtil2.isEmpty(data.buttonList)) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            ButtonBean buttonBean = data.buttonList.get(0);
            updateButtonView(helper, buttonBean);
            // The listener captures this bind's ButtonBean, so its type is read at click time;
            // after remind or cancelRemind mutates the bean, the next tap takes the other branch.
            buttonLayout.setOnClickListener((v) -> {
                if (PatchProxy.proxy(new Object[]{buttonBean, data, new Integer(position), v}, this, changeQuickRedirect, false, 20245, new Class[]{ButtonBean.class, BrandGroupBuyProductBean.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Type 1 navigates, 2 subscribes to a reminder, 3 cancels one; any other type
                // makes the tap do nothing.
                switch (buttonBean.type) {
                    case 1:
                        RouteNavigator.openScheme(v.getContext(), buttonBean.schema);
                        break;
                    case 2:
                        remind(v.getContext(), data.skuId, data.activityId, position, buttonBean);
                        break;
                    case 3:
                        cancelRemind(v.getContext(), data.skuId, data.activityId, position, buttonBean);
                        break;
                }

            });
        }
    }

    /**
     * Restyles the button from style and type; every branch sets background, both text colors and
     * width, so recycled rows never keep a previous row's look.
     */
    private void updateButtonView(BaseViewHolder helper, ButtonBean buttonBean) {
        if (PatchProxy.proxy(new Object[]{helper, buttonBean}, this, changeQuickRedirect, false, 20239, new Class[]{BaseViewHolder.class, ButtonBean.class}, Void.TYPE).isSupported) {
            return;
        }
        View buttonLayout = helper.getView(R.id.layout_12);
        helper.setText(R.id.tv_13, buttonBean.name);
        // An empty subName hides the second text line, which is what the remind callbacks rely on
        // when they clear it.
        if (TextUtils.isEmpty(buttonBean.subName)) {
            helper.setGone(R.id.tv_14, false);
        } else {
            helper.setGone(R.id.tv_14, true);
            helper.setText(R.id.tv_14, buttonBean.subName);
        }

        // Style 1 and style 3 get their own background and a fixed text color; any other style
        // value falls back to the default background with white text.
        if (buttonBean.style == 1) {
            int color = Color.parseColor("#FF5040");
            buttonLayout.setBackgroundResource(R.drawable.shape_group_buy_pending);
            helper.setTextColor(R.id.tv_13, color);
            helper.setTextColor(R.id.tv_14, color);
        } else if (buttonBean.style == 3) {
            int color = Color.parseColor("#999999");
            buttonLayout.setBackgroundResource(R.drawable.shape_group_buy_gray);
            helper.setTextColor(R.id.tv_13, color);
            helper.setTextColor(R.id.tv_14, color);
        } else {
            buttonLayout.setBackgroundResource(R.drawable.shape_group_buy);
            helper.setTextColor(R.id.tv_13, Color.WHITE);
            helper.setTextColor(R.id.tv_14, Color.WHITE);
        }

        // Type 3 ("reminder set") text is longer, so it gets the 90dp width; all other types use
        // 76dp.
        if(buttonBean.type == 3){
            updateButtonWidth(buttonLayout, widthNoitceAlready);
        }else {
            updateButtonWidth(buttonLayout, widthNormal);
        }
    }

    /**
     * Cancels a reminder for the given sku and activity; returns silently on a null context or an
     * empty id, and when logged out only starts login without retrying afterwards.
     */
    public void cancelRemind(Context context, String skuId, String activityId, int position, ButtonBean buttonBean) {
        if (PatchProxy.proxy(new Object[]{context, skuId, activityId, new Integer(position), buttonBean}, this, changeQuickRedirect, false, 20240, new Class[]{Context.class, String.class, String.class, Integer.TYPE, ButtonBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(skuId) || TextUtils.isEmpty(activityId)) {
            return;
        }

        if (!LoginManager.getInstance().isLogin()) {
            OneLoginHelper2.startLogin(context);
        } else{
            // 调用取消提醒接口
            RetrofitFactory.createRetrofitService(StoreApiService.class).cancelRemind(skuId, activityId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(BaseResultDataInfo response, Throwable t, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 20250, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onResponse(response, t, call);
                    // A null response and an unsuccessful one both show a toast, preferring the
                    // server's message when it is present; the Throwable is not inspected here.
                    if (response == null) {
                        ToastUtil2.toast(R.string.something_wrong);
                    } else if (!response.isSuccess()) {
                        if (TextUtils.isEmpty(response.message)) {
                            ToastUtil2.toast(R.string.something_wrong);
                        } else {
                            ToastUtil2.toast(response.message);
                        }
                    }

                    // On success the bean returns to the subscribable state: text "开团提醒", type 2,
                    // style 1, empty subName, so the next bind draws it as a remind button.
                    if (response != null && response.isSuccess()) {
                        ToastUtil2.toast("已取消提醒");
                        buttonBean.name = "开团提醒";
                        buttonBean.type = 2;
                        buttonBean.style = 1;
                        buttonBean.subName = "";

                        // Without a registered listener the bean is still changed, but the row is
                        // not redrawn until it is bound again.
                        if (mListener != null) {
                            mListener.update(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Mirror of cancelRemind: same guards and error toasts, calling the remind endpoint instead.
     */
    public void remind(Context context, String skuId, String activityId, int position, ButtonBean buttonBean) {
        if (PatchProxy.proxy(new Object[]{context, skuId, activityId, new Integer(position), buttonBean}, this, changeQuickRedirect, false, 20241, new Class[]{Context.class, String.class, String.class, Integer.TYPE, ButtonBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(skuId) || TextUtils.isEmpty(activityId)) {
            return;
        }

        if (!LoginManager.getInstance().isLogin()) {
            OneLoginHelper2.startLogin(context);
        } else{
            // 调用提醒接口
            RetrofitFactory.createRetrofitService(StoreApiService.class).remind(skuId, activityId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(BaseResultDataInfo response, Throwable t, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 20251, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onResponse(response, t, call);
                    if (response == null) {
                        ToastUtil2.toast(R.string.something_wrong);
                    } else if (!response.isSuccess()) {
                        if (TextUtils.isEmpty(response.message)) {
                            ToastUtil2.toast(R.string.something_wrong);
                        } else {
                            ToastUtil2.toast(response.message);
                        }
                    }

                    if (response != null && response.isSuccess()) {
                        ToastUtil2.toast("已设置提醒");
                        // On success the bean becomes type 3 with the gray style 3, so rebinding
                        // switches it to the wide cancel-reminder button.
                        buttonBean.name = "已设置提醒";
                        buttonBean.type = 3;
                        buttonBean.style = 3;
                        buttonBean.subName = "";
                        if (mListener != null) {
                            mListener.update(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Changes only the width of the existing params and then sets them back, so the view lays out
     * again with its constraints kept.
     */
    public void updateButtonWidth(View view, int w){
        if (PatchProxy.proxy(new Object[]{view, new Integer(w)}, this, changeQuickRedirect, false, 20242, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires the button's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = w;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Creates the dialog with the first context passed in and reuses it until hideLoading clears
     * it; calling again while it is showing does nothing.
     */
    public void showLoading(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20243, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingProgressDialog(context);
        }
        if (mProgressDialog.isShowing()) {
            return;
        }
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Dropping the reference means the next showLoading builds a fresh dialog from its own
            // context.
            mProgressDialog = null;
        }
    }

    /**
     * Receives the position after a remind or cancel call succeeds, so the owner can rebind that
     * row with the changed ButtonBean.
     */
    private OnItemDataUpdateListener mListener;

    public void setListener(OnItemDataUpdateListener listener) {
        mListener = listener;
    }

    /**
     * Callback for rows whose data changed in place; position is the value captured when the row
     * was bound.
     */
    public interface OnItemDataUpdateListener {
        public void update(int position);
    }
}
