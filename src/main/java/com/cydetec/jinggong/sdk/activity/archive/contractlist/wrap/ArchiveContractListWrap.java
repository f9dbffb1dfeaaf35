/*
 * Binds one archived contract row in the list: a preview image, the contract name and finish time,
 * a text view that opens the contract's schema when tapped, and a nested block of brand change
 * contract entries. Each entry in brandChangeList is inflated from its own layout and added to a
 * LinearLayout, showing its name and a bracketed date and opening its own schema when it has one.
 * Because RecyclerView reuses holders, the nested block is cleared and its visibility is set again
 * on every bind. layout() supplies the row layout that holds these views.
 */
package com.cydetec.jinggong.sdk.activity.archive.contractlist.wrap;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.net.bean.archive.contractlist.ArchiveContractListResponse;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArchiveContractListWrap extends RecyBaseViewObtion<ArchiveContractListResponse.ListBean, BaseViewHolder> {

    /**
     * Robust hook shared by both click handlers and the bind method; when set, PatchProxy runs it
     * instead of the bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder holder, ArchiveContractListResponse.ListBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)},
                         this, changeQuickRedirect, false, 14160,
                         new Class[]{BaseViewHolder.class, ArchiveContractListResponse.ListBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item returns early, so a reused holder keeps the previous row's content.
        if (data == null) {
            return;
        }
        // context is inherited from RecyBaseViewObtion.
        LJImageLoader.with(context).url(data.previewUrl).into(holder.getView(R.id.view_0));
        holder.setText(R.id.tv_0, data.contractName);
        holder.setText(R.id.tv_1, data.finishTime);
        // Only tv_2 navigates; the listener captures this row's data, so a recycled holder gets a
        // fresh listener on each bind.
        holder.setOnClickListener(R.id.tv_2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view},
                                 this, changeQuickRedirect, false, 14162,
                                 new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1, the click is consumed and no navigation
                // happens.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                RouteNavigator.openScheme(context, data.schema);
            }
        });

        // 品牌变更合同入口
        LinearLayout brandChangeLayout = holder.getView(R.id.layout_change_contract);
        View view = holder.getView(R.id.layout_change_contract_line);
        // Clears entries left by the row this holder showed before; without it, brand change items
        // would pile up across binds.
        brandChangeLayout.removeAllViews();
        // A null or empty list hides both the container and its divider line.
        if (data.brandChangeList != null && data.brandChangeList.size() > 0) {
            brandChangeLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.brandChangeList.size(); i++) {
                final ArchiveContractListResponse.BrandChangeList brandChange = data.brandChangeList.get(i);
                // Inflating with a null parent drops the root's layout_* attributes, so the
                // container's default layout parameters apply when it is added.
                RelativeLayout brandChangeView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.archive_contract_wrap_change_contract, null);
                brandChangeLayout.addView(brandChangeView);
                TextView nameTextView = brandChangeView.findViewById(R.id.tv_item_name);
                // A missing name keeps whatever text the entry layout defines.
                if (nameTextView != null && !TextUtils.isEmpty(brandChange.name)) {
                    nameTextView.setText(brandChange.name);
                }
                TextView timeTextView = brandChangeView.findViewById(R.id.tv_item_time);
                if (timeTextView != null && !TextUtils.isEmpty(brandChange.date)) {
                    // The date is wrapped in brackets, so a date value d is shown as "(d)".
                    timeTextView.setText("(" + brandChange.date + ")");
                }
                // Entries without a schema get no click listener, so tapping them does nothing.
                if (!TextUtils.isEmpty(brandChange.schema)) {
                    brandChangeView.setOnClickListener(v -> {
                        // The captured brandChange is passed to PatchProxy along with the view, so
                        // a redirect sees which entry was tapped.
                        if (PatchProxy.proxy(new Object[]{brandChange, v},
                                         this, changeQuickRedirect, false, 14161,
                                         new Class[]{ArchiveContractListResponse.BrandChangeList.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        RouteNavigator.openScheme(context, brandChange.schema);
                    });
                }
            }
        } else {
            // Hides both views because a reused holder may have shown entries before.
            brandChangeLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public int layout() {
        // Row layout; it must contain view_0, tv_0, tv_1, tv_2, layout_change_contract and
        // layout_change_contract_line, which bindViewHolder looks up.
        return R.layout.archive_contract_wrap;
    }
}
