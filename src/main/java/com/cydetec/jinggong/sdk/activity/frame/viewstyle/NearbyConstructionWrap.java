/*
 * Binds a section showing nearby construction sites: an exposure tag, a title, and a horizontal
 * RecyclerView filled by an inner adapter built fresh on every bind. The adapter shows one tile
 * per list entry and appends one extra "more" tile when moreInfo is present. Every tile, including
 * the "more" tile, posts the same click event id before opening its schema. The event ids come
 * from the constructor; the uicode is fixed.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.bean.NearbyConstructionBean;
import com.cydetec.jinggong.sdk.activity.livesite.LiveSiteTagView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

//附近工地wrap
public class NearbyConstructionWrap extends
        RecyBaseViewObtion<NearbyConstructionBean, BaseViewHolder> {

    /**
     * Used for the exposure tag placed on the section's root view at each bind.
     */
    private String exposureEvtId;

    /**
     * Shared by every tile's click event, both site tiles and the trailing "more" tile.
     */
    private String clickEvtId;

    public NearbyConstructionWrap(String exposureEvtId, String clickEvtId) {
        this.exposureEvtId = exposureEvtId;
        this.clickEvtId = clickEvtId;
    }

    @Override
    public int layout() {
        return R.layout.nearby_construction_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, NearbyConstructionBean data, int position) {
        if (data == null) {
            return;
        }
        // The adapter position goes into the exposure tag together with the ViewEvent built from
        // the constructor's id.
        ExposureTags.setExposureTag(holder.itemView, position, new ViewEvent(exposureEvtId).uicode("home/newhome/frame"));
        holder.setText(R.id.tv_title, data.title);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // A new layout manager and adapter are set on every bind, so nothing from a previous bind
        // of this holder carries over into the horizontal list.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(recyclerView.getContext(), data.list, data.moreInfo);
        recyclerView.setAdapter(recyclerViewAdapter);
    }

    //水平RecyclerView的适配器
    public class RecyclerViewAdapter extends RecyclerView.Adapter {

        /**
         * Taken from the RecyclerView; used to inflate item layouts and to load images.
         */
        private Context mContext;
        /**
         * May be null, in which case getItemCount returns 0 and nothing is shown.
         */
        private List<FrameDetailBean.NearbyConstructionListBean> nearbyConstructionListBean;
        /**
         * When non-null, getItemCount adds one trailing "more" tile after the list entries.
         */
        private FrameDetailBean.MoreInfoBean moreInfoBean;

        public RecyclerViewAdapter(Context context, List<FrameDetailBean.NearbyConstructionListBean> nearbyConstructionListData, FrameDetailBean.MoreInfoBean moreInfo) {
            mContext = context;
            nearbyConstructionListBean = nearbyConstructionListData;
            moreInfoBean = moreInfo;

        }

        @Override
        public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.nearby_construction_item, parent, false);
            return new Viewholder(view);
        }

        /**
         * Reports the bind to the analytics bridge, then casts to Viewholder. The cast holds
         * because onCreateViewHolder creates only Viewholder instances.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((Viewholder) holder, position);
        }

        public void onBindViewHolder(Viewholder holder, int position) {
            // An empty list returns before anything is bound. With moreInfo set, getItemCount
            // still reports one tile, so that lone "more" tile stays unbound.
            if (nearbyConstructionListBean == null || nearbyConstructionListBean.size() == 0) {
                return;
            }
            // Tile width is the screen width minus 50dp, halved. For example, a 1080 px screen at
            // 3x density gives (1080 - 150) / 2 = 465 px.
            int imageWidth = (DeviceUtil.getScreenWidth(MyApplication.getAppContext()) - AppContextUtils.dip2px(MyApplication.getAppContext(), 50)) / 2;
            holder.itemView.getLayoutParams().width = imageWidth;
            // The image container is made square at the tile width.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.rlImage.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth;
            // Positions below the list size bind site entries; the position equal to the size is
            // the "more" tile.
            if (position < nearbyConstructionListBean.size()) {
                FrameDetailBean.NearbyConstructionListBean bean = nearbyConstructionListBean.get(position);
                String uvCount = bean.pvCount;
                holder.pvcount.setText(uvCount + "人看过");
                if (bean.hasVR == 1) {
                    holder.vr.setVisibility(View.VISIBLE);
                } else {
                    holder.vr.setVisibility(View.GONE);
                }
                LJImageLoader.with(mContext).url(bean.imageUrl).into(holder.image);
                holder.liveSiteTagView.setLiveStatus(bean.liveStatus);

                holder.title.setText(bean.resblockName);

                // Distance and stage are joined with " | " only when both are non-empty. For
                // example, "1.2km" and "水电" give "1.2km | 水电". Either one alone is shown alone,
                // and neither gives an empty line.
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(bean.distanceName)) {
                    builder.append(bean.distanceName);
                    if (!TextUtils.isEmpty(bean.stageInfoName)) {
                        builder.append(" | ");
                        builder.append(bean.stageInfoName);
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.stageInfoName)) {
                        builder.append(bean.stageInfoName);
                    }
                }

                holder.descLeft.setText(builder.toString());
                // INVISIBLE rather than GONE keeps the tag's space, so the left text's layout does
                // not shift between tiles.
                if (!TextUtils.isEmpty(bean.tag)) {
                    holder.descRight.setVisibility(View.VISIBLE);
                    holder.descRight.setText(bean.tag);
                } else {
                    holder.descRight.setVisibility(View.INVISIBLE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        new ModuleClickEvent(clickEvtId).uicode("home/newhome/frame").post();
                        RouteNavigator.openScheme(mContext, bean.schema);
                    }
                });
                // Site tiles hide the "more" arrow and cover and show the view count. Recycled
                // holders can arrive from a "more" tile that changed these views.
                holder.ivMore.setVisibility(View.INVISIBLE);
                holder.imageCover.setVisibility(View.INVISIBLE);
                holder.pvcount.setVisibility(View.VISIBLE);
            } else {
                // Reached only when moreInfo is set, because getItemCount adds the extra position
                // only then. This branch shows the cover and arrow, hides the VR badge, count and
                // tag, and loads moreImageUrl into the same image view.
                if (moreInfoBean != null) {
                    holder.imageCover.setVisibility(View.VISIBLE);
                    holder.vr.setVisibility(View.INVISIBLE);
                    holder.pvcount.setVisibility(View.INVISIBLE);
                    holder.descRight.setVisibility(View.INVISIBLE);
                    holder.tvMore.setText(moreInfoBean.moreText);
                    holder.ivMore.setVisibility(View.VISIBLE);
                    LJImageLoader.with(mContext).url(moreInfoBean.moreImageUrl).into(holder.image);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                                return;
                            }
                            new ModuleClickEvent(clickEvtId).uicode("home/newhome/frame").post();
                            RouteNavigator.openScheme(mContext, moreInfoBean.moreSchema);
                        }
                    });
                }


            }
        }

        /**
         * Count is the list size plus one when moreInfo is present. For example, 3 entries with
         * moreInfo give 4 tiles: positions 0-2 are sites and 3 is "more".
         */
        @Override
        public int getItemCount() {
            if (nearbyConstructionListBean != null) {
                if (moreInfoBean != null) {
                    return nearbyConstructionListBean.size() + 1;
                } else {
                    return nearbyConstructionListBean.size();
                }
            } else {
                return 0;
            }
        }

        /**
         * Holds the item's child views, looked up once when the item is inflated so that each bind
         * reuses them.
         */
        public class Viewholder extends RecyclerView.ViewHolder {
            public TextView pvcount;
            public RelativeLayout vr;
            public RoundedImageView image;
            public RoundedImageView imageCover;
            public RelativeLayout rlImage;
            public TextView title;
            public TextView descLeft;
            public TextView descRight;
            public TextView tvMore;

            public ImageView ivMore;

            public LiveSiteTagView liveSiteTagView;

            public Viewholder(View itemView) {
                super(itemView);
                pvcount = (TextView) (itemView.findViewById(R.id.pv_count));
                vr = (RelativeLayout) itemView.findViewById(R.id.vr_loadingview);
                image = (RoundedImageView) itemView.findViewById(R.id.image);
                imageCover = (RoundedImageView) itemView.findViewById(R.id.image_cover);
                rlImage = (RelativeLayout) itemView.findViewById(R.id.rl_image);
                title = (TextView) itemView.findViewById(R.id.title);
                descLeft = (TextView) itemView.findViewById(R.id.desc_left);
                descRight = (TextView) itemView.findViewById(R.id.desc_right);
                tvMore = (TextView) itemView.findViewById(R.id.tv_more);
                ivMore = (ImageView) itemView.findViewById(R.id.iv_more);


                liveSiteTagView = itemView.findViewById(R.id.live_site_tag);
            }
        }
    }


}
