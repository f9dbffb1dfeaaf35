/*
 * Shows a horizontally scrolling row of header icons for the working-stage page and can point a
 * guide bubble at one of them. bindData hides the view on null input. When the bean has icons, it
 * builds a fresh RecyclerViewAdapter over iconList, asks NewHouseIconGuideHelper which position
 * needs a guide, scrolls there and posts runnable on handler after 500 ms. The adapter picks a
 * live layout for items of type "siteLive" and an icon layout for the rest. Live cells read
 * mHeaderBean.siteLive, so bindData stores the bean before it creates the adapter. Icon and live
 * clicks open the item's schema and post a click event through indexIconClickDig.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.pagemonitor.view.MonitorRecyclerview;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.NewHouseIconGuideHelper;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingDigDataManager;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.HomeDetailBenIconItemBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingHeaderBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 施工首页顶部VIEW图标列表
 */
public class NewHouseWorkingHeaderIconView extends RelativeLayout {
    /**
     * Passed to PatchProxy.proxy at the start of each method; when the returned result reports
     * isSupported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private MonitorRecyclerview recyclerView;
    private RecyclerViewAdapter adapter;
    /**
     * Adapter position picked by bindData for the guide bubble and read by runnable when it runs,
     * so it always holds the value from the last bindData that had icons.
     */
    private int guideIconPosition;
    /**
     * Bound to the Looper of the thread that constructs the view; it is only used to delay the
     * guide bubble.
     */
    private Handler handler = new Handler();
    /**
     * Last non-null bean given to bindData; bindLiveData reads its siteLive, not the item, to
     * choose between the live animation and the playback image.
     */
    NewHouseWorkingHeaderBean mHeaderBean;

