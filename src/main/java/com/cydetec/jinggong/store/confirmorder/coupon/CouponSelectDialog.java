/*
 * Shows a bottom dialog where the user picks coupons for the order being confirmed, and keeps that
 * choice in step with the server. show() requests the coupon list with the activity's order
 * parameters and the presenter's current selection, then build() inflates the layout, fills the
 * adapter and the dialog is shown. Each checkbox toggle sends the selection plus the toggled code
 * to the same endpoint, replaces the list with the server's reply and reverts the box on failure.
 * The submit button sends the final selection, hands the selected items to the presenter and asks
 * it to refresh. All callbacks share the dialog, adapter and activity fields, so build() must run
 * before any of them fires.
 */
package com.cydetec.jinggong.store.confirmorder.coupon;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.StringUtils2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.confirmorder.ConfirmOrderActivity;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询优惠券可用列表
 */

public class CouponSelectDialog {

    /**
     * Checked by every PatchProxy.proxy call in this class; when the proxy result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serves as the Context, and also supplies the order parameters, the loading indicator and the
     * presenter that receives the chosen coupons.
     */
    private final ConfirmOrderActivity context;

    /**
     * Null until the first build(), and replaced on each later build(), which is why the network
     * callbacks check it before use.
     */
    private Dialog dialog;
    private CouponSelectDialog.CouponListAdapter couponListAdapter;
    private RecyclerView reasonContainer;

    public CouponSelectDialog(ConfirmOrderActivity context) {
        this.context = context;
    }

    /**
     * Builds the dialog but does not show it, and returns this so calls can be chained. The window
     * is sized to full width and 70% of the screen height, so on a 2000 px tall screen it is 1400
     * px tall.
     */
    public CouponSelectDialog build(final List<CouponListBean.Item> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19957, new Class[]{List.class}, CouponSelectDialog.class);
        if (proxyResult.isSupported) {
            return (CouponSelectDialog) proxyResult.result;
        }

