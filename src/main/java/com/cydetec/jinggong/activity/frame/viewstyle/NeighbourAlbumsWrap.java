/*
 * Binds a neighbour-albums section: an optional title, exposure tracking whose event id and page
 * depend on the host activity, and a nested two-column grid with one cell per
 * ProspectImageSetBean. Each bind builds a new layout manager and inner adapter over the bean's
 * list. Each cell sizes itself to half the screen width after a 50dp margin, shows the title, VR
 * tag, background and cover images and picture count. Clicking a cell sends a click event and
 * opens PhotoViewWithSortActivity on the bean's imageList.
 */
package com.cydetec.jinggong.activity.frame.viewstyle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.VrLoadingView;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.analytics.event.ClickEvent;
import com.ke.libcore.support.analytics.event.ExposeEvent;
import com.ke.libcore.support.expose.core.ExposeTracker;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.photo.phonewithsort.PhotoViewWithSortActivity;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailNeighbourAlbumBean;

import java.util.List;

public class NeighbourAlbumsWrap extends RecyBaseViewObtion<FrameDetailNeighbourAlbumBean, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder holder, FrameDetailNeighbourAlbumBean data, int pos) {
        // The section is skipped when the album list is null or empty.
        if (data == null || data.prospectImageSetBean == null || data.prospectImageSetBean.size()<=0)
            return;
        // An empty title leaves the layout's text, or a recycled item's text, unchanged.
        if (!TextUtils.isEmpty(data.title)) {
            holder.setText(R.id.tv_title, data.title);
        }
        // A FrameDetailActivity host gets one exposure id and page; any other host gets the other
        // pair.
        if(context instanceof FrameDetailActivity) {
            ExposeTracker.track(holder.itemView, 0, new ExposeEvent("34542").setPage("framesearch/home/detail"));
        } else {
            ExposeTracker.track(holder.itemView, 0, new ExposeEvent("35070").setPage("home/newhome/frame"));
        }
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // Every bind replaces both the manager and the adapter; the adapter keeps a reference to
        // the bean's list rather than a copy.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        RecyclerviewAdapter adapter = new RecyclerviewAdapter(recyclerView.getContext(), data.prospectImageSetBean);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }


    private class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
        /**
         * The nested RecyclerView's context, used for inflating cells, sizing them and starting
         * the photo activity.
         */
        private Context context;
        private List<FrameDetailBean.ProspectImageSetBean> data;

        public RecyclerviewAdapter(Context context, List<FrameDetailBean.ProspectImageSetBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 创建新的ViewHolder对象
            View view = LayoutInflater.from(context).inflate(R.layout.frame_detail_neighbour_album_item, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Half of the screen width after subtracting the 50dp margin. For example, a 1080px
            // screen where dip2px returns 150 gives (1080 - 150) / 2 = 465px per cell.
            int width = (DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 50)) / 2;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
// 改变宽度
            params.width = width;
            holder.layout.setLayoutParams(params);
            // In the two-span grid, even positions are the left column, so only left cells show
            // the holder view; it is reset both ways because cells are recycled.
            if (position % 2 == 0) {
                holder.holderview.setVisibility(View.VISIBLE);
            } else {
                holder.holderview.setVisibility(View.GONE);
            }
            FrameDetailBean.ProspectImageSetBean bean = data.get(position);
            // Empty or null titles hide the label so a recycled cell shows no stale title.
            if (TextUtils.isEmpty(bean.title)) {
                holder.mTitleView.setVisibility(View.GONE);
            } else {
                holder.mTitleView.setVisibility(View.VISIBLE);
                holder.mTitleView.setText(bean.title);
            }
            // The VR tag appears only when a cover exists and reports a VR image.
            if (bean.coverWithType != null && bean.coverWithType.isVrImage()) {
                holder.mVRTagView.setVisibility(View.VISIBLE);
            } else {
                holder.mVRTagView.setVisibility(View.GONE);
            }

            if (bean != null) {
                // A missing background or cover image clears the view so a recycled cell does not
                // keep a previous bean's picture.
                if (bean.bottomWithType != null)
                    LJImageLoader.with(MyApplication.getAppContext())
                            .url(bean.bottomWithType.imageUrl)
                            .into(holder.ivImageBg);
                else
                    holder.ivImageBg.setImageDrawable(null);
                if (bean.coverWithType != null)
                    LJImageLoader.with(MyApplication.getAppContext())
                            .url(bean.coverWithType.imageUrl)
                            .into(holder.ivImageTop);
                else
                    holder.ivImageTop.setImageDrawable(null);
                // totalCount is an int, so it is converted to text explicitly.
                holder.tvCount.setText(String.valueOf(bean.totalCount));
                // The click listener is removed when imageList is null.
                if (bean.imageList != null) {
                    // The listener captures this bean and position. card_ord is position + 1, so
                    // the first cell reports 1.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(context instanceof FrameDetailActivity) {
                                new ClickEvent("34543")
                                        .setPage("framesearch/home/detail")
                                        .setStyle(2)
                                        .addParam("frame_id", bean.frameId) // 户型id
                                        .addParam("card_ord", String.valueOf(position+1)) // 位置
                                        .post();
                            } else {
                                new ClickEvent("35071")
                                        .setPage("home/newhome/frame")
                                        .setStyle(2)
                                        .addParam("frame_id", bean.frameId) // 户型id
                                        .addParam("card_ord", String.valueOf(position+1)) // 位置
                                        .post();

                            }

                            // Opens the bean's image list starting at its first image.
                            PhotoViewWithSortActivity.start(context, bean.imageList, 0);
                        }
                    });
                } else {
                    holder.itemView.setOnClickListener(null);
                }
            }
        }


        @Override
        public int getItemCount() {
            // Matches the list size; bind never creates this adapter for an empty list.
            return data.size();
        }

        /**
         * Looks up each cell's views once per inflation so onBindViewHolder can reuse them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private RoundedImageView ivImageBg;
            private RoundedImageView ivImageTop;
            private TextView tvCount;
            private View holderview;
            private RelativeLayout layout;
            private TextView mTitleView;
            private VrLoadingView mVRTagView;

            public ViewHolder(View itemView) {
                super(itemView);
                ivImageBg = (RoundedImageView) itemView.findViewById(R.id.iv_image_bg);
                ivImageTop = (RoundedImageView) itemView.findViewById(R.id.iv_image);
                tvCount = (TextView) itemView.findViewById(R.id.tv_pic_num);
                holderview = itemView.findViewById(R.id.holderview);
                layout = (RelativeLayout) itemView.findViewById(R.id.layout);
                mTitleView = (TextView) itemView.findViewById(R.id.tv_name);
                mVRTagView = (VrLoadingView) itemView.findViewById(R.id.iv_vr_tag);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.frame_detail_neighbour_album_wrap;
    }
}
