/*
 * Binds a ClassicFrameItemListBean into the classic_frame_list_wrap layout by filling its inner
 * RecyclerView with a two-column grid of classic-frame cards. Each bind builds a fresh
 * GridLayoutManager and RecyclerviewAdapter over the item's list. The inner adapter sizes each
 * card from the screen width, fills its texts and image, and attaches a click handler that posts a
 * click event and opens the entry's schema. ViewHolder caches the five card views found in
 * classic_frame_list_item.
 */
package com.cydetec.jinggong.sdk.activity.frame.classic;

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
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.bean.ClassicFrameItemListBean;
import com.cydetec.jinggong.sdk.base.net.bean.frame.ClassicFrameListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ClassicFrameListItemWrap extends RecyBaseViewObtion<ClassicFrameItemListBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void bindViewHolder(BaseViewHolder holder, ClassicFrameItemListBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this,
                changeQuickRedirect, false, 14946, new Class[]{BaseViewHolder.class, ClassicFrameItemListBean.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Null data, or a null or empty list, returns early and leaves whatever adapter the
        // RecyclerView held from an earlier bind.
        if(data == null || data.list == null || data.list.size() <= 0) {
            return;
        }

        RecyclerView recyclerview = holder.getView(R.id.recyclerView);

        //设置布局管理器
        GridLayoutManager gridlayoutManager=new GridLayoutManager(recyclerview.getContext(),2);
        recyclerview.setLayoutManager(gridlayoutManager);
        // A new adapter and layout manager are made on every bind, so the grid is rebuilt from the
        // current list each time this row is bound.
        RecyclerviewAdapter adapter = new RecyclerviewAdapter(recyclerview.getContext(), data.list);
        adapter.notifyDataSetChanged();
        recyclerview.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.classic_frame_list_wrap;
    }

    /**
     * Inner adapter over the entry list; it keeps the list reference it is given, so later changes
     * to that list show up on the next bind.
     */
    public class RecyclerviewAdapter extends RecyclerView.Adapter{
        private Context context;
        private List<ClassicFrameListBean.ClassicFrameItemBean> data;

        /**
         * Framework entry point: it reports the bind to AnalyticsEventsBridge first, then casts
         * the holder and delegates to the typed overload; the cast holds because
         * onCreateViewHolder returns this class's ViewHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
            onBindViewHolder((ViewHolder) holder, position);
        }

        public  RecyclerviewAdapter(Context context, List<ClassicFrameListBean.ClassicFrameItemBean> data) {
            super();
            this.context = context;
            this.data = data;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                    changeQuickRedirect, false, 14947, new Class[]{ViewGroup.class,
                            Integer.TYPE}, ViewHolder.class);
            if (proxyResult.isSupported) {
                return (ViewHolder) proxyResult.result;
            }
            // attachToRoot is false, so the RecyclerView adds the card itself; passing the parent
            // lets it generate the GridLayoutManager.LayoutParams that the bind step later casts
            // to.
            View itemView = LayoutInflater.from(context).inflate(R.layout.classic_frame_list_item, parent, false);
            return(new ViewHolder(itemView));
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect,
                    false, 14948, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 两列平分扣除间距后的屏幕宽度
            int itemWidth = (DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 50.f)) / 2;
            // Example: on a 1080 px screen where 50 dp converts to 150 px, each card is (1080 -
            // 150) / 2 = 465 px wide, and the item view takes that width so both columns match.
            GridLayoutManager.LayoutParams layoutParams1=(GridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();
            layoutParams1.width = itemWidth;
            holder.itemView.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)holder.imgFrame.getLayoutParams();
            layoutParams.width = itemWidth;
            // Height is three quarters of the width, truncated: 465 * 0.75 = 348.75 becomes 348
            // px, which gives a 4:3 image box.
            int itemHeight = (int)(itemWidth * 0.75);
            layoutParams.height = itemHeight;
            holder.imgFrame.setLayoutParams(layoutParams);

            // imgCover gets exactly the same width and height as imgFrame; it receives no image or
            // text here.
            RelativeLayout.LayoutParams layoutParams2=(RelativeLayout.LayoutParams)holder.imgCover.getLayoutParams();
            layoutParams2.width = itemWidth;
            layoutParams2.height = itemHeight;
            holder.imgCover.setLayoutParams(layoutParams2);

            // getItemCount keeps positions below data.size(). A null entry skips the text, image
            // and click setup, so a recycled card keeps its earlier content and listener.
            if(data != null && data.get(position) != null) {
                ClassicFrameListBean.ClassicFrameItemBean curBean = data.get(position);

                holder.title.setText(curBean.title);
                holder.subtitle.setText(curBean.subtitle);
                holder.tag.setText(curBean.tag);

                // With no non-empty medium URL, no load starts and imgFrame is cleared.
                if(curBean.imageDisplayResources != null &&
                        curBean.imageDisplayResources.medium != null &&
                        !TextUtils.isEmpty(curBean.imageDisplayResources.medium.url)){
                    LJImageLoader.with(context)
                            .url(curBean.imageDisplayResources.medium.url)
                            .into(holder.imgFrame);
                } else {
                    holder.imgFrame.setImageDrawable(null);
                }

                // The lambda captures curBean, so each card's click uses the entry it was bound
                // with, and rebinding replaces the listener.
                holder.itemView.setOnClickListener((view) -> {
                    if (PatchProxy.proxy(new Object[]{curBean, view}, this,
                            changeQuickRedirect, false, 14950, new Class[]{ClassicFrameListBean.ClassicFrameItemBean.class, View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // 点击埋点
                    new ModuleClickEvent("36820").uicode("framesearch/classic/list")
                            .action(1)
                            .putParam("classic_type", curBean.title)
                            .post();

                    // An entry without a schema still posts the click event but opens nothing.
                    if (!TextUtils.isEmpty(curBean.schema)) {
                        RouteNavigator.openScheme(context, curBean.schema);
                    }
                });
            }
        }
        @Override
        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14949, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            // A null list counts as zero cards, so the grid stays empty and no card is bound.
            return null != data ? data.size() : 0;
        }
        /**
         * Looks up the card's views once per inflation so that binds skip repeated findViewById
         * calls; any id missing from classic_frame_list_item leaves its field null.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            RoundedImageView imgFrame;
            RoundedImageView imgCover;
            TextView title;
            TextView subtitle;
            TextView tag;

            public ViewHolder(View view) {
                super(view);
                imgFrame = (RoundedImageView) view.findViewById(R.id.img_frame);
                imgCover = (RoundedImageView) view.findViewById(R.id.img_cover);
                title = (TextView) view.findViewById(R.id.title);
                subtitle = (TextView) view.findViewById(R.id.subtitle);
                tag = (TextView) view.findViewById(R.id.tag);
            }
        }
    }
}
