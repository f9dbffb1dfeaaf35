/*
 * Binds a titled analysis card. The card shows a vertical list of analysis groups, and each group
 * shows its own two-column grid of entries. When bound, the card records an exposure tag and a
 * click listener that logs a click event and opens the bean's schema. The outer and inner lists
 * both forward their touch events to the card view held in mCardView, so a tap anywhere inside the
 * card is handled by the card's own click handling.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.route.RouteUrlUtil;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailAnalysisBean;

import java.util.List;

public class FrameAnalysisWrap extends RecyBaseViewObtion<FrameDetailAnalysisBean, BaseViewHolder> {
    /**
     * Sent as the "frame_id" parameter with both the exposure event and the click event.
     */
    String frameGroupId;
    /**
     * Set to the item view on each bind and read later by the touch listeners on the outer and
     * inner lists.
     */
    View mCardView;

    public FrameAnalysisWrap(String frameGroupId) {
        this.frameGroupId = frameGroupId;
    }

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, final FrameDetailAnalysisBean frameDetailAnalysisBean, int position) {
        // A null bean or an empty list returns before anything is bound.
        if (frameDetailAnalysisBean == null || CollectionUtil2.isEmpty(frameDetailAnalysisBean.list) || frameDetailAnalysisBean.list.size() == 0) {
            return;
        }
        baseViewHolder.setText(R.id.frame_analysis_title, frameDetailAnalysisBean.title);
        mCardView = baseViewHolder.itemView;
        // Tags the card with its adapter position so the exposure helper can report event 37777
        // for this card.
        ExposureTags.setExposureTag(mCardView, position,
                new ViewEvent("37777")
                        .uicode("framesearch/home/detail")
                        .action(1)
                        .addParam("frame_id", frameGroupId)
                        .build());
        mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ModuleClickEvent("37778").uicode("framesearch/home/detail")
                        .action(1)
                        .addParam("frame_id", frameGroupId)
                        .post();
                // An empty schema still logs the click event but navigates nowhere.
                if (!TextUtils.isEmpty(frameDetailAnalysisBean.schema)) {
                    // Any schema containing "http" gets the page referrer added before it is
                    // opened, while other schemas are opened unchanged.
                    if (frameDetailAnalysisBean.schema.contains("http")) {
                        String schema = RouteUrlUtil.appendPageReferrer(frameDetailAnalysisBean.schema, "framesearch/home/detail");
                        RouteNavigator.openAuthPage(context, schema);
                    } else {
                        RouteNavigator.openAuthPage(context, frameDetailAnalysisBean.schema);
                    }
                }
            }
        });
        // Each bind builds a fresh layout manager and adapter for the outer list from the bean's
        // current list.
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(recyclerView.getContext(), frameDetailAnalysisBean.list);
        recyclerViewAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(recyclerViewAdapter);
        // Returns whatever the card's onTouchEvent returns, so the card's pressed state and click
        // listener respond to touches that land on the nested list.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
               return mCardView.onTouchEvent(motionEvent);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.frame_detail_analysis_wrap;
    }

    /**
     * Outer adapter: one row per analysis group, holding an icon, a title and a nested grid of
     * that group's entries.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        List<FrameDetailBean.AnalysisItemBean> data;
        Context mContext;

        public RecyclerViewAdapter(Context context, List<FrameDetailBean.AnalysisItemBean> list) {
            mContext = context;
            data = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.frame_detail_analysis_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Null entries in the list leave their row unbound.
            FrameDetailBean.AnalysisItemBean item = data.get(position);
            if (item == null) return;
            if (viewHolder.title != null) {
                viewHolder.title.setText(item.title);
            }
            // An empty icon URL skips the load, so the image view keeps whatever it already
            // showed.
            if (!TextUtils.isEmpty(item.icon)) {
                LJImageLoader.with(mContext).url(item.icon).into(viewHolder.image);
            }
            // A two-column grid shows the group's own list through FrameAnalysisItemAdapter, and
            // it is rebuilt on every row bind.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            viewHolder.recyclerView.setLayoutManager(gridLayoutManager);
            FrameAnalysisItemAdapter adapter = new FrameAnalysisItemAdapter(viewHolder.recyclerView.getContext(), item.list);
            adapter.notifyDataSetChanged();
            viewHolder.recyclerView.setAdapter(adapter);
            // The inner grid forwards its touches to the card as well, so taps on the deepest
            // level still reach the card's click listener.
            viewHolder.recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return mCardView.onTouchEvent(motionEvent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            if (data != null) {
                return data.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title;
            RecyclerView recyclerView;

            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                title = itemView.findViewById(R.id.title);
                recyclerView = itemView.findViewById(R.id.recyclerView);
            }
        }
    }
}
