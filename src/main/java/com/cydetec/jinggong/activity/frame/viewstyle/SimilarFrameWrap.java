/*
 * Binds a section that lists similar floor plans: an optional title above a nested two-column
 * grid. Each grid item shows a plan image and title, and a tap opens that item's schema. The event
 * ids and UI code used for the section's exposure and for each item's click depend on whether the
 * context is a FrameDetailActivity. Each bind of the outer holder sets a fresh GridLayoutManager
 * and RecyclerviewAdapter on the nested list. The adapter keeps a reference to the bean list, not
 * a copy.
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
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.analytics.event.ClickTrackEvent;
import com.ke.libcore.support.analytics.event.ExposeTrackEvent;
import com.ke.libcore.support.expose.tracker.ExposeTracker;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean.SimilarFrameBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.activity.frame.bean.FrameDetailSimilarFrameBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SimilarFrameWrap extends RecyBaseViewObtion<FrameDetailSimilarFrameBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder holder, final FrameDetailSimilarFrameBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 9684, new Class[]{BaseViewHolder.class, FrameDetailSimilarFrameBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When data is null or the list is empty, nothing is bound, so the holder keeps whatever
        // it showed before.
        if (data != null && data.similarFrameBean != null && data.similarFrameBean.size() > 0) {
            // An empty title leaves the text from the layout, or from an earlier bind, in place.
            if (!TextUtils.isEmpty(data.title)) {
                holder.setText(R.id.tv_title, data.title);
            }
            // The defaults already hold the FrameDetailActivity values, so only the else branch
            // changes them: any other context reports event 35072 under home/newhome/frame.
            String name = "framesearch/home/detail";
            String eventId = "34544";
            if (context instanceof FrameDetailActivity) {
                name = "framesearch/home/detail";
                eventId = "34544";
            } else {
                eventId = "35072";
                name = "home/newhome/frame";
            }
            // Exposure is tied to index 0 for the whole section, and card_num is the number of
            // beans, for example "6" for six plans.
            ExposeTracker.track(holder.itemView, 0, new ExposeTrackEvent(eventId).setUiCode(name).markExpose().addParam("card_num", String.valueOf(data.similarFrameBean.size())).build());
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
            // A new layout manager and adapter are created on every bind and replace any that an
            // earlier bind of this holder set.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
            recyclerView.setLayoutManager(layoutManager);
            final RecyclerviewAdapter adapter = new RecyclerviewAdapter(recyclerView.getContext(), data.similarFrameBean);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int layout() {
        return R.layout.frame_detail_similar_frame_wrap;
    }

    /**
     * Nested adapter over SimilarFrameBean items. Its context field shadows the inherited one, so
     * code inside the adapter uses the nested list's context.
     */
    private class RecyclerviewAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<SimilarFrameBean> data;

        public RecyclerviewAdapter(Context context, List<SimilarFrameBean> frameImages) {
            this.context = context;
            data = frameImages;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9685, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (proxyResult.isSupported) return (ViewHolder) proxyResult.result;
            // Inflated against parent with attachToRoot false, so the root's layout parameters are
            // resolved for the RecyclerView while the RecyclerView attaches the view itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.frame_detail_similar_frame_item, parent, false);
            ViewHolder holder = new ViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Generic entry point: it reports the bind to the analytics bridge, then casts and
            // delegates to the typed overload below. The cast holds because onCreateViewHolder
            // only creates this ViewHolder.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((ViewHolder) holder, position);
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9686, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // two columns: screen width minus 50dp, halved
            final int width = (DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 50)) / 2;
            // Example: a 1080px screen with 50dp at 150px gives (1080 - 150) / 2 = 465px, and the
            // integer division drops an odd leftover pixel. The image and view both get this same
            // width.
            RelativeLayout.LayoutParams ivLp = (RelativeLayout.LayoutParams) holder.ivImage.getLayoutParams();
            ivLp.width = width;
            holder.ivImage.setLayoutParams(ivLp);
            RelativeLayout.LayoutParams ViewLp = (RelativeLayout.LayoutParams) holder.view.getLayoutParams();
            ViewLp.width = width;
            holder.view.setLayoutParams(ViewLp);
            // In the two-span grid, even positions sit in the left column. They show holderview
            // and give the title a 10dp right margin, while right-column items hide holderview and
            // drop the margin.
            if (position % 2 == 0) {
                holder.holderview.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) holder.tvTitle.getLayoutParams();
                tvParams.setMargins(0, AppContextUtils.dip2px(context, 12), AppContextUtils.dip2px(context, 10), 0);
                holder.tvTitle.setLayoutParams(tvParams);
            } else {
                holder.holderview.setVisibility(View.GONE);
                RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) holder.tvTitle.getLayoutParams();
                tvParams.setMargins(0, AppContextUtils.dip2px(context, 12), 0, 0);
                holder.tvTitle.setLayoutParams(tvParams);
            }
            final SimilarFrameBean bean = data.get(position);
            // Cleared first so that a recycled holder whose new bean is null, or has no schema,
            // does not keep the previous item's click handler.
            holder.itemView.setOnClickListener(null);
            if (bean != null) {
                // 设置图片
                LJImageLoader.with(MyApplication.getAppContext()).url(bean.frameImage).into(holder.ivImage);
                holder.tvTitle.setText(bean.title);
                if (!TextUtils.isEmpty(bean.schema)) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                                return;
                            }
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9688, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Uses the same id choice as the section exposure: 34558 under
                            // framesearch/home/detail for FrameDetailActivity, otherwise 35074
                            // under home/newhome/frame. Here context is the adapter's own field.
                            String name = "framesearch/home/detail";
                            String eventId = "34558";
                            if (context instanceof FrameDetailActivity) {
                                name = "framesearch/home/detail";
                                eventId = "34558";
                            } else {
                                eventId = "35074";
                                name = "home/newhome/frame";
                            }
                            // The event carries the tapped bean's frameGroupId and is posted
                            // before navigation starts.
                            ClickTrackEvent event = new ClickTrackEvent(eventId).setUiCode(name).setActionType(1).addParam("frame_id", bean.frameGroupId);
                            event.post();
                            RouteNavigator.navigate(context, bean.schema);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9687, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) return (Integer) proxyResult.result;
            // data is not null here, because the adapter is only constructed after bindViewHolder
            // has checked that the list is non-empty.
            return data.size();
        }

        /**
         * Looks up the four child views once for each inflated item; view and holderview are found
         * by id without a cast.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private View view;
            private RoundedImageView ivImage;
            private TextView tvTitle;
            private View holderview;

            public ViewHolder(View itemView) {
                super(itemView);
                view = itemView.findViewById(R.id.view);
                holderview = itemView.findViewById(R.id.holderview);
                ivImage = (RoundedImageView) itemView.findViewById(R.id.iv_image);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
