/*
 * Lays out home-page menu entrances as a single row that scrolls sideways, five items per screen
 * width. An indicator bar tracks the scroll position once there are more entries than fit.
 * bindData hides the whole view on an empty list. Otherwise, on every call it creates a fresh
 * IndexMenuAdapter and a one-row horizontal GridLayoutManager, and it registers scrollListener
 * only when the list exceeds columnCount. The adapter binds each entry's title, icon, optional
 * live animation and click route, and sizes every item from the screen width and columnCount, so
 * the indicator logic and the adapter share that count.
 */
package com.cydetec.jinggong.sdk.activity.main.home.host.header;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.route.RouteUrlUtil;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.route.RouteNavigator;
import com.homelink.ljpermission.PermissionRequester;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomeIndexBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class IndexMenusView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of items visible across the screen at once. It is used both to size each item and to
     * decide whether the indicator is needed.
     */
    private int columnCount = 5;
    /**
     * Track of the scroll indicator; its width minus mIndicatorView's width is the distance the
     * indicator can travel.
     */
    private View mIndicatorLayout;
    private View mIndicatorView;
    private RecyclerView topicRecyclerView;

    public IndexMenusView(Context context) {
        super(context);
        init();
    }

    public IndexMenusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View root = View.inflate(getContext(), R.layout.home_index_menu_view, this);
        this.topicRecyclerView = (RecyclerView) root.findViewById(R.id.topicRecyclerView);
        this.mIndicatorLayout = root.findViewById(R.id.parent_layout);
        this.mIndicatorView = root.findViewById(R.id.main_line);
    }

    public void bindData(List<HomeIndexBean.SubEntrancesBean> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 15496, new Class[]{List.class}, Void.TYPE).isSupported) {
            // A null or empty list hides the whole menu and leaves any earlier adapter in place.
            if (list == null || list.size() == 0) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
            IndexMenuAdapter indexMenuAdapter = new IndexMenuAdapter(this.topicRecyclerView.getContext(), list);
            this.topicRecyclerView.setAdapter(indexMenuAdapter);
            // A span count of one with horizontal orientation gives one row that scrolls sideways.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.topicRecyclerView.getContext(), 1);
            gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
            this.topicRecyclerView.setLayoutManager(gridLayoutManager);
            // Five or fewer entries fit on screen without scrolling, so the indicator is hidden.
            // With six or more it is shown and follows the scrolling.
            if (list.size() <= this.columnCount) {
                this.mIndicatorLayout.setVisibility(GONE);
                return;
            }
            this.mIndicatorLayout.setVisibility(VISIBLE);
            this.topicRecyclerView.addOnScrollListener(this.scrollListener);
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 15497, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 15498, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                super.onScrolled(recyclerView, dx, dy);
                int computeHorizontalScrollExtent = recyclerView.computeHorizontalScrollExtent();
                // Fraction scrolled, from 0 at the start to 1 at the end: the offset divided by
                // the scrollable distance, which is range minus extent. For example, range 1000,
                // extent 600 and offset 200 give 200 / 400 = 0.5.
                float computeHorizontalScrollOffset = ((float) recyclerView.computeHorizontalScrollOffset()) / ((float) (recyclerView.computeHorizontalScrollRange() - computeHorizontalScrollExtent));
                // Moves the indicator along its track in proportion: with a 100px track, a 40px
                // indicator and fraction 0.5, it shifts by 60 × 0.5 = 30px.
                IndexMenusView.this.mIndicatorView.setTranslationX(((float) (IndexMenusView.this.mIndicatorLayout.getWidth() - IndexMenusView.this.mIndicatorView.getWidth())) * computeHorizontalScrollOffset);
            }
        }
    };

    /**
     * Binds SubEntrancesBean entries into item views. It keeps a reference to the caller's list,
     * so changes to that list show on the next bind.
     */
    public class IndexMenuAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private List<HomeIndexBean.SubEntrancesBean> data;

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The untyped override reports the bind to the analytics bridge first, then hands off
            // to the typed overload below.
            AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
            onBindViewHolder((ViewHolder) viewHolder, position);
        }

        public IndexMenuAdapter(Context context, List<HomeIndexBean.SubEntrancesBean> list) {
            this.context = context;
            this.data = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            PatchProxyResult proxy;
            if (!(proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 15499, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class)).isSupported) {
                return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.home_index_menu_item, viewGroup, false));
            }
            return (ViewHolder) proxy.result;
        }

        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            if (!PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 15500, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                List<HomeIndexBean.SubEntrancesBean> list = this.data;
                // Null or empty data binds nothing; getItemCount already returns zero in those
                // cases.
                if (list != null && list.size() != 0) {
                    final HomeIndexBean.SubEntrancesBean subEntrancesBean = this.data.get(position);
                    if (subEntrancesBean != null) {
                        // Only entries tagged "living" show the looping Lottie animation. Other
                        // entries make the live layout INVISIBLE, so it still takes up space and
                        // titles stay aligned.
                        if ("living".equals(subEntrancesBean.tag)) {
                            viewHolder.liveLayout.setVisibility(VISIBLE);
                            viewHolder.live.setAnimation(R.raw.living_animation_white);
                            viewHolder.live.loop(true);
                            viewHolder.live.playAnimation();
                        } else {
                            viewHolder.liveLayout.setVisibility(INVISIBLE);
                        }
                        viewHolder.tvName.setText(subEntrancesBean.title);
                        if (!TextUtils.isEmpty(subEntrancesBean.icon)) {
                            LJImageLoader.with(MyApplication.getInstance()).url(subEntrancesBean.icon).into(viewHolder.ivIcon);
                        } else {
                            // Clearing the icon here, and the click listener below, matters
                            // because holders are recycled. Without it they would keep the
                            // previous entry's image and route.
                            viewHolder.ivIcon.setImageDrawable(null);
                        }
                        if (!TextUtils.isEmpty(subEntrancesBean.schema)) {
                            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View view) {
                                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15502, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        // A return value of 1 from the analytics bridge means the
                                        // click is consumed here.
                                        if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                                            return;
                                        }
                                        new ModuleClickEvent("30653").uicode("home/page").action(1).put("channel_type", subEntrancesBean.title).post();
                                        // Order matters: any schema containing "http" takes the
                                        // referrer branch first, even if it also contains
                                        // "/map/nearby".
                                        if (subEntrancesBean.schema.contains("http")) {
                                            String appendPageReferrer = RouteUrlUtil.appendPageReferrer(subEntrancesBean.schema, "home/page");
                                            RouteNavigator.openScheme(IndexMenuAdapter.this.context, appendPageReferrer);
                                        } else if (subEntrancesBean.schema.contains("/map/nearby")) {
                                            Context context = IndexMenuAdapter.this.context;
                                            if (PermissionRequester.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") && PermissionRequester.hasPermission(IndexMenuAdapter.this.context, "android.permission.ACCESS_FINE_LOCATION")) {
                                                RouteNavigator.openScheme(IndexMenuAdapter.this.context, subEntrancesBean.schema);
                                                return;
                                            }
                                            // The cast requires the adapter's context, taken from
                                            // the RecyclerView, to be an Activity.
                                            LocationManager.getInstance().requestPermissionAndLocate((Activity) IndexMenuAdapter.this.context, false, R.string.new_permission_location_hint);
                                        } else {
                                            RouteNavigator.openScheme(IndexMenuAdapter.this.context, subEntrancesBean.schema);
                                        }
                                    }
                                }
                            });
                        } else {
                            viewHolder.itemView.setOnClickListener(null);
                        }
                        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
                        // Width = (screen width - 40dp) / columnCount. On a 1080px screen where
                        // 40dp is 120px, this gives 960 / 5 = 192px per item.
                        layoutParams.width = (DeviceUtil.getScreenWidth(this.context) - AppContextUtils.dip2px(this.context, 40.0f)) / IndexMenusView.this.columnCount;
                        viewHolder.itemView.setLayoutParams(layoutParams);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy;
            if ((proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15501, new Class[0], Integer.TYPE)).isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            if (this.data != null) {
                return this.data.size();
            }
            return 0;
        }

        /**
         * Caches the icon, title, live container and Lottie view of one menu item.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private ImageView ivIcon;
            private LottieAnimationView live;
            private LinearLayout liveLayout;
            private TextView tvName;

            public ViewHolder(View view) {
                super(view);
                this.ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                this.tvName = (TextView) view.findViewById(R.id.tv_name);
                this.liveLayout = (LinearLayout) view.findViewById(R.id.live_layout);
                this.live = (LottieAnimationView) view.findViewById(R.id.live);
            }
        }
    }
}
