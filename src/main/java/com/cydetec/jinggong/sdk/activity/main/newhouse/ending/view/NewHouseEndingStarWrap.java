/*
 * Shows a list item that holds a vertical list of titled five-star rating rows, where picking a
 * rating opens that row's scheme with the score filled in. Data flows from bindViewHolder, which
 * checks the bean, sets the spacer view and builds a fresh inner adapter, to bindData and then
 * per-row binding, which attaches a rating listener that calls RouteNavigator. Every method first
 * asks the Robust PatchProxy, with its own numeric id and the shared changeQuickRedirect field,
 * whether a patch takes over the call, and returns at once if so.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.ending.bean.NewHouseEndingStarBean;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseNpsRatingBar;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 结束状态中后的跳转打分
 */
public class NewHouseEndingStarWrap extends RecyBaseViewObtion<NewHouseEndingStarBean, BaseViewHolder> {
    /**
     * Shared by the outer and inner classes, and by the listener, as the redirect handed to every
     * PatchProxy.proxy call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Inner, not static, so rows can use the outer item's context when opening a scheme.
     */
    public class NewHouseEndingStarAdapter extends RecyclerView.Adapter {
        /**
         * Starts empty so getItemCount returns 0 before bindData runs.
         */
        private List<NewHouseAfterBean.StarListBean> list = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reports the bind to the analytics bridge, then relies on every holder coming from
            // onCreateViewHolder so the cast to the typed overload holds.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((NewHouseEndingStarViewHolder) holder, position);
        }

        public void bindData(List<NewHouseAfterBean.StarListBean> list) {
            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 16031, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // The field then points at the caller's list itself, so later changes to that list
            // show up in this adapter.
            this.list.clear();
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public NewHouseEndingStarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 16032, new Class[]{ViewGroup.class, Integer.TYPE}, NewHouseEndingStarViewHolder.class);
            if (result.isSupported) {
                return (NewHouseEndingStarViewHolder) result.result;
            }
            // Inflated with no parent, so the row layout's own layout params from its root are not
            // applied.
            View view = View.inflate(parent.getContext(), R.layout.newhouse_ending_star_item, null);
            return new NewHouseEndingStarViewHolder(view);
        }

        public void onBindViewHolder(NewHouseEndingStarViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16033, new Class[]{NewHouseEndingStarViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Returns before list.get, so an empty list never indexes out of range.
            if (list.isEmpty()) {
                return;
            }
            final NewHouseAfterBean.StarListBean starListBean = list.get(position);
            if (starListBean == null) {
                return;
            }
            // An empty or null title leaves whatever text the recycled view already shows.
            if (!TextUtils.isEmpty(starListBean.title)) {
                holder.textView.setText(starListBean.title);
            }
            // Five stars on every row, and tapping them is enabled so the listener fires.
            holder.newHouseRating.setStarCount(5);
            holder.newHouseRating.setClickable(true);
            // starListBean is captured final, so each listener opens the schema of the row it was
            // bound to.
            holder.newHouseRating.setOnRatingListener(new NewHouseNpsRatingBar.OnRatingListener() {
                @Override
                public void onRating(Object object, int ratingCount) {
                    if (PatchProxy.proxy(new Object[]{object, new Integer(ratingCount)}, this, changeQuickRedirect, false, 16035, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 打开schme
                    if (!TextUtils.isEmpty(starListBean.schema)) {
                        // A rating of 4 puts "4" under the key "score", and fillParams gets this
                        // map together with the row's schema.
                        Map<String, String> replaceMap = new HashMap<>();
                        replaceMap.put("score", String.valueOf(ratingCount));
                        RouteNavigator.openScheme(context, StringUtil2.fillParams(starListBean.schema, replaceMap));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16034, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // One row per bean, nulls included; null entries bind to nothing.
            return list.size();
        }

        public class NewHouseEndingStarViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            public NewHouseNpsRatingBar newHouseRating;

            public NewHouseEndingStarViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_title);
                newHouseRating = itemView.findViewById(R.id.newhouse_rating);
            }
        }
    }

    @Override
    public int layout() {
        // The layout must hold the holderview and recyclerview ids read in bindViewHolder.
        return R.layout.newhouse_ending_star_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, NewHouseEndingStarBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 16030, new Class[]{BaseViewHolder.class, NewHouseEndingStarBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no rows to show, the item keeps whatever its views held before, and no adapter is
        // set.
        if (data == null || data.starListBean == null || data.starListBean.size() == 0) {
            return;
        }
        // The spacer is hidden only when a refund notice is present.
        if (data.refundNoticeBean != null) {
            holder.getView(R.id.holderview).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.holderview).setVisibility(View.VISIBLE);
        }

        RecyclerView recyclerView = holder.getView(R.id.recyclerview);
        // A new adapter and layout manager are built on each bind, so no rows carry over from
        // earlier data.
        NewHouseEndingStarAdapter adapter = new NewHouseEndingStarAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Called after the adapter is attached, so notifyDataSetChanged reaches the RecyclerView.
        adapter.bindData(data.starListBean);
    }
}
