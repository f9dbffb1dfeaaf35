/*
 * Binds the warranty row. bindViewHolder fills header text and an image from a
 * NewHouseEndingGuaranteeBean and its warrantyBean. It attaches click handlers that open schemes
 * or a call window, and lists warrantyItems in a nested vertical RecyclerView through the inner
 * RecyclerViewAdapter. The adapter keeps the list it is given and inflates one
 * newhouse_ending_guarantee_item per entry, whose ViewHolder caches the three TextViews it fills.
 * Each bind builds a fresh layout manager and adapter, so the nested list follows the bean from
 * the latest bind.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingGuaranteeBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NewHouseEndingGuaranteeWrap extends RecyBaseViewObtion<NewHouseEndingGuaranteeBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(final BaseViewHolder baseViewHolder, final NewHouseEndingGuaranteeBean newHouseEndingGuaranteeBean, int position) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, newHouseEndingGuaranteeBean, new Integer(position)}, this, changeQuickRedirect, false, 16021, new Class[]{BaseViewHolder.class, NewHouseEndingGuaranteeBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // warrantyBean is required, because every step after the row title reads it. The row title
        // itself comes from the outer bean's title.
        if (newHouseEndingGuaranteeBean == null || newHouseEndingGuaranteeBean.warrantyBean == null) {
            return;
        }
        // As in the other rows, each text is set only when non-empty; otherwise the TextView keeps
        // its current text.
        if (!TextUtils.isEmpty(newHouseEndingGuaranteeBean.title)) {
            baseViewHolder.setText(R.id.tv_guarantee_title, newHouseEndingGuaranteeBean.title);
        }
        if (!TextUtils.isEmpty(newHouseEndingGuaranteeBean.warrantyBean.bgImage)) {
            RoundedImageView guaranteeIcon = baseViewHolder.getView(R.id.iv_guarantee);
            LJImageLoader.with(MyApplication.getInstance())
                    .url(newHouseEndingGuaranteeBean.warrantyBean.bgImage)
                    .into(guaranteeIcon);
        }
        if (!TextUtils.isEmpty(newHouseEndingGuaranteeBean.warrantyBean.brandName)) {
            baseViewHolder.setText(R.id.tv_guarantee_brand_name, newHouseEndingGuaranteeBean.warrantyBean.brandName);
        }
        if (!TextUtils.isEmpty(newHouseEndingGuaranteeBean.warrantyBean.startTime)) {
            baseViewHolder.setText(R.id.tv_guarantee_start_time, newHouseEndingGuaranteeBean.warrantyBean.startTime);
        }
        if (!TextUtils.isEmpty(newHouseEndingGuaranteeBean.warrantyBean.warrantyProjectTitle)) {
            baseViewHolder.setText(R.id.tv_guarantee_program, newHouseEndingGuaranteeBean.warrantyBean.warrantyProjectTitle);
        }
        // The program title becomes clickable only when a program schema exists. The tap opens it
        // with the application instance as context, while the explain tip below uses the base
        // class context.
        if (!TextUtils.isEmpty(newHouseEndingGuaranteeBean.warrantyBean.warrantyProjectSchema)) {
            baseViewHolder.getView(R.id.tv_guarantee_program).setOnClickListener(view -> {
                // This guard passes null and true to PatchProxy.proxy where the other two handlers
                // in this method pass this and false.
                if (PatchProxy.proxy(new Object[]{newHouseEndingGuaranteeBean, view}, null, changeQuickRedirect, true, 16024, new Class[]{NewHouseEndingGuaranteeBean.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(MyApplication.getInstance(), newHouseEndingGuaranteeBean.warrantyBean.warrantyProjectSchema);
            });
        }
        // A new vertical LinearLayoutManager, built from the application instance, is installed on
        // every bind.
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getInstance());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter stores the warrantyItems reference itself, not a copy. A null list is
        // accepted and shows no rows, because getItemCount returns 0 for it.
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(recyclerView.getContext(), newHouseEndingGuaranteeBean.warrantyBean.warrantyItems);
        recyclerViewAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(recyclerViewAdapter);

        if (!TextUtils.isEmpty(newHouseEndingGuaranteeBean.warrantyBean.warrantyExplainTitle)) {
            baseViewHolder.setText(R.id.tv_guarantee_tip, newHouseEndingGuaranteeBean.warrantyBean.warrantyExplainTitle);
        }
        if (!TextUtils.isEmpty(newHouseEndingGuaranteeBean.warrantyBean.warrantyExplainSchema)) {
            baseViewHolder.getView(R.id.tv_guarantee_tip).setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{newHouseEndingGuaranteeBean, view}, this, changeQuickRedirect, false, 16023, new Class[]{NewHouseEndingGuaranteeBean.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(context, newHouseEndingGuaranteeBean.warrantyBean.warrantyExplainSchema);
            });
        }
        // The phone handler is attached only when afterSaleInfo exists and has a non-empty phone.
        // A tap first posts a ModuleClickEvent and then opens the call window.
        if (newHouseEndingGuaranteeBean.warrantyBean.afterSaleInfo != null && !TextUtils.isEmpty(newHouseEndingGuaranteeBean.warrantyBean.afterSaleInfo.phone)) {
            baseViewHolder.getView(R.id.tv_guarantee_sell_tel).setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{newHouseEndingGuaranteeBean, view}, this, changeQuickRedirect, false, 16022, new Class[]{NewHouseEndingGuaranteeBean.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The event carries the outer bean's brandName and the project order id from
                // IndexConfigLoader. Both are read at tap time, not at bind time.
                new ModuleClickEvent("37726")
                        .uicode("home/newhome/after2")
                        .action(2)
                        .put("project_brand", newHouseEndingGuaranteeBean.brandName)
                        .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                        .post();
                // The displayed text is the call_number string formatted with the phone. The
                // window is shown against the tapped view's root view and also receives
                // peratingHours and the raw phone.
                WBCallPopWindow wbCallPopWindow = new WBCallPopWindow(context);
                String phone = newHouseEndingGuaranteeBean.warrantyBean.afterSaleInfo.phone;
                String text = context.getResources().getString(R.string.call_number, phone);
                wbCallPopWindow.show(view.getRootView(), text, newHouseEndingGuaranteeBean.warrantyBean.afterSaleInfo.peratingHours, phone);
            });
        }
    }

    @Override
    public int layout() {
        return R.layout.newhouse_ending_guarantee_wrap;
    }

    /**
     * Adapter for the warranty item list. As a non-static inner class it needs an enclosing
     * NewHouseEndingGuaranteeWrap instance, which bindViewHolder supplies when it creates it.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private List<NewHouseAfterBean.WarrantyBean.WarrantyItemsBean> data;

        /**
         * RecyclerView calls this untyped overload. It reports the bind to AnalyticsEventsBridge
         * and then casts the holder to the inner ViewHolder, so the call resolves to the typed
         * overload below instead of recursing into itself.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((ViewHolder) holder, position);
        }

        public RecyclerViewAdapter(Context context, List<NewHouseAfterBean.WarrantyBean.WarrantyItemsBean> warrantyItemsBeans) {
            this.context = context;
            this.data = warrantyItemsBeans;
        }

        /**
         * Each row inflates newhouse_ending_guarantee_item against the parent without attaching
         * it, as RecyclerView expects, and wraps it in the inner ViewHolder.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 16025, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxy.isSupported) {
                return (ViewHolder) proxy.result;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.newhouse_ending_guarantee_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16026, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final ViewHolder viewHolder = holder;
            // data is read without a null check, which holds because getItemCount reports 0 rows
            // for a null list, so no bind is requested. A null entry leaves the row untouched.
            NewHouseAfterBean.WarrantyBean.WarrantyItemsBean bean = data.get(position);
            if (bean == null) {
                return;
            }
            if (!TextUtils.isEmpty(bean.title)) {
                viewHolder.tvTitle.setText(bean.title);
            }
            // The expiry date goes to tvDesc (tv_desc) and the duration to tvTime (tv_num). Empty
            // values keep the TextView's current text.
            if (!TextUtils.isEmpty(bean.expireDate)) {
                viewHolder.tvDesc.setText(bean.expireDate);
            }
            if (!TextUtils.isEmpty(bean.duration)) {
                viewHolder.tvTime.setText(bean.duration);
            }
        }

        /**
         * The count is 0 when no list was given, otherwise the list size; the PatchProxy result
         * takes precedence when supported.
         */
        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16027, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            int size = 0;
            if (data != null) {
                size = data.size();
            }
            return size;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private TextView tvTitle;
            private TextView tvDesc;
            private TextView tvTime;

            /**
             * Looks up the three TextViews once, when the holder is created, so binds only set
             * text: tv_name, tv_desc and tv_num.
             */
            public ViewHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.tv_name);
                tvDesc = view.findViewById(R.id.tv_desc);
                tvTime = view.findViewById(R.id.tv_num);
            }
        }
    }
}
