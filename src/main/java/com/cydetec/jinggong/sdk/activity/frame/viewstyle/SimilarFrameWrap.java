/*
 * Fills a similar-frames card in a list with an optional heading, an exposure tag that counts the
 * entries, and a two-column grid of frame entries, each with an image and a title. bindViewHolder
 * checks the bean and picks a page code and hit point from whether the inherited context is
 * FrameDetailActivity. It then builds a fresh RecyclerviewAdapter over the bean's list for the
 * nested RecyclerView. The adapter sizes each cell from the screen width and sets the title margin
 * by column. For an entry with a schema, it posts a click event with the same page split and opens
 * that schema.
 */
package com.cydetec.jinggong.sdk.activity.frame.viewstyle;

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
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailSimilarFrameBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SimilarFrameWrap extends RecyBaseViewObtion<FrameDetailSimilarFrameBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder baseViewHolder, FrameDetailSimilarFrameBean bean, int pos) {
        // When PatchProxy.proxy reports isSupported, the normal binding is skipped; the same guard
        // opens each method below that has one.
        if (PatchProxy.proxy(new Object[]{baseViewHolder, bean, pos}, this, changeQuickRedirect, false, 15151, new Class[]{BaseViewHolder.class, FrameDetailSimilarFrameBean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean, a null list or an empty list leaves the holder untouched, so no exposure
        // tag, grid or adapter is set up for it.
        if (bean == null || bean.similarFrameBean == null || bean.similarFrameBean.size() <= 0) {
            return;
        }
        // An empty or null title leaves tv_title with whatever text the layout or an earlier bind
        // gave it.
        if (!TextUtils.isEmpty(bean.title)) {
            baseViewHolder.setText(R.id.tv_title, bean.title);
        }
        String uicode;
        String hitPoint;
        // The page code and hit point depend on the host screen: the frame detail activity gets
        // one pair, and any other context gets the home-page pair.
        if (context instanceof FrameDetailActivity) {
            uicode = "framesearch/home/detail";
            hitPoint = "34544";
        } else {
            uicode = "home/newhome/frame";
            hitPoint = "35072";
        }
        // The tag goes on the card's root view under key 0 and carries the entry count as
        // card_num, for example "6" when the list holds six similar frames.
        ExposureTags.setExposureTag(baseViewHolder.itemView, 0, new ModuleViewEvent(hitPoint)
                .uicode(uicode)
                .action()
                .addParam("card_num", String.valueOf(bean.similarFrameBean.size()))
                .build());
        RecyclerView mRecyclerView = baseViewHolder.getView(R.id.recyclerView);
        // A new layout manager and adapter are made on every bind, so a recycled holder shows only
        // the current bean's list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 2));
        RecyclerviewAdapter adapter = new RecyclerviewAdapter(mRecyclerView.getContext(), bean.similarFrameBean);
        adapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows a list of SimilarFrameBean entries in the nested grid; it keeps the list it is given
     * and reads it on every bind and count.
     */
    public class RecyclerviewAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private List<FrameDetailBean.SimilarFrameBean> data;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The generic override reports the bind to the analytics bridge first, then hands off
            // to the typed overload; the cast relies on the holder having come from
            // onCreateViewHolder.
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((ViewHolder) holder, position);
        }

        public RecyclerviewAdapter(Context context, List<FrameDetailBean.SimilarFrameBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, viewType}, this, changeQuickRedirect, false, 15152, new Class[]{ViewGroup.class, int.class}, ViewHolder.class);
            if (proxyResult.isSupported) {
                return (ViewHolder) proxyResult.result;
            }
            // The parent is passed so the item's layout params are built for it, but with attach
            // false so RecyclerView adds the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.frame_detail_similar_frame_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            if (PatchProxy.proxy(new Object[]{viewHolder, position}, this, changeQuickRedirect, false, 15153, new Class[]{ViewHolder.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each cell is half the screen width less 50 dp; on a 1080 px screen where 50 dp comes
            // to 150 px, width is (1080 - 150) / 2 = 465 px. The image and the view with id view
            // both get this width.
            int width = (DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 50.0f)) / 2;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.ivImage.getLayoutParams();
            layoutParams.width = width;
            viewHolder.ivImage.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) viewHolder.view.getLayoutParams();
            layoutParams1.width = width;
            viewHolder.view.setLayoutParams(layoutParams1);
            // In the two-column grid, even positions fall in the left column: they show holderview
            // and give the title a 10 dp right margin, while odd positions hide it and drop that
            // margin. Both keep a 12 dp top margin.
            if (position % 2 == 0) {
                viewHolder.holderview.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) viewHolder.tvTitle.getLayoutParams();
                layoutParams2.setMargins(0, AppContextUtils.dip2px(context, 12.0f), AppContextUtils.dip2px(context, 10.0f), 0);
                viewHolder.tvTitle.setLayoutParams(layoutParams2);
            } else {
                viewHolder.holderview.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) viewHolder.tvTitle.getLayoutParams();
                layoutParams2.setMargins(0, AppContextUtils.dip2px(context, 12.0f), 0, 0);
                viewHolder.tvTitle.setLayoutParams(layoutParams2);
            }
            // A null entry keeps the image and title the recycled holder last showed, with no
            // click action.
            FrameDetailBean.SimilarFrameBean bean = data.get(position);
            viewHolder.itemView.setOnClickListener(null);
            if (bean != null) {
                LJImageLoader.with(MyApplication.getInstance()).url(bean.frameImage).into(viewHolder.ivImage);
                viewHolder.tvTitle.setText(bean.title);
                // No click listener is set unless the entry has a schema; an earlier one was
                // removed above.
                if (!TextUtils.isEmpty(bean.schema)) {
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15155, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // If the analytics bridge returns 1 for this click, neither the event
                            // is posted nor the schema opened.
                            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                                return;
                            }
                            String uicode;
                            String hitPoint;
                            // Same host split as the exposure tag but with each screen's click hit
                            // point; frame_id carries the entry's frameGroupId.
                            if (context instanceof FrameDetailActivity) {
                                uicode = "framesearch/home/detail";
                                hitPoint = "34558";
                            } else {
                                uicode = "home/newhome/frame";
                                hitPoint = "35074";
                            }
                            new ModuleClickEvent(hitPoint)
                                    .uicode(uicode)
                                    .action(1)
                                    .addParam("frame_id", bean.frameGroupId)
                                    .post();
                            // Navigation comes after the event is posted and uses the adapter's
                            // context.
                            RouteNavigator.openScheme(context, bean.schema);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count is the list's size; bindViewHolder only builds this adapter for a
            // non-empty list.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15154, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            return data.size();
        }

        /**
         * Looks up the four child views once per created holder, so each bind reuses them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public static ChangeQuickRedirect changeQuickRedirect;
            private View view;
            private View holderview;
            private RoundedImageView ivImage;
            private TextView tvTitle;

            public ViewHolder(View view) {
                super(view);
                this.view = view.findViewById(R.id.view);
                this.holderview = view.findViewById(R.id.holderview);
                this.ivImage = (RoundedImageView) view.findViewById(R.id.iv_image);
                this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * The card's layout; bindViewHolder expects it to hold tv_title and recyclerView.
     */
    @Override
    public int layout() {
        return R.layout.frame_detail_similar_frame_wrap;
    }
}
