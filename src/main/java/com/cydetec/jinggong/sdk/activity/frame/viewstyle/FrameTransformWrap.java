/*
 * Binds one block that shows a title above a two-column grid of cards, where each card has an
 * image, a title, a subtitle, one row of tags and an optional link. bindViewHolder stores the
 * frame id, tags the item for exposure tracking, and builds a new GridLayoutManager and
 * RecyclerviewAdapter each time a non-empty list is bound. The inner adapter reads mUiCode and
 * mFrameId from the enclosing instance only when a card is clicked, so a click reports the values
 * from the most recent bind. The adapter uses initTag to fill each card's tag row.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.FlowLayout;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameTransformBean;

import java.util.List;

public class FrameTransformWrap extends RecyBaseViewObtion<FrameTransformBean, BaseViewHolder> {
    /**
     * Set once in the constructor and sent with both the exposure event and the click event.
     */
    private String mUiCode;

    /**
     * Overwritten on every bind that has data; click handlers read it at click time, not when the
     * card was bound.
     */
    private String mFrameId;
    public FrameTransformWrap(String uiCode) {
        mUiCode = uiCode;
    }

    @Override
    public int layout() {
        return R.layout.frame_transform_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameTransformBean frameTransformBean, int position) {
        // Returning early leaves the views untouched, so a recycled holder keeps the title and
        // grid it showed before.
        if (frameTransformBean == null || frameTransformBean.list == null || frameTransformBean.list.size() == 0) {
            return;
        }
        mFrameId = frameTransformBean.frameId;
        // Tags the whole item with exposure event 45732, action 0, under tag index 0.
        ExposureTags.setExposureTag(holder.itemView, 0, new ViewEvent("45732").
                uicode(mUiCode).action(0).build());

        // An empty title leaves tv_title with whatever text it already had.
        if (!TextUtils.isEmpty(frameTransformBean.title)) {
            holder.setText(R.id.tv_title, frameTransformBean.title);
        }

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // The span count of 2 must match the half-width sizing in onBindViewHolder.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        RecyclerviewAdapter adapter = new RecyclerviewAdapter(recyclerView.getContext(), frameTransformBean.list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears old chips first so recycled cards do not pile up tags, skips empty strings, and hides
     * the row for a null or empty list. Each chip is 16dp tall with 4dp side padding, a 4dp right
     * margin, a 160dp maximum width and one ellipsized line.
     */
    private void initTag(FlowLayout layout, List<String> tags) {
        if (tags != null && tags.size() > 0) {
            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            layout.setMaxLines(1);
            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);
                if (!TextUtils.isEmpty(tag)) {
                    TextView tagView = new TextView(context);
                    tagView.setHeight(AppContextUtils.dip2px(context, 16));
                    tagView.setTextSize(10);
                    tagView.setClickable(false);
                    tagView.setGravity(Gravity.CENTER);
                    tagView.setMaxLines(1);
                    tagView.setEllipsize(TextUtils.TruncateAt.END);
                    tagView.setIncludeFontPadding(false);
                    tagView.setPadding(AppContextUtils.dip2px(context, 4), 0, AppContextUtils.dip2px(context,
                            4), 0);
                    tagView.setTextColor(context.getResources().getColor(R.color.color_CAAE85));
                    tagView.setBackgroundResource(R.drawable.radius_2_color_1acaae85_bg);
                    tagView.setMaxWidth(AppContextUtils.dip2px(context, 160));
                    tagView.setText(tag);
                    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup
                            .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    marginLayoutParams.setMargins(0, 0, AppContextUtils.dip2px(context,
                            4), 0);
                    layout.addView(tagView, marginLayoutParams);
                }
            }
        } else {
            // GONE rather than INVISIBLE, so a card without tags reserves no space for them.
            layout.setVisibility(View.GONE);
        }
    }

/**
 * Holds the given list by reference and reads items by position.
 */
public class  RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
    private Context context;
    private List<FrameDetailBean.FrameTransformBean.ListBean> data;

    public RecyclerviewAdapter(Context context, List<FrameDetailBean.FrameTransformBean.ListBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.frame_transform_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // two columns: screen width minus 50dp of spacing, split in half
        int wid = (DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 50)) / 2;
        // The casts require the image and the overlay view to sit in a RelativeLayout, or a
        // ClassCastException follows. For example, a 1080px screen at density 3 gives (1080 - 150)
        // / 2 = 465px for each.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.ivImage.getLayoutParams();
        lp.width = wid;
        holder.ivImage.setLayoutParams(lp);

        RelativeLayout.LayoutParams viewlp = (RelativeLayout.LayoutParams) holder.view.getLayoutParams();
        viewlp.width = wid;
        holder.view.setLayoutParams(viewlp);

        // A null entry skips all content binding, so the holder keeps the image, text and listener
        // of the card it showed before.
        FrameDetailBean.FrameTransformBean.ListBean listBean = data.get(position);

        if (listBean != null) {
            LJImageLoader.with(context).url(listBean.imageUrl).into(holder.ivImage);
            holder.tvTitle.setText(listBean.title);
            holder.tvSubTitle.setText(listBean.subtitle);
            // Passing a null tag list hides the tag row, so the card shows no tags.
            initTag(holder.tagsLayout, listBean.tags);
            // Rows without a schema have any earlier click listener cleared here.
            if (!TextUtils.isEmpty(listBean.schema)) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts click event 45733 with frame_id before opening the item's schema
                        // through RouteNavigator.
                        new ClickEvent("45733").uicode(mUiCode).action(1).addParam("frame_id",
                                mFrameId).post();
                        RouteNavigator.openScheme(context, listBean.schema);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
                // Passing null to setOnClickListener does not reset clickability, so clickable is
                // switched off here to stop touch feedback on cards without a link.
                holder.itemView.setClickable(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the grid renders empty rather than failing.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * Looks each child view up once when the holder is created, so binding does no findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView ivImage;
        private TextView tvTitle;
        private TextView tvSubTitle;
        private FlowLayout tagsLayout;
        private View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_subtitle);
            tagsLayout = itemView.findViewById(R.id.flowlayout);
        }
    }
}
}
