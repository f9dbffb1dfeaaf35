/*
 * Binds one section of the quotation screen's right-hand content: the section name and price, then
 * a nested vertical list of its items drawn by QuotationRightItemWrap. A nested adapter is created
 * the first time a row view is bound. When that view is recycled, the adapter is reused through
 * replaceData. The last section also gets a placeholder whose height tops the content up toward
 * the screen height.
 */
package com.cydetec.jinggong.sdk.activity.quotation.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.net.bean.quotation.QuotationDetailBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * desc: 报价单右侧
 */
public class QuotationRightWrap extends RecyBaseViewObtion<QuotationDetailBean.ContentListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, QuotationDetailBean.ContentListBean data, int position) {
        // Returns early when a Robust patch handles the call.
        if (PatchProxy.proxy(new Object[]{baseViewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, 18661, new Class[]{BaseViewHolder.class, QuotationDetailBean.ContentListBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        TextView titleView = baseViewHolder.itemView.findViewById(R.id.tv_title);
        TextView priceView = baseViewHolder.itemView.findViewById(R.id.tv_price);
        RecyclerView recyclerView = baseViewHolder.itemView.findViewById(R.id.recycle_quotation_item);

        if (titleView != null && !TextUtils.isEmpty(data.name)) {
            titleView.setText(data.name);
        }
        if (priceView != null && !TextUtils.isEmpty(data.price)) {
            priceView.setText(data.price);
        }
        // The nested list is only touched when the section has at least one item.
        if (recyclerView != null && data.list != null && data.list.size() > 0) {
            if (recyclerView.getAdapter() != null) {
                // The cast relies on this binder having installed the adapter, as the else branch
                // does.
                RecyCommonAdapterType adapterType = (RecyCommonAdapterType) recyclerView.getAdapter();
                adapterType.replaceData(data.list);
            } else {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseViewHolder.itemView.getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                RecyCommonAdapterType adapterType = new RecyCommonAdapterType(new ArrayList());
                // Nested items are bound by QuotationRightItemWrap, registered under type key 2.
                adapterType.addViewObtains(2, new QuotationRightItemWrap());
                recyclerView.setAdapter(adapterType);
                adapterType.addData(data.list);
            }
        }
        // mData and context are inherited from RecyBaseViewObtion; the check below uses mData's
        // size to find the last section.
        LinearLayout emptyView = baseViewHolder.itemView.findViewById(R.id.holder_view);

        // 最后一项下方补足占位高度
        if (mData.size() >= 1 && position == mData.size() - 1) {
            // A null item list counts as zero rows.
            int itemCount = data.list == null ? 0 : data.list.size();
            // Example with a 2000 px screen at 3 px per dp: 2000 - 264 - itemCount x 312 - 177
            // gives 935 for two items, so the placeholder is 935 px tall. With six items the
            // result is -313 and the placeholder is hidden.
            int calThirdHeight = DeviceUtil.getScreenHeight(context) - AppContextUtils.dip2px(context, 88) - itemCount * AppContextUtils.dip2px(context, 104) - AppContextUtils.dip2px(context, 59);

            if (calThirdHeight > 0) {
                emptyView.getLayoutParams().height = calThirdHeight;
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public int layout() {
        return R.layout.quotation_right_list_item;
    }
}
