/*
 * Home section that shows a title above a horizontally scrolling row of recommended package cards.
 * init inflates the layout, gives the RecyclerView a horizontal LinearLayoutManager and tags the
 * whole section with an exposure view event. bindData hides the section for a null bean. Otherwise
 * it shows the section, sets the title and, when the list is non-empty, installs a fresh
 * RecyclerViewAdapter over that list. In onBindViewHolder the adapter sizes each card to half the
 * usable screen width and fills the image, VR marker, price, description and tag. It also sets a
 * click that posts an event and opens the card's schema.
 */
package com.cydetec.jinggong.sdk.activity.main.home.host.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomeIndexBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SuggestPackageView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tvTitle;
    private RecyclerView recyclerView;

    public SuggestPackageView(Context context) {
        super(context);
        init();
    }

    public SuggestPackageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = inflate(getContext(), R.layout.suggest_package_view, this);
        this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The layout manager is built with the application context, and its orientation is set
        // before it is attached to the RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // The exposure event is attached to the section view once in init, independent of what
        // bindData later shows or hides.
        ExposureTags.setExposureTag(this, 0, new ViewEvent("30521")
                .uicode("home/page"));
    }

    public void bindData(HomeIndexBean.RecommendedPackageBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15512, new Class[]{HomeIndexBean.RecommendedPackageBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // GONE hides the whole section so it takes no layout space, unlike INVISIBLE.
        if (data == null) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            this.tvTitle.setText(data.title);
            // With a null or empty list no new adapter is set, and the RecyclerView keeps any
            // adapter from an earlier bind.
            if (data.list != null && data.list.size() > 0) {
                // Each bind creates a new adapter that holds the bean's list reference directly;
                // getItemCount reads that list's size on each call.
                RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(recyclerView.getContext(), data.list);
                recyclerViewAdapter.notifyDataSetChanged();
                this.recyclerView.setAdapter(recyclerViewAdapter);
            }
        }
    }

    /**
     * Non-static inner class that keeps the context and list it is given and reads items by
     * position.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<HomeIndexBean.RecommendedPackageBean.ListBean> data;
        private Context context;

        public RecyclerViewAdapter(Context context, List<HomeIndexBean.RecommendedPackageBean.ListBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15513, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxyResult.isSupported) {
                return (ViewHolder) proxyResult.result;
            }
            // Inflated against parent without attaching, so the parent's layout params type is
            // used and RecyclerView adds the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.home_suggest_product_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The analytics bridge is told about every bind before the PatchProxy guard, so it
            // sees the call even when PatchProxy reports it handled.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15514, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A null entry returns early and leaves the recycled holder showing whatever it was
            // last bound to.
            final HomeIndexBean.RecommendedPackageBean.ListBean data = this.data.get(position);
            if (data == null) {
                return;
            }
            // Two cards per screen width, image at 4:3
            int imgWidth = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 50.0f)) / 2;
            // Card and image sizes are written on every bind, so recycled holders are sized again
            // as well.
            holder.itemView.getLayoutParams().width = imgWidth;
            RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) holder.ivImage.getLayoutParams();
            imgLayoutParams.width = imgWidth;
            // Integer division truncates before the multiply, so 465 / 4 = 116 and 116 * 3 = 348
            // px, slightly under an exact 4:3 height of 348.75.
            imgLayoutParams.height = ((imgWidth / 4) * 3);
            // With no image URL the recycled image view is cleared.
            if (!TextUtils.isEmpty(data.imageUrl)) {
                LJImageLoader.with(MyApplication.getInstance()).url(data.imageUrl).into(holder.ivImage);
            } else {
                holder.ivImage.setImageDrawable(null);
            }
            // The VR marker is set in both directions on every bind, so a recycled card never
            // keeps the previous item's marker.
            holder.vrloadingLayout.setVisibility(data.hasVr ? View.VISIBLE : View.GONE);
            holder.tvTitle.setText(data.title);
            holder.tvPrice1.setText(String.valueOf(data.price));
            holder.tvUnit1.setText(data.priceUnit);
            // tvAdd and tvDesc are shown or hidden together, and only an empty or null desc hides
            // them.
            if (TextUtils.isEmpty(data.desc)) {
                holder.tvAdd.setVisibility(View.GONE);
                holder.tvDesc.setVisibility(View.GONE);
            } else {
                holder.tvAdd.setVisibility(View.VISIBLE);
                holder.tvDesc.setVisibility(View.VISIBLE);
                holder.tvDesc.setText(data.desc);
            }
            HomeIndexBean.RecommendedPackageBean.ListBean.TagBean tag = data.tag;
            // With no tag the tag view is hidden; colours are applied only when present.
            if (tag != null) {
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText(tag.name);
                // The cast requires the tag background from the card layout to be a
                // GradientDrawable; its fill colour is changed on that drawable in place.
                GradientDrawable gradientDrawable = (GradientDrawable) holder.tvTag.getBackground();
                if (!TextUtils.isEmpty(tag.bgcolor)) {
                    gradientDrawable.setColor(Color.parseColor(tag.bgcolor));
                }
                if (!TextUtils.isEmpty(tag.textColor)) {
                    holder.tvTag.setTextColor(Color.parseColor(tag.textColor));
                }
            } else {
                holder.tvTag.setVisibility(View.GONE);
            }
            // A listener is set only when a schema exists; otherwise any earlier listener is cleared.
            if (!TextUtils.isEmpty(data.schema)) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15516, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        // The click event carries the card title and is posted before the schema
                        // is opened.
                        new ModuleClickEvent("35031")
                                .uicode("home/page")
                                .action(1)
                                .put("package_card", data.title)
                                .post();
                        // data is the final item captured at bind time, so each listener opens the
                        // schema of the item that was bound when it was set.
                        RouteNavigator.openScheme(context, data.schema);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15515, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            // Size of the bean's list; bindData builds an adapter only when this is above zero.
            return data.size();
        }

        /**
         * Looks up every card subview once at creation, so onBindViewHolder only has to set their
         * content.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private RoundedImageView ivImage;
            private TextView tvTitle;
            private RelativeLayout vrloadingLayout;
            private TextView tvTag;
            private TextView tvPrice1;
            private TextView tvUnit1;
            private TextView tvAdd;
            private TextView tvDesc;

            public ViewHolder(View itemView) {
                super(itemView);
                ivImage = (RoundedImageView) itemView.findViewById(R.id.iv_image);
                tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
                vrloadingLayout = (RelativeLayout) itemView.findViewById(R.id.vr_loadingview);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvPrice1 = (TextView) itemView.findViewById(R.id.tv_price1);
                tvUnit1 = (TextView) itemView.findViewById(R.id.tv_unit1);
                tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
                tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            }
        }
    }
}
