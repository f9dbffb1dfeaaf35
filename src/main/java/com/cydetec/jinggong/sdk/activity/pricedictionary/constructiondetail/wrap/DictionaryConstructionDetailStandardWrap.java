/*
 * Shows an acceptance-standard section: a title, a vertical nested list of AcceptanceStandardItem
 * rows and an "all" button with a divider. The list starts collapsed to SHOW_COUNT rows; when
 * there are more, the button appears, and tapping it sets the adapter's mExpanded flag and
 * refreshes so that every row is shown. Each row shows a title, a description, an applicable-combo
 * label and up to three thumbnails that open the photo browser, plus a divider under every visible
 * row except the last. The title's width depends on whether a label is present and uses
 * mItemWidth, computed once from the activity in the constructor.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.wrap;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.route.RouterConstants;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.PackageUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean.DictionaryConstructionDetailResponse;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DictionaryConstructionDetailStandardWrap extends RecyBaseViewObtion<DictionaryConstructionDetailResponse.AcceptanceStandard, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity used to convert the 170dp title cap to pixels when a row has a combo label.
     */
    private Activity activity;
    /**
     * Number of rows shown before the list is expanded, and the threshold above which the "all"
     * button appears.
     */
    private static final int SHOW_COUNT = 5;
    /**
     * Title width in pixels for rows without a label: screen width minus 100dp. If dp2px turns
     * 100dp into 300px, a 1080px-wide screen gives 780px.
     */
    private int mItemWidth;

    public DictionaryConstructionDetailStandardWrap(Activity activity) {
        this.activity = activity;
        // Computed once per wrap instance, so a later change in screen width does not update it.
        mItemWidth = DeviceUtil.getScreenWidth(activity) - PackageUtil.dp2px(activity, 100.0F);
    }

    @Override
    public int layout() {
        return R.layout.layout_dictionary_construction_detail_standard;
    }


    @Override
    public void bindViewHolder(BaseViewHolder holder, DictionaryConstructionDetailResponse.AcceptanceStandard data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 18220, new Class[]{BaseViewHolder.class, DictionaryConstructionDetailResponse.AcceptanceStandard.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        RecyclerView listItem = (RecyclerView) holder.getView(R.id.list_standard_item);

        TextView tvTitle = (TextView) holder.getView(R.id.tv_title_text);
        TextView tvAll = (TextView) holder.getView(R.id.tv_all_text);
        View tvAllDivider = (View) holder.getView(R.id.tv_all_text_divider);
        // The button is hidden, its divider made INVISIBLE (so it still keeps its space) and the
        // adapter cleared before any data check, so a recycled holder never shows an earlier
        // section's list or button, even when data is null or empty.
        tvAll.setVisibility(View.GONE);
        tvAllDivider.setVisibility(View.INVISIBLE);
        listItem.setAdapter(null);

        if (data != null) {
            if (!TextUtils.isEmpty(data.title)) {
                tvTitle.setText(data.title);
            }
            if (CollectionUtil.isNotEmpty(data.list)) {
                RecyclerviewAdapter adapter = new RecyclerviewAdapter(context, data.list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                listItem.setLayoutManager(layoutManager);
                listItem.setAdapter(adapter);
                adapter.notifyDataSetChanged();


                // For example, 7 items show the button, with 5 rows listed until it is tapped;
                // exactly 5 items leave it hidden.
                if (data.list.size() > SHOW_COUNT) {
                    tvAll.setVisibility(View.VISIBLE);
                    tvAllDivider.setVisibility(View.VISIBLE);
                    // Expanding is one-way. Setting the adapter's mExpanded before
                    // notifyDataSetChanged makes getItemCount return the full size on the
                    // refresh, then the button and its divider are hidden.
                    tvAll.setOnClickListener(view -> {
                        // When the proxy reports the click as handled, the list stays collapsed
                        // and the button stays visible.
                        if (PatchProxy.proxy(new Object[]{adapter, tvAll, tvAllDivider, view}, this, changeQuickRedirect, false, 18221, new Class[]{RecyclerviewAdapter.class, TextView.class, View.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (adapter != null) {
                            adapter.mExpanded = true;
                            adapter.notifyDataSetChanged();
                            tvAll.setVisibility(View.GONE);
                            tvAllDivider.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Inner adapter holding the list reference it is given; it reads the outer wrap's activity and
     * mItemWidth when binding rows.
     */
    public class RecyclerviewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;

        private List<DictionaryConstructionDetailResponse.AcceptanceStandardItem> data;
        /**
         * Starts false for each adapter, and since each bind builds a new adapter, rebinding the
         * section collapses the list again.
         */
        private boolean mExpanded = false;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The framework calls this untyped overload; it reports the bind to
            // AnalyticsEventsBridge and then forwards to the typed overload, which is safe because
            // onCreateViewHolder only produces this adapter's ViewHolder.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((ViewHolder) holder, position);
        }

        public RecyclerviewAdapter(Context context, List<DictionaryConstructionDetailResponse.AcceptanceStandardItem> data) {
            this.context = context;
            this.data = data;
        }

        /**
         * Caches the row's title, description, thumbnail container with its three images, bottom
         * divider and combo label.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;

            TextView tvDesc;

            View layoutImg;

            ImageView img1;
            ImageView img2;
            ImageView img3;

            View divider;

            TextView label;


            public ViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title_text);
                tvDesc = (TextView) itemView.findViewById(R.id.tv_desc_text);
                layoutImg = (View) itemView.findViewById(R.id.layout_img);
                img1 = (ImageView) itemView.findViewById(R.id.imv_1);
                img2 = (ImageView) itemView.findViewById(R.id.imv_2);
                img3 = (ImageView) itemView.findViewById(R.id.imv_3);
                divider = (View) itemView.findViewById(R.id.view_divider);
                label = (TextView) itemView.findViewById(R.id.tv_title_label);

            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The proxy may supply the holder itself, in which case no layout is inflated.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 18222, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxyResult.isSupported) {
                return (ViewHolder) proxyResult.result;
            }
            View convertView = LayoutInflater.from(context).inflate(R.layout.layout_dictionary_construction_detail_standard_item, parent, false);
            return new ViewHolder(convertView);
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 18223, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // Position is below getItemCount(), which never exceeds data.size(), so the lookup
            // stays in bounds whether the list is collapsed or expanded.
            DictionaryConstructionDetailResponse.AcceptanceStandardItem standardItem = data.get(position);

            if (standardItem != null) {
                if (!TextUtils.isEmpty(standardItem.title)) {
                    holder.tvTitle.setText(standardItem.title);
                }

                if (!TextUtils.isEmpty(standardItem.desc)) {
                    holder.tvDesc.setText(standardItem.desc);
                }

                // The label text is written only when non-empty; its visibility is not changed
                // here.
                if (!TextUtils.isEmpty(standardItem.applicableCombo)) {
                    holder.label.setText(standardItem.applicableCombo);
                }

                // Without a label the title takes the fixed mItemWidth; with a label it wraps its
                // content, up to a 170dp cap, so the label can sit beside it.
                if (TextUtils.isEmpty(standardItem.applicableCombo)) {
                    ViewGroup.LayoutParams layoutParams = holder.tvTitle.getLayoutParams();
                    layoutParams.width = mItemWidth;
                } else {
                    ViewGroup.LayoutParams layoutParams = holder.tvTitle.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.tvTitle.setMaxWidth(PackageUtil.dp2px(activity, 170.0F));
                }

                // The cast requires the label's parent to give it margin layout params; any other
                // type would throw ClassCastException.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.label.getLayoutParams();
                // At most three thumbnails are loaded, from the first three URLs; with 2 URLs only
                // img1 and img2 are loaded, while the click still passes the full list.
                if (CollectionUtil.isNotEmpty(standardItem.imageUrls)) {
                    if (standardItem.imageUrls.size() >= 1) {
                        LJImageLoader.with(context).url(standardItem.imageUrls.get(0)).into(holder.img1);
                    }
                    if (standardItem.imageUrls.size() >= 2) {
                        LJImageLoader.with(context).url(standardItem.imageUrls.get(1)).into(holder.img2);
                    }
                    if (standardItem.imageUrls.size() >= 3) {
                        LJImageLoader.with(context).url(standardItem.imageUrls.get(2)).into(holder.img3);
                    }

                    // The listener is on the whole thumbnail container, so any tap opens the
                    // browser at index 0 with all of the item's URLs.
                    holder.layoutImg.setOnClickListener(v -> {
                        if (PatchProxy.proxy(new Object[]{standardItem, v}, this, changeQuickRedirect, false, 18225, new Class[]{DictionaryConstructionDetailResponse.AcceptanceStandardItem.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("data", JsonUtils2.toJsonStr(standardItem.imageUrls));
                        bundle.putString("index", String.valueOf(0));
                        Router.create(RouterConstants.ROUTE_PHOTO_BROWSER).with(bundle)
                                .navigate(context);
                    });
                    // The label's right margin is 80dp when thumbnails exist and 20dp when they do
                    // not.
                    if (marginLayoutParams != null) {
                        marginLayoutParams.rightMargin = AppContextUtils.dip2px(context, 80.0F);
                    }
                } else if (marginLayoutParams != null) {
                    marginLayoutParams.rightMargin = AppContextUtils.dip2px(context, 20.0F);
                }

                // Uses getItemCount rather than data.size(): with 7 items collapsed, row 4 (the
                // last shown) has no divider; after expanding, the refresh rebinds it with a
                // divider and row 6 loses its divider instead.
                if (position < getItemCount() - 1) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }


            }
        }

        @Override
        public int getItemCount() {
            // The proxy may supply the count, which then replaces the collapse rule below.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18224, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Only the first SHOW_COUNT items are shown until the list is expanded
            if (!mExpanded && data.size() > SHOW_COUNT) {
                return SHOW_COUNT;
            }
            return data.size();
        }
    }
}
