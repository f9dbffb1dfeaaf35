/*
 * Binds one outfit package section. Each bind takes the nested RecyclerView from the holder, gives
 * it a vertical LinearLayoutManager and installs a new adapter over data.packageList. The inner
 * adapter inflates one row per package and fills its cover image, VR overlay, title, tag, price,
 * unit and joined feature tags. Rows that have a schema log a module click event and then open
 * that schema through RouteNavigator. Every method first calls PatchProxy.proxy; when the result
 * reports isSupported, the patched result is used and the rest of the method is skipped.
 */
package com.cydetec.jinggong.sdk.activity.completeproduct;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.StringUtils2;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Section binder for one OutfitPackageBean: layout() supplies the section layout, and
 * bindViewHolder turns the bean's package list into a nested vertical list.
 */
public class CompleteProductPackageWrap extends RecyBaseViewObtion<CompleteProductBean.OutfitPackageBean, BaseViewHolder> {
    /**
     * Patch redirect handed to every PatchProxy.proxy call in this class; each anonymous and inner
     * class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    /**
     * Holds the nested list of whichever holder was bound last; it is reassigned on every bind.
     */
    private RecyclerView mRecyclerView;
    public CompleteProductPackageWrap(Context context) {
        mContext = context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder vh, CompleteProductBean.OutfitPackageBean data, int pos) {
        // If a Robust patch handles this bind, nothing below runs and the nested list keeps
        // whatever it showed before.
        if (PatchProxy.proxy(new Object[]{vh, data, new Integer(pos)}, this, changeQuickRedirect, false, 14290, new Class[]{BaseViewHolder.class, CompleteProductBean.OutfitPackageBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh layout manager and adapter are set on each bind, so a recycled holder rebound
        // with another package bean fully replaces the previous rows.
        mRecyclerView = vh.getView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The package list is passed by reference; a null list shows zero rows because
        // getItemCount counts null as empty.
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(mContext, data.packageList);
        recyclerViewAdapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(recyclerViewAdapter);

    }

    @Override
    public int layout() {
        return R.layout.complete_product_package_wrap;
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        /**
         * Package rows, possibly null; onBindViewHolder and getItemCount both guard against null.
         */
        private List<CompleteProductBean.PackageListBean> data;
        public RecyclerViewAdapter(Context context, List<CompleteProductBean.PackageListBean> data) {
            this.context = context;
            this.data = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // A patched implementation may supply the holder instead of the inflation below.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 14291, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            // attachToRoot is false because RecyclerView attaches item views itself; passing the
            // parent still applies its layout params to the item root.
            final View view = LayoutInflater.from(context).inflate(R.layout.complete_product_package_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Gives the analytics bridge the bind first, then delegates to the typed overload; the
            // cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
            AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
            onBindViewHolder((ViewHolder) viewHolder, position);
        }

        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            // Besides the patch check, returns when the list is null or empty, which getItemCount
            // already reports as zero rows.
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 14292, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported || data == null || data.size() == 0) {
                return;
            }
            final CompleteProductBean.PackageListBean bean = data.get(position);
            // A null entry is skipped without touching any of the row's views.
            if (bean == null) return;

            if (!TextUtils.isEmpty(bean.coverPicture)) {
                LJImageLoader.with(MyApplication.getInstance())
                        .url(bean.coverPicture).into(viewHolder.ivImage);
            } else {
                // Clearing the drawable keeps a recycled row from showing the previous package's
                // cover when this one has none.
                viewHolder.ivImage.setImageDrawable(null);
            }
            // Only hasVr == 1 shows the VR overlay; 0 or any other value hides it.
            viewHolder.vrloadingLayout.setVisibility(bean.hasVr == 1 ? View.VISIBLE : View.GONE);
            viewHolder.tvTitle.setText(bean.packageName);
            // Tag view is shown only for a non-empty appTag, and hidden otherwise so a recycled
            // row drops the old tag.
            if (!TextUtils.isEmpty(bean.appTag)) {
                viewHolder.tvTag.setVisibility(View.VISIBLE);
                viewHolder.tvTag.setText(bean.appTag);
            } else {
                viewHolder.tvTag.setVisibility(View.GONE);
            }

            // String.valueOf prints the price exactly as stored, with no currency or grouping; the
            // unit comes separately from priceUnit.
            viewHolder.tvPrice.setText(String.valueOf(bean.packagePrice));
            viewHolder.tvUnit.setText(bean.priceUnit);

            // Joins the feature tags with " | ", so ["A", "B", "C"] gives "A | B | C". A null or
            // empty featureTag gives an empty description.
            viewHolder.tvDesc.setText(bean.featureTag != null ? StringUtils2.join(" | ", bean.featureTag.toArray()) : "");
            // Rows without a schema have their click listener cleared here.
            if (!TextUtils.isEmpty(bean.schema)) {
                // The anonymous listener captures the final bean, so each click acts on the
                // package bound to this row at bind time.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14294, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A return value of 1 from the analytics bridge consumes the click, so no
                        // event is posted and nothing opens.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        // The click event carries the package's mHomeProduct value before
                        // navigation, so it is posted even if the schema fails to open.
                        new ModuleClickEvent("39342")
                                .action(1)
                                .putParam("m_home_product", bean.mHomeProduct)
                                .post();
                        RouteNavigator.openScheme(context, bean.schema);
                    }
                });
            } else {
                viewHolder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14293, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Row count is the list size, or 0 for a null list.
            return data == null ? 0 :data.size();
        }
        /**
         * Looks up each child view once at creation so binding does no findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder  {
            public static ChangeQuickRedirect changeQuickRedirect;
            private RoundedImageView ivImage;
            private TextView tvDesc;
            private TextView tvTitle;
            private TextView tvTag;
            private TextView tvPrice;
            private TextView tvUnit;
            /**
             * Overlay shown only for packages with hasVr == 1.
             */
            private RelativeLayout vrloadingLayout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.iv_image);
                tvDesc = itemView.findViewById(R.id.desc);
                vrloadingLayout = itemView.findViewById(R.id.vr_loadingview);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvTag = itemView.findViewById(R.id.tag);
                tvPrice = itemView.findViewById(R.id.tv_price);
                tvUnit = itemView.findViewById(R.id.tv_unit);
            }
        }
    }
}
