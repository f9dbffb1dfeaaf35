/*
 * Shows a strip of bulletin cards that scroll sideways. bindData hides the whole view when the
 * header bean, or its bulletinBoard list, is null or empty. Otherwise it installs a new
 * RecyclerViewAdapter over that list. The adapter sizes each card from the screen width and fills
 * in its title and summary. After layout it checks whether the summary runs past two lines, and if
 * so it shows a 'more' control. Tapping that control sends the card's items, name and summary to
 * bulletinListener. Callers set that field directly, and while it is null a tap does nothing. Both
 * constructors call init, so the RecyclerView and its layout manager exist before bindData can
 * run.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.content.Context;
import android.text.Layout;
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
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingHeaderBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NewHouseWorkingBulletinboardView extends RelativeLayout {
    /**
     * PatchProxy.proxy reads this static in init and bindData. When the result reports
     * isSupported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView recyclerView;
    NewHouseWorkingHeaderBean mHeaderBean;
    /**
     * The 'more' controls on the cards report to this listener. It is public and may stay null;
     * while it is null, taps are ignored.
     */
    public NewHouseWorkingHeaderWrap.NewhouseHeaderBulletinListener bulletinListener;

    public NewHouseWorkingBulletinboardView(Context context) {
        super(context);
        init();
    }

    public NewHouseWorkingBulletinboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the bulletin layout into this view and keeps a reference to its RecyclerView. The
     * layout manager is built from the application instance, not from this view's context.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // View.inflate with this as the root attaches the layout and returns the root, so
        // findViewById searches the newly inflated tree.
        this.recyclerView = (RecyclerView) View.inflate(getContext(), R.layout.fragment_newhouse_working_header_bulletin, this).findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        // Cards scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * A null bean, or a null or empty bulletinBoard, sets the view to GONE. Otherwise the view
     * becomes visible and a brand-new adapter replaces any earlier one, so each call rebinds every
     * card from scratch.
     */
    public void bindData(NewHouseWorkingHeaderBean newHouseWorkingHeaderBean) {
        if (PatchProxy.proxy(new Object[]{newHouseWorkingHeaderBean}, this, changeQuickRedirect, false, 16227, new Class[]{NewHouseWorkingHeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (newHouseWorkingHeaderBean == null) {
            setVisibility(GONE);
            return;
        }
        this.mHeaderBean = newHouseWorkingHeaderBean;
        if (newHouseWorkingHeaderBean.bulletinBoard != null && newHouseWorkingHeaderBean.bulletinBoard.size() > 0) {
            setVisibility(VISIBLE);
            RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(this.recyclerView.getContext(), newHouseWorkingHeaderBean.bulletinBoard);
            recyclerViewAdapter.notifyDataSetChanged();
            this.recyclerView.setAdapter(recyclerViewAdapter);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Holds a reference to the list it was given and reads it on every call. bindData only builds
     * this adapter with a non-null, non-empty list, which getItemCount relies on.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private List<NewHouseWorkingHeaderBean.HomeDetailBeanBulletinboardList> data;

        /**
         * Caches the three TextViews of one card: the title, the summary, and the 'more' control
         * that is shown or hidden after the summary is laid out.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private TextView bulletinSummary;
            private TextView bulletinTitle;
            private TextView getBulletinSummaryMore;

            public ViewHolder(View viewInflater) {
                super(viewInflater);
                this.bulletinTitle = (TextView) viewInflater.findViewById(R.id.bulletin_title);
                this.bulletinSummary = (TextView) viewInflater.findViewById(R.id.bulletin_summary);
                this.getBulletinSummaryMore = (TextView) viewInflater.findViewById(R.id.bulletin_summary_more);
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
            onBindViewHolder((ViewHolder) viewHolder, position);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 16230, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return this.data.size();
        }

        public RecyclerViewAdapter(Context context, List<NewHouseWorkingHeaderBean.HomeDetailBeanBulletinboardList> list) {
            this.context = context;
            this.data = list;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect2, false, 16228, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            return proxy.isSupported ? (ViewHolder) proxy.result : new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.newhouse_working_header_bulletionboard, viewGroup, false));
        }

        /**
         * A null entry is skipped entirely, so a recycled holder keeps whatever the previous card
         * showed.
         */
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 16229, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final NewHouseWorkingHeaderBean.HomeDetailBeanBulletinboardList homeDetailBeanBulletinboardList = this.data.get(position);
            if (homeDetailBeanBulletinboardList != null) {
                // A single card spans the screen minus 40dp. With more than one card, each is the
                // screen minus 90dp, so the next card peeks in. For example, on a 1080px screen at
                // density 3, a lone card is 1080-120=960px and each of several cards is
                // 1080-270=810px.
                if (this.data.size() == 1) {
                    int screenWidth = DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(NewHouseWorkingBulletinboardView.this.getContext(), 40.0f);
                    viewHolder.itemView.getLayoutParams().width = screenWidth;
                } else {
                    int screenWidth2 = DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(NewHouseWorkingBulletinboardView.this.getContext(), 90.0f);
                    viewHolder.itemView.getLayoutParams().width = screenWidth2;
                }
                // An empty name writes an empty string so that a recycled holder drops the
                // previous card's title.
                if (!TextUtils.isEmpty(homeDetailBeanBulletinboardList.name)) {
                    viewHolder.bulletinTitle.setText(homeDetailBeanBulletinboardList.name);
                } else {
                    viewHolder.bulletinTitle.setText("");
                }
                if (!TextUtils.isEmpty(homeDetailBeanBulletinboardList.summary)) {
                    viewHolder.bulletinSummary.setText(homeDetailBeanBulletinboardList.summary);
                    // The line count is known only once the TextView has a layout for the new
                    // text, so the check is posted to run later. A null layout at that point
                    // counts as no overflow.
                    viewHolder.bulletinSummary.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // java.lang.Runnable
                        public void run() {
                            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 16231, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Layout layout = viewHolder.bulletinSummary.getLayout();
                            if (layout == null) {
                                viewHolder.getBulletinSummaryMore.setVisibility(View.GONE);
                            } else if (layout.getLineCount() <= 2) {
                                viewHolder.getBulletinSummaryMore.setVisibility(View.GONE);
                            } else {
                                viewHolder.getBulletinSummaryMore.setVisibility(View.VISIBLE);
                                viewHolder.getBulletinSummaryMore.setOnClickListener(v -> {
                                    // The tap is dropped if the proxy handles it, if no listener
                                    // is set, or if this bulletin has a null or empty items list.
                                    // Otherwise the listener receives the items, name and summary.
                                    if (PatchProxy.proxy(new Object[]{homeDetailBeanBulletinboardList, v}, this, changeQuickRedirect, false, 16232, new Class[]{NewHouseWorkingHeaderBean.HomeDetailBeanBulletinboardList.class, View.class}, Void.TYPE).isSupported || NewHouseWorkingBulletinboardView.this.bulletinListener == null) {
                                        return;
                                    }
                                    if (homeDetailBeanBulletinboardList.items == null || homeDetailBeanBulletinboardList.items.size() <= 0) {
                                        return;
                                    }
                                    NewHouseWorkingBulletinboardView.this.bulletinListener.onBulletinClick(homeDetailBeanBulletinboardList.items, homeDetailBeanBulletinboardList.name, homeDetailBeanBulletinboardList.summary);
                                });
                            }
                        }
                    });
                    // Returning here skips the reset below, which applies only to an empty
                    // summary.
                    return;
                }
                // An empty summary queues no layout check, so the text is cleared and 'more' is
                // hidden right away.
                viewHolder.bulletinSummary.setText("");
                viewHolder.getBulletinSummaryMore.setVisibility(View.GONE);
            }
        }
    }
}
