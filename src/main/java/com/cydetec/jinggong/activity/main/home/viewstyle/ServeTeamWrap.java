/*
 * Binds the home screen's service-team card: a header title plus a horizontally scrolling list of
 * team entries. bindViewHolder hides the container when the list is absent or empty. Otherwise it
 * gives the inner RecyclerView a horizontal LinearLayoutManager and a fresh RecyclerviewAdapter
 * over that list. The adapter inflates one item layout for each entry and fills its image, title
 * and subtitle. On tap it hands the entry's schema to com.ke.libcore.support.g.c.n, unless
 * AnalyticsEventsBridge consumes the click first.
 */
package com.cydetec.jinggong.activity.main.home.viewstyle;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.home.bean.ServeTeamBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class ServeTeamWrap extends RecyBaseViewObtion<ServeTeamBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.home_serve_team_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ServeTeamBean data, int index) {
        // Returning here leaves whatever the previous bind put on screen.
        if (data == null || data.serviceTeamCellBean == null) {
            return;
        }

        View container = holder.dc(R.id.home_serve_team_container);

        // header
        holder.a(R.id.home_serve_team_header, data.serviceTeamCellBean.title);

        // body
        final List<HomeBean.BodyBean.BodyListBean.ServiceTeamCellBean.ListBean> dataList = data.serviceTeamCellBean.list;
        if (dataList == null || dataList.size() <= 0) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);

        RecyclerView recyclerView = (RecyclerView) holder.dc(R.id.home_serve_team_rv);
        // A new layout manager and adapter are built on every bind, so the inner list shows the
        // current dataList and not the one from the holder's last use.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerviewAdapter adapter = new RecyclerviewAdapter(container.getContext(), dataList);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps a reference to the list passed in from bindViewHolder. getItemCount reads that list's
     * size directly, and the earlier non-empty check means it is not null.
     */
    private class RecyclerviewAdapter extends RecyclerView.a {

        private Context context;
        private List<HomeBean.BodyBean.BodyListBean.ServiceTeamCellBean.ListBean> data;

        public  RecyclerviewAdapter(Context context, List<HomeBean.BodyBean.BodyListBean.ServiceTeamCellBean.ListBean> list) {
            this.context = context;
            this.data = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.home_serve_team_item, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.v holder, int position) {
            // The analytics bridge sees each bind before the typed overload below fills the row.
            // The cast holds because onCreateViewHolder only ever creates this class's ViewHolder.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((ViewHolder) holder, position);
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            // bean is final so the click listener created below captures the entry for this exact
            // position.
            final HomeBean.BodyBean.BodyListBean.ServiceTeamCellBean.ListBean bean = data.get(position);

            LJImageLoader.with(context)
                    .url(bean.imageUrl)
                    .into(holder.image);

            holder.title.setText(bean.title);
            holder.desc.setText(bean.subtitle);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A result of 1 from the bridge ends the click here, before any navigation.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }

                    // When the schema is null or empty, the tap is silently swallowed.
                    if (!TextUtils.isEmpty(bean.schema)) {
                        com.ke.libcore.support.g.c.n(context, bean.schema);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Looks up the three item views once for each inflated row, so onBindViewHolder does no
         * view lookups.
         */
        public class ViewHolder extends RecyclerView.v {
            private RoundedImageView image;
            private TextView title;
            private TextView desc;
            public ViewHolder(View itemView) {
                super(itemView);
                image = (RoundedImageView) itemView.findViewById(R.id.home_serve_team_item_image);
                title = (TextView) itemView.findViewById(R.id.home_serve_team_item_title);
                desc = (TextView) itemView.findViewById(R.id.home_serve_team_item_desc);
            }
        }
    }
}