        // The inflated root spans the window as a backdrop, and its first child is the visible
        // panel; the two listeners below depend on that structure.
        final ViewGroup content = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.confirm_couponlist_dialog, null);
        //区域外点击关闭弹窗
        content.setOnClickListener(new View.OnClickListener() {
            public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19963, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The analytics bridge sees each click first, and a return of 1 ends the handler
                // without dismissing.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dialog.dismiss();
            }
        });
        //区域内点击无效
        content.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19964, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }


                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
            }
        });
        content.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19965, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dialog.dismiss();
            }
        });

        content.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19966, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }


                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }

                // The adapter list holds the selectedStatus values from the last successful server
                // reply, not the raw checkbox states, because toggling never writes selectedStatus
                // locally.
                final List<CouponListBean.Item> couponList = couponListAdapter.getData();
                List<String> selectedCouponCodes = new ArrayList<>();
                if (!CollectionUtil2.isEmpty(couponList)) {
                    for (CouponListBean.Item bean : couponList) {
                        if (bean.selectedStatus == 1) {
                            selectedCouponCodes.add(bean.couponCode);
                        }
                    }
                }
                // Selected codes are joined with a comma separator, for example "A1" and "B2" are
                // sent as one "A1,B2" value.
                String ss = StringUtils2.join(",", selectedCouponCodes.toArray());
                // With no select or release code, the request carries only the complete selection.
                submit(ss, null, null, new LinkCallbackAdapter<BaseResultDataInfo<CouponListBean>>() {
                    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<CouponListBean> response, Throwable error, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 19967, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        context.hideLoading();
                        if (response != null && response.data != null && response.isSuccess()) {

                            // The adapter is refreshed with the reply before the dialog closes, so
                            // the list matches what the presenter is given.
                            couponListAdapter.updateData(response.data.list);
                            if (dialog != null) {
                                dialog.dismiss();
                                // The presenter receives the items the server's reply marks as
                                // selected, which may differ from what was sent, and then reloads
                                // the order data.
                                context.mPresenter.setSelectedCoupon(selectedCoupon(response.data.list));
                                context.mPresenter.refreshData();
                            }
                        } else {
                            // On failure the dialog stays open and the presenter's selection is
                            // left unchanged.
                            ToastUtil2.toast("提交失败");
                        }
                    }
                });
            }
        });

        reasonContainer = (RecyclerView) content.findViewById(R.id.recyclerview);
        couponListAdapter = new CouponListAdapter();
        setupRecyclerView(reasonContainer, couponListAdapter);
        couponListAdapter.updateData(data);
        dialog = new Dialog(context, R.style.dialog_bottom);
        dialog.setContentView(content);
        // Combined with the next line, the back key cannot close the dialog, but a touch outside
        // it still cancels it.
        dialog.setCancelable(false);//true 点击物理返回键会关闭弹窗
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A transparent window background lets the inflated layout draw the whole visible
            // area.
            window.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
            // Removing the decor view padding lets the MATCH_PARENT width really reach the screen
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = (int) (DeviceUtil.getScreenHeight(context) * 0.7);
            window.setAttributes(lp);
        }
        return this;
    }

    /**
     * Gives the list a vertical linear layout before the adapter is attached.
     */
    private void setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{recyclerView, adapter}, this, changeQuickRedirect, false, 19958, new Class[]{RecyclerView.class, RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            return;
        }

        //布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //适配器
        recyclerView.setAdapter(adapter);

    }

    /**
     * Reads cartId, skuId, number and addressId from the activity's parameter map and calls the
     * same endpoint show() uses. A missing key reads as null and is passed on as null. couponCode
     * is the comma-joined selection, while selectCode or releaseCode name the single coupon just
     * toggled on or off. The reply goes to the given listener.
     */
    private void submit(String couponCode, String selectCode, String releaseCode, LinkCallbackAdapter<BaseResultDataInfo<CouponListBean>> listener) {
        if (PatchProxy.proxy(new Object[]{couponCode, selectCode, releaseCode, listener}, this, changeQuickRedirect, false, 19959, new Class[]{String.class, String.class, String.class, LinkCallbackAdapter.class}, Void.TYPE).isSupported) {
            return;
        }

        Map<String, String> paramsMap = context.getParams_2();
        String cartId = paramsMap.get("cartId");

        String skuId = paramsMap.get("skuId");

        String number = paramsMap.get("number");

        String addressId = paramsMap.get("addressId");

        RetrofitFactory.createRetrofitService(StoreApiService.class)
                .getCouponOrederList(cartId, skuId, number, addressId, couponCode, selectCode, releaseCode)
                .enqueue(listener);
    }

    /**
     * Returns the comma-joined codes of items whose selectedStatus is 1, or null for an empty
     * list. A non-empty list with nothing selected still reaches the join, with an empty array.
     */
    private String selectedCouponCodeToStr(List<CouponListBean.Item> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19960, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (!CollectionUtil2.isEmpty(data)) {
            List<String> selectedCouponCodes = new ArrayList<>();
            for (CouponListBean.Item bean : data) {
                if (bean.selectedStatus == 1) {
                    selectedCouponCodes.add(bean.couponCode);
                }
            }
            return StringUtils2.join(",", selectedCouponCodes.toArray());
        }
        return null;
    }

    /**
     * Never returns null: an empty or null input gives an empty list, and otherwise only items
     * with selectedStatus 1 are kept, in their original order.
     */
    private List<CouponListBean.Item> selectedCoupon(List<CouponListBean.Item> data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19961, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<CouponListBean.Item>) proxyResult.result;
        }

        List<CouponListBean.Item> selectedCouponList = new ArrayList<>();
        if (!CollectionUtil2.isEmpty(data)) {
            for (CouponListBean.Item bean : data) {
                if (bean.selectedStatus == 1) {
                    selectedCouponList.add(bean);
                }
            }
        }
        return selectedCouponList;
    }

    /**
     * Each call makes a fresh request and, on success, builds a new dialog and adapter. On failure
     * it shows a toast and no dialog appears.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19962, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Map<String, String> paramsMap = context.getParams_2();
        String cartId = paramsMap.get("cartId");
        String skuId = paramsMap.get("skuId");
        String number = paramsMap.get("number");
        String addressId = paramsMap.get("addressId");
        // The presenter's current selection goes out as couponCode, so the list is fetched against
        // the coupons already chosen for this order.
        String couponCode = selectedCouponCodeToStr(context.mPresenter.getSelectedCoupon());
        context.showLoading();
        RetrofitFactory.createRetrofitService(StoreApiService.class)
                .getCouponOrederList(cartId, skuId, number, addressId, couponCode, null, null)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CouponListBean>>() {
                    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<CouponListBean> response, Throwable error, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 19968, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        context.hideLoading();
                        if (response == null || response.data == null || !response.isSuccess()) {
                            ToastUtil2.toast("优惠券信息加载失败");
                            return;
                        }
                        // Rebuilding here replaces any earlier dialog and adapter with ones filled
                        // from this reply.
                        CouponSelectDialog.this.build(response.data.list);
                        if (CouponSelectDialog.this.dialog != null) {
                            CouponSelectDialog.this.dialog.show();
                        }
                    }
                });


    }

    /**
     * Renders coupon items from mData. A tap on a row only changes the checkbox, while each item's
     * selectedStatus changes only when a server reply replaces the whole list.
     */
    public class CouponListAdapter extends RecyclerView.Adapter {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        /**
         * Its contents are replaced only through updateData(), and the list object itself never
         * changes.
         */
        private List<CouponListBean.Item> mData = new ArrayList<>();

        @Override
        public CouponSelectDialog.CouponListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 19969, new Class[]{ViewGroup.class, Integer.TYPE}, CouponSelectDialog.CouponListAdapter.ViewHolder.class);
            if (proxyResult.isSupported) {
                return (CouponSelectDialog.CouponListAdapter.ViewHolder) proxyResult.result;
            }

            return new CouponSelectDialog.CouponListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.confirm_couponlist_item, parent, false));
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19970, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }

            return mData.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Analytics is notified, then the call is passed to the typed overload below.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((ViewHolder) holder, position);
        }

        public void onBindViewHolder(CouponSelectDialog.CouponListAdapter.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 19971, new Class[]{CouponSelectDialog.CouponListAdapter.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // Rows are recycled, so every text and listener is set again on each bind, to avoid
            // keeping the previous item's values.
            final CouponListBean.Item itemBean = mData.get(position);
            View item = holder.itemView;
            final CheckBox radioBtn = holder.checkBox;
            holder.tvMoney.setText(itemBean.discountDesc);
            holder.tvMoneyUnit.setText(itemBean.discountUnit);
            holder.tvDesc.setText(itemBean.useLimitDesc);
            holder.tvTitle.setText(itemBean.title);
            holder.tvSubTitle.setText(itemBean.validDesc);
            item.setOnClickListener(new View.OnClickListener() {
                public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19973, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    // Flipping the checkbox from a row tap fires the checked-change listener
                    // below, so a row tap also sends a request.
                    radioBtn.setChecked(!radioBtn.isChecked());//同一item下的check事件
                }
            });

            radioBtn.setOnCheckedChangeListener(null);//先置空，否则设置选中状态时会触发监听
            // The state comes from the server data, where selectedStatus 1 means selected.
            radioBtn.setChecked(itemBean.selectedStatus == 1);
            radioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19974, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (1 == AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked)) {
                        return;
                    }

                    //1,遍历list 取出已选中的code,
                    //2,提交请求
                    final String couponCodeStr = selectedCouponCodeToStr(mData);
                    // couponCodeStr comes from mData, which still shows the toggled item in its
                    // old state. The toggled code travels separately, so checking "C3" while "A1"
                    // is selected sends "A1", "C3" and null.
                    String selectedCode = null;
                    String releaseCode = null;
                    if (isChecked) {
                        selectedCode = itemBean.couponCode;
                    } else {
                        releaseCode = itemBean.couponCode;
                    }
                    context.showLoading();
                    // Keeps this listener so the failure path can reattach it after reverting the
                    // box.
                    final CompoundButton.OnCheckedChangeListener listener = this;
                    submit(couponCodeStr, selectedCode, releaseCode, new LinkCallbackAdapter<BaseResultDataInfo<CouponListBean>>() {
                        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(BaseResultDataInfo<CouponListBean> response, Throwable error, LinkCall call) {
                            if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 19975, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            context.hideLoading();
                            if (response != null && response.data != null && response.isSuccess()) {
                                // The whole list is replaced and every row rebinds, so other
                                // coupons the server selected or cleared in response also update.
                                couponListAdapter.updateData(response.data.list);
                            } else {
                                ToastUtil2.toast("提交失败");
                                // Detaching the listener first keeps the revert from firing
                                // another request. The box returns to its previous state, and then
                                // the listener is reattached.
                                radioBtn.setOnCheckedChangeListener(null);
                                radioBtn.setChecked(!isChecked);
                                radioBtn.setOnCheckedChangeListener(listener);
                            }
                        }
                    });

                }
            });

        }

        /**
         * 用服务器返回的优惠券列表刷新adapter
         */
        public void updateData(List<CouponListBean.Item> data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19972, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }

            // The contents are replaced in place, so the list returned by getData() stays the same
            // object. notifyDataSetChanged() then rebinds every row.
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Returns the live backing list rather than a copy, and the submit button reads its
         * selection from it.
         */
        public List<CouponListBean.Item> getData() {
            return mData;
        }

        /**
         * Looks up the row's views once when the row is inflated, so binding only sets values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
            private CheckBox checkBox;
            private TextView tvMoney;
            private TextView tvMoneyUnit;
            private TextView tvDesc;
            private TextView tvTitle;
            private TextView tvSubTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
                tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
                tvMoneyUnit = (TextView) itemView.findViewById(R.id.tv_money_unit);
                tvDesc = (TextView) itemView.findViewById(R.id.tv_des);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvSubTitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            }
        }
    }
}
