/*
 * Shows a horizontally scrolling row of icon tiles taken from a header bean. Both constructors run
 * init, which inflates the layout, finds the RecyclerView and gives it a horizontal
 * LinearLayoutManager. bindData hides the view for missing or empty data; otherwise it builds a
 * new adapter from the icon list, brand name and order state. The adapter sizes each tile from the
 * screen width and binds its image and title. A tile whose schema is non-empty posts a click event
 * with the brand, order id and order state, then opens that schema.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.content.Context;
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
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.net.bean.newhouse.NewHouseAfterBean;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingHeaderBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NewHouseEndingHeaderIconView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by bindData, and only for a bean whose icon list is non-empty.
     */
    private NewHouseEndingHeaderBean headerBean;
    private RecyclerView recyclerView;

    public NewHouseEndingHeaderIconView(Context context) {
        super(context);
        init();
    }

    public NewHouseEndingHeaderIconView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as the root attaches the layout to this view, so findViewById
        // searches the new content; init must run before bindData uses recyclerView.
        this.recyclerView = (RecyclerView) View.inflate(getContext(), R.layout.newhouse_ending_header_icon_view, this).findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void bindData(NewHouseEndingHeaderBean newHouseEndingHeaderBean) {
        if (PatchProxy.proxy(new Object[]{newHouseEndingHeaderBean}, this, changeQuickRedirect, false, 12685, new Class[]{NewHouseEndingHeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view hides when the bean, its head info or the icon list is null or empty, and
        // headerBean keeps its earlier value.
        if (newHouseEndingHeaderBean == null || newHouseEndingHeaderBean.headInfoBean == null || newHouseEndingHeaderBean.headInfoBean.iconList == null || newHouseEndingHeaderBean.headInfoBean.iconList.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        this.headerBean = newHouseEndingHeaderBean;
        setVisibility(View.VISIBLE);
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(this.recyclerView.getContext(), newHouseEndingHeaderBean.headInfoBean.iconList, newHouseEndingHeaderBean.brandName, newHouseEndingHeaderBean.projectOrderState);
        recyclerViewAdapter.notifyDataSetChanged();
        // Each bindData call swaps in a fresh adapter, so the row is rebuilt from the new list
        // rather than updated item by item.
        this.recyclerView.setAdapter(recyclerViewAdapter);
    }

    /**
     * Holds the icon list plus the brand name and order state used in click events; all four are
     * fixed when the adapter is constructed.
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private List<NewHouseAfterBean.HeadInfoBean.IconListBean> data;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The analytics bridge is called first for every bind, then the typed overload does
            // the binding; the cast relies on holders coming from onCreateViewHolder.
            AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
            onBindViewHolder((ViewHolder) viewHolder, position);
        }

        private String brandName;
        private String projectOrderState;

        /**
         * Looks up the image and title views once per holder, so binds reuse them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private RoundedImageView ivImage;
            private TextView iconTitle;

            public ViewHolder(View view) {
                super(view);
                this.ivImage = (RoundedImageView) view.findViewById(R.id.iv_image);
                this.iconTitle = (TextView) view.findViewById(R.id.icon_title);
            }
        }

        public RecyclerViewAdapter(Context context, List<NewHouseAfterBean.HeadInfoBean.IconListBean> list, String brandName, String projectOrderState) {
            this.context = context;
            this.data = list;
            this.brandName = brandName;
            this.projectOrderState = projectOrderState;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 12686, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxy.isSupported) {
                return (ViewHolder) proxy.result;
            }
            // attachToRoot is false because the RecyclerView adds the item itself; inflating
            // against viewGroup still gives the item layout params, which onBindViewHolder
            // resizes.
            return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.newhouse_working_header_icon, viewGroup, false));
        }

        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 12687, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A null entry returns early and leaves the holder's views and click listener as they
            // were.
            final NewHouseAfterBean.HeadInfoBean.IconListBean iconListBean = this.data.get(position);
            if (iconListBean == null) {
                return;
            }
            // Tiles fill the width for up to four icons; beyond that they shrink so part of a
            // fifth shows. On a 1080 px screen, 3 icons give 1080/4 = 270 px each, while 6 icons
            // give 1080/4.5 = 240 px, so four full tiles and half a fifth are visible.
            if (this.data.size() <= 4) {
                viewHolder.itemView.getLayoutParams().width = DeviceUtil.getScreenWidth(MyApplication.getInstance()) / 4;
            } else {
                viewHolder.itemView.getLayoutParams().width = (int) ((DeviceUtil.getScreenWidth(MyApplication.getInstance()) * 1.0f) / 4.5f);
            }
            // An empty URL or title clears the image or title.
            if (!TextUtils.isEmpty(iconListBean.imageUrl)) {
                LJImageLoader.with(MyApplication.getInstance()).url(iconListBean.imageUrl).into(viewHolder.ivImage);
            } else {
                viewHolder.ivImage.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(iconListBean.title)) {
                viewHolder.iconTitle.setText(iconListBean.title);
            } else {
                viewHolder.iconTitle.setText("");
            }
            // Holders are recycled, so a tile with no schema gets its click listener cleared;
            // otherwise it could keep the click target of an item bound before.
            if (!TextUtils.isEmpty(iconListBean.schema)) {
                viewHolder.itemView.setOnClickListener(view -> {
                    if (PatchProxy.proxy(new Object[]{iconListBean, view}, this, changeQuickRedirect, false, 12689, new Class[]{NewHouseAfterBean.HeadInfoBean.IconListBean.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null brand or order state is sent as an empty string, and the order id is
                    // read when the click happens, not at bind time. The event is posted before
                    // the schema is opened.
                    new ModuleClickEvent("37721").uicode("home/newhome/after2").action(4).put("position_name", iconListBean.title).put("project_brand", this.brandName == null ? "" : this.brandName).put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId()).put("project_order_state", this.projectOrderState == null ? "" : this.projectOrderState).post();
                    RouteNavigator.openScheme(MyApplication.getInstance(), iconListBean.schema);
                });
            } else {
                viewHolder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12688, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // A null list yields zero items, so nothing is created or bound.
            if (this.data != null) {
                return this.data.size();
            }
            return 0;
        }
    }
}