    /**
     * Reads adapter and guideIconPosition when it runs, not when it is posted, so a bindData
     * between the post and the run changes which bubble appears.
     */
    private Runnable runnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16263,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // 显示图标新手引导气泡
            if (NewHouseWorkingHeaderIconView.this.adapter != null) {
                // showGuideBubbleView returns without showing anything if the position has no
                // laid-out holder yet, so the bubble is skipped if the item is not on screen by
                // then.
                NewHouseWorkingHeaderIconView.this.adapter.showGuideBubbleView(NewHouseWorkingHeaderIconView.this.guideIconPosition);
            }

        }
    };

    /**
     * Both constructors end in init, so the layout and layout manager exist before any bindData
     * call.
     */
    public NewHouseWorkingHeaderIconView(Context context) {
        super(context);
        init();
    }

    public NewHouseWorkingHeaderIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16260,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // inflate with this as root attaches the layout to this view and returns this view, so
        // findViewById searches the newly added children.
        View rootView = inflate(getContext(), R.layout.fragment_newhouse_working_header_icons, this);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        // Horizontal orientation lets the row scroll sideways when there are more icons than fit
        // the screen width.
        LinearLayoutManager isManager = new LinearLayoutManager(MyApplication.getInstance());
        isManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(isManager);
    }

    public void bindData(NewHouseWorkingHeaderBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 16261,
                new Class[]{NewHouseWorkingHeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null only hides the view; the earlier adapter, bean and any pending bubble post are left
        // as they were.
        if (data == null) {
            setVisibility(View.GONE);
            return;
        }
        this.mHeaderBean = data;
        setVisibility(View.VISIBLE);
        // A null or empty iconList sets no new adapter, so the RecyclerView keeps whatever adapter
        // it had.
        if (data.iconList != null && data.iconList.size() > 0) {
            // A new adapter is made on every bind with data, so positions used by the guide lookup
            // and by runnable refer to this iconList.
            adapter = new RecyclerViewAdapter(recyclerView.getContext(), data.iconList);
            recyclerView.setAdapter(adapter);
            guideIconPosition = NewHouseIconGuideHelper.INSTANCE.queryGuideIconPosition(data.iconList);
            // A negative position means no icon needs a guide, so nothing is scrolled or scheduled
            // and a bubble already showing stays.
            if (guideIconPosition >= 0) {
                // Removing all pending posts and dismissing the current bubble first leaves at
                // most one pending bubble post, even when binds come less than 500 ms apart.
                handler.removeCallbacksAndMessages(null);
                adapter.dismissGuideBubbleView();
                // The scroll brings the guide item into view; showGuideBubbleView can only find a
                // holder for a laid-out item, and the 500 ms delay runs after the scroll starts.
                recyclerView.smoothScrollToPosition(guideIconPosition);
                handler.postDelayed(runnable, 500);
            }
        }

    }

    /**
     * Posts a module click event tagged with the project order id, brand and state from
     * NewHouseWorkingDigDataManager; a null or empty title is sent as an empty position_name.
     */
    private void indexIconClickDig(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 16262,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        new ModuleClickEvent("33734")
                .uicode("home/newhome/process")
                .action(4)
                .put("project_order_id", NewHouseWorkingDigDataManager.getInstance().getProjectOrderId())
                .put("project_brand", NewHouseWorkingDigDataManager.getInstance().getProjectBrand())
                .put("project_order_state", NewHouseWorkingDigDataManager.getInstance().getProjectOrderState())
                .put("position_name", TextUtils.isEmpty(text) ? "" : text)
                .post();
    }

    /**
     * Inner adapter, so it can reach recyclerView, mHeaderBean and indexIconClickDig of the outer
     * view; it keeps the list it is given by reference.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final int VIEW_TYPE_LIVE = 1; // 直播
        private static final int VIEW_TYPE_ICON = 2; // 图标

        private Context context;
        private List<HomeDetailBenIconItemBean> data;

        public RecyclerViewAdapter(Context context, List<HomeDetailBenIconItemBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getItemViewType(int pos) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pos}, this, changeQuickRedirect, false, 16264,
                    new Class[]{int.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Positions past the end fall back to the icon type. An item whose type equals
            // "siteLive" gets the live type; any other value, including a null type, gets the icon
            // type.
            if (pos >= data.size()) {
                return VIEW_TYPE_ICON;
            }
            HomeDetailBenIconItemBean itemBean = data.get(pos);
            if ("siteLive".equals(itemBean.type)) {
                return VIEW_TYPE_LIVE;
            } else {
                return VIEW_TYPE_ICON;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 16265,
                    new Class[]{ViewGroup.class, int.class}, ViewHolder.class);
            if (proxyResult.isSupported) {
                return (ViewHolder) proxyResult.result;
            }
            // Any type other than live gets the icon layout; LiveViewHolder extends ViewHolder, so
            // both kinds of holder can go through the same typed bind method.
            if (viewType != VIEW_TYPE_LIVE) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.newhouse_working_header_icon, parent, false);
                ViewHolder holder = new ViewHolder(itemView);
                return holder;
            } else {
                View liveView = LayoutInflater.from(context).inflate(R.layout.newhouse_working_header_live, parent, false);
                LiveViewHolder holder = new LiveViewHolder(liveView);
                return holder;
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reports the bind to the analytics bridge, then forwards to the typed overload; the
            // cast holds because onCreateViewHolder only returns ViewHolder or its subclass.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((ViewHolder) holder, position);
        }

        public void onBindViewHolder(ViewHolder holder, final int pos) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(pos)}, this, changeQuickRedirect, false, 16266,
                    new Class[]{ViewHolder.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null item returns early, so the holder keeps whatever it showed for its last item.
            HomeDetailBenIconItemBean itemBean = data.get(pos);
            if (itemBean == null) {
                return;
            }
            // Up to four icons share the screen width equally; with five or more each cell is
            // screen width / 4.5, so four and a half cells fit. For example, a 1080 px screen
            // gives 270 px cells for four items and (int)(1080 / 4.5) = 240 px for five or more.
            if (data.size() <= 4) {
                int width = DeviceUtil.getScreenWidth(MyApplication.getInstance()) / 4;
                holder.itemView.getLayoutParams().width = width;
            } else {
                int width = (int) (DeviceUtil.getScreenWidth(MyApplication.getInstance()) * 1.0f / 4.5f);
                holder.itemView.getLayoutParams().width = width;
            }
            // An empty title is set to "" so that a recycled holder does not keep the previous
            // item's text.
            if (!TextUtils.isEmpty(itemBean.title)) {
                holder.iconTitle.setText(itemBean.title);
            } else {
                holder.iconTitle.setText("");
            }
            // The holder's class follows the view type chosen in getItemViewType, so "siteLive"
            // items go to bindLiveData and all others go to bindIconData.
            if (holder instanceof LiveViewHolder) {
                bindLiveData((LiveViewHolder) holder, itemBean);
            } else {
                bindIconData(holder, itemBean);
            }
        }


        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16271,
                    new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            return data.size();
        }

        /**
         * Delegates to the shared NewHouseIconGuideHelper; bindData calls it before it schedules a
         * new bubble.
         */
        public void dismissGuideBubbleView() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16267,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            NewHouseIconGuideHelper.INSTANCE.dismissIconTipGuideView();
        }

        /**
         * Does nothing unless the index is within the item list. It also returns if no holder is
         * laid out at that position or the item there is null. After showing the bubble, it reports the
         * shown item to the guide helper.
         */
        public void showGuideBubbleView(int index) {
            if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 16268,
                    new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (index >= 0 && index < data.size()) {
                // findViewHolderForAdapterPosition returns null for an item that is not laid out,
                // for example one still off screen after the scroll.
                ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
                HomeDetailBenIconItemBean iconItemBean = data.get(index);
                if (holder == null || iconItemBean == null) {
                    return;
                }
                NewHouseIconGuideHelper.INSTANCE.showIconTipGuideView(holder.itemView, iconItemBean.tipText);
                NewHouseIconGuideHelper.INSTANCE.updateGuideIconPosition(iconItemBean);
            }
        }

        private void bindIconData(ViewHolder holder, HomeDetailBenIconItemBean itemBean) {
            if (PatchProxy.proxy(new Object[]{holder, itemBean}, this, changeQuickRedirect, false, 16269,
                    new Class[]{ViewHolder.class, HomeDetailBenIconItemBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // With no image URL the drawable is cleared, so a recycled holder drops the previous
            // icon.
            if (!TextUtils.isEmpty(itemBean.imageUrl)) {
                LJImageLoader.with(MyApplication.getInstance())
                        .url(itemBean.imageUrl)
                        .into(holder.ivImage);
            } else {
                holder.ivImage.setImageDrawable(null);
            }
            // The listener is replaced on every bind, so it always opens this item's schema as
            // given, then logs the item title.
            holder.itemView.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{itemBean, v}, this, changeQuickRedirect, false, 16273,
                        new Class[]{HomeDetailBenIconItemBean.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RouteNavigator.openScheme(MyApplication.getInstance(), itemBean.schema);
                indexIconClickDig(itemBean.title);
            });
        }

        private void bindLiveData(LiveViewHolder holder, HomeDetailBenIconItemBean itemBean) {
            if (PatchProxy.proxy(new Object[]{holder, itemBean}, this, changeQuickRedirect, false, 16270,
                    new Class[]{LiveViewHolder.class, HomeDetailBenIconItemBean.class}, Void.TYPE).isSupported) {
                return;
            }
            int dp22 = PackageUtil.dp2px(getContext(), 22);
            int dp81 = PackageUtil.dp2px(getContext(), 81);

            // A click listener is only attached when the schema is non-empty.
            if (!TextUtils.isEmpty(itemBean.schema)) {
                holder.itemView.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{itemBean, v}, this, changeQuickRedirect, false, 16272,
                            new Class[]{HomeDetailBenIconItemBean.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A schema starting with "http" opens through RouteNavigator. Anything else is
                    // called through Router with the schema's parsed query parameters serialized
                    // to JSON under "params", plus the adapter's context.
                    if (itemBean.schema.startsWith("http")) {
                        RouteNavigator.openScheme(MyApplication.getInstance(), itemBean.schema);
                    } else {
                        Router.create(itemBean.schema)
                                .with("params", JsonUtils2.toJsonStr(StringUtil2.parseParams(itemBean.schema)))
                                .with("context", context)
                                .call();
                    }
                    indexIconClickDig(itemBean.title);
                });
            }
            NewHouseWorkingHeaderBean.HomeDetailSiteLiveBean siteLive = mHeaderBean.siteLive;
            // Live playback needs siteLive to be present, online and in work time. Otherwise the
            // static image with the playback tag is shown. Both branches set the visibility of
            // both views, so a recycled live holder never keeps the other state's view visible.
            if (siteLive != null && siteLive.isOnline && siteLive.isWorkTime) {
                holder.viewTag.setImageResource(R.drawable.new_house_live);
                holder.lottieAnimView.setVisibility(View.VISIBLE);
                holder.ivImage.setVisibility(View.GONE);
                // The animation JSON and its images folder are loaded from the app assets, and the
                // animation repeats without end.
                holder.lottieAnimView.setAnimation("newhouse_working_header_live.json");
                holder.lottieAnimView.setImageAssetsFolder("images/");
                holder.lottieAnimView.setRepeatCount(LottieDrawable.INFINITE);
                holder.lottieAnimView.playAnimation();
            } else {
                holder.viewTag.setImageResource(R.drawable.newhouse_playback_icon);
                holder.lottieAnimView.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);
                LJImageLoader.with(MyApplication.getInstance()).url(itemBean.imageUrl).into(holder.ivImage);
            }
        }

        /**
         * Base holder for icon cells and for LiveViewHolder; both layouts need icon_title and
         * iv_image, because the shared bind code uses them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            protected RoundedImageView ivImage;
            protected TextView iconTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                iconTitle = itemView.findViewById(R.id.icon_title);
                ivImage = itemView.findViewById(R.id.iv_image);
            }
        }

        /**
         * Adds the Lottie view and the tag image that only the live layout has.
         */
        public class LiveViewHolder extends ViewHolder {

            private LottieAnimationView lottieAnimView;
            private ImageView viewTag;


            public LiveViewHolder(View itemView) {
                super(itemView);
                lottieAnimView = itemView.findViewById(R.id.lottie_image);
                viewTag = itemView.findViewById(R.id.view_tag);
            }
        }
    }


}
