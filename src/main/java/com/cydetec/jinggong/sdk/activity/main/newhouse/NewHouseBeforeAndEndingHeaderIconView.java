/*
 * Shows a horizontal row of icons in one of two modes, TYPE_BEFORE or TYPE_ENDING, and opens each
 * icon's schema when it is clicked. bindData hides the view for an empty list. Otherwise it stores
 * the mode, builds a fresh RecyclerViewAdapter and asks NewHouseIconGuideHelper which icon should
 * get a guide bubble. If there is one, it scrolls to it and posts runnable, which 500 ms later
 * finds that icon's laid-out holder and shows the bubble over it. Because the adapter is an inner
 * class, it reads the outer type field and the shared recyclerView directly.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.HomeDetailBenIconItemBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NewHouseBeforeAndEndingHeaderIconView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;

    /**
     * The icon index that queryGuideIconPosition returned for the current list; a negative value
     * means no bubble. runnable reads it when it fires.
     */
    private int guideIconPosition;

    /**
     * The mode read by the click handler. It starts as TYPE_ENDING and changes only on a bind with
     * a non-empty list.
     */
    private int type = TYPE_ENDING;

    public static final int TYPE_ENDING = 0;
    public static final int TYPE_BEFORE = 1;

    /**
     * Bound to the looper of the thread that constructs the view. It carries only runnable.
     */
    private Handler handler = new Handler();

    /**
     * Reads guideIconPosition when it runs, not when it was posted, and does nothing if no adapter
     * has been built yet.
     */
    private Runnable runnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15728, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (adapter != null) {
                adapter.showGuideBubbleView(guideIconPosition);
            }
        }
    };

    /**
     * Both constructors call init, so the RecyclerView and its layout manager exist before any
     * bindData.
     */
    public NewHouseBeforeAndEndingHeaderIconView(Context context) {
        super(context);
        init();
    }

    public NewHouseBeforeAndEndingHeaderIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as the root attaches the layout, so the lookup below searches
        // this view's own children.
        View layout = View.inflate(getContext(), R.layout.newhouse_ending_header_icon_view, this);
        recyclerView = layout.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(MyApplication.getInstance());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }


    /**
     * Binds one icon list. A null or empty list hides the view and returns, leaving type, the
     * adapter and any pending bubble unchanged. Otherwise it shows the view, records type for the
     * click handler, swaps in a new adapter and schedules the guide bubble when the helper reports
     * an icon. brandName and projectOrderState are used only by the click events.
     */
    public void bindData(List<HomeDetailBenIconItemBean> list, String brandName, String projectOrderState, int type) {
        if (PatchProxy.proxy(new Object[]{list, brandName, projectOrderState, new Integer(type)}, this, changeQuickRedirect, false, 15727, new Class[]{List.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
            this.type = type;
        }
        // Each bind builds a new adapter.
        adapter = new RecyclerViewAdapter(recyclerView.getContext(), list, brandName, projectOrderState);
        recyclerView.setAdapter(adapter);
        // The helper picks the icon from the list. A result below zero skips both the scroll and
        // the bubble.
        guideIconPosition = NewHouseIconGuideHelper.INSTANCE.queryGuideIconPosition(list);
        // Cancel any bubble still pending from an earlier bind.
        handler.removeCallbacksAndMessages(null);
        if (guideIconPosition >= 0) {
            // Close an open bubble before scrolling.
            adapter.dismissGuideBubbleView();
            recyclerView.smoothScrollToPosition(guideIconPosition);
            // runnable fires 500 ms after the scroll starts. If the icon's holder is not laid out
            // by then, showGuideBubbleView returns without showing a bubble.
            handler.postDelayed(runnable, 500);
        }
    }


    /**
     * Keeps a reference to the list it is given, not a copy. As an inner class it uses the outer
     * type, recyclerView and getContext().
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<HomeDetailBenIconItemBean> data;
        private Context context;

        private String brandName;
        private String projectOrderState;

        public RecyclerViewAdapter(Context context, List<HomeDetailBenIconItemBean> list, String brandName, String projectOrderState) {
            this.context = context;
            this.data = list;
            this.brandName = brandName;
            this.projectOrderState = projectOrderState;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PatchProxyResult result =
                    PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 15729, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            } else {
                // Every icon uses the same item layout, whatever viewType is.
                View view = LayoutInflater.from(this.context).inflate(R.layout.newhouse_working_header_icon, parent, false);
                NewHouseBeforeAndEndingHeaderIconView.RecyclerViewAdapter.ViewHolder holder = new NewHouseBeforeAndEndingHeaderIconView.RecyclerViewAdapter.ViewHolder(view);
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The analytics bridge is notified before the patch guard, so it still runs when a
            // patch replaces the rest of this method.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15730, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final HomeDetailBenIconItemBean bean = this.data.get(position);
            if (bean == null) {
                return;
            }

            String imageUrl = bean.imageUrl;

            // Up to four icons share the screen width equally. Five or more each get the screen
            // width divided by 4.5, which leaves part of a fifth icon visible at the edge. For
            // example, on a 1080px screen four items are 270px each and six items are 240px each.
            if (data.size() <= 4) {
                int width = DeviceUtil.getScreenWidth(MyApplication.getInstance()) / 4;
                holder.itemView.getLayoutParams().width = width;
            } else {
                int width = (int) (DeviceUtil.getScreenWidth(MyApplication.getInstance()) * 1F / 4.5F);
                holder.itemView.getLayoutParams().width = width;
            }
            // An empty URL skips the load, so the image view keeps whatever it held before.
            if (!TextUtils.isEmpty(imageUrl)) {
                LJImageLoader.with(MyApplication.getInstance())
                        .url(imageUrl)
                        .into(holder.ivImage);
            }
            // The title is cleared explicitly so that a recycled holder does not show an old
            // title.
            if (!TextUtils.isEmpty(bean.title)) {
                holder.iconTitle.setText(bean.title);
            } else {
                holder.iconTitle.setText("");
            }

            final String schema = bean.schema;
            // Items without a schema have their click listener cleared.
            if (!TextUtils.isEmpty(schema)) {
                // type is read when the icon is clicked, so it follows the latest non-empty
                // bindData. In before mode, a non-empty toast is shown instead of navigating;
                // ending mode always navigates. Any other type value does nothing, not even the
                // event.
                holder.itemView.setOnClickListener(view -> {
                    if (PatchProxy.proxy(new Object[]{bean, view}, this, changeQuickRedirect, false, 15735, new Class[]{HomeDetailBenIconItemBean.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    switch (type) {
                        case TYPE_BEFORE:
                            postClickEvent("37718", bean.title);
                            if (!TextUtils.isEmpty(bean.toast)) {
                                ToastUtil2.toast(bean.toast);
                            } else {
                                RouteNavigator.openScheme(getContext(), schema);
                            }
                            break;
                        case TYPE_ENDING:
                            postClickEvent("37721", bean.title);
                            RouteNavigator.openScheme(getContext(), schema);
                            break;
                        default:
                            break;
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }

        /**
         * Posts a click event under home/newhome/after2. A null or empty title, brand or order
         * state becomes an empty string, while the project order id is passed as IndexConfigLoader
         * returns it.
         */
        private void postClickEvent(String event, String title) {
            if (PatchProxy.proxy(new Object[]{event, title}, this, changeQuickRedirect, false, 15731, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            new ModuleClickEvent(event)
                    .uicode("home/newhome/after2")
                    .action(4)
                    .put("position_name", TextUtils.isEmpty(title) ? "" : title)
                    .put("project_brand", brandName == null ? "" : brandName)
                    .put("project_order_id", IndexConfigLoader.getInstance().getCurrentProjectOrderId())
                    .put("project_order_state", projectOrderState == null ? "" : projectOrderState)
                    .post();
        }

        /**
         * Null data counts as zero items.
         */
        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15732, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return data != null ? data.size() : 0;
        }

        /**
         * Delegates to the NewHouseIconGuideHelper singleton; the adapter keeps no bubble state of
         * its own.
         */
        public void dismissGuideBubbleView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15733, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            NewHouseIconGuideHelper.INSTANCE.dismissIconTipGuideView();
        }


        /**
         * Anchors the bubble to the icon's holder view with the item's tipText, and only after
         * showing it reports the item through updateGuideIconPosition. A position below zero must
         * not be passed here; bindData posts runnable only when the position is zero or more.
         */
        public void showGuideBubbleView(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 15734, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A position past the items, or an icon not laid out, shows nothing.
            if (position >= data.size()) {
                return;
            }
            ViewHolder viewHolder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            HomeDetailBenIconItemBean itemBean = data.get(position);
            if (viewHolder == null || itemBean == null) {
                return;
            }
            NewHouseIconGuideHelper.INSTANCE.showIconTipGuideView(viewHolder.itemView, itemBean.tipText);
            NewHouseIconGuideHelper.INSTANCE.updateGuideIconPosition(itemBean);
        }


        /**
         * Holds the image and title views, found once for each inflated item.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private RoundedImageView ivImage;
            private TextView iconTitle;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.iv_image);
                iconTitle = itemView.findViewById(R.id.icon_title);
            }
        }
    }


}
