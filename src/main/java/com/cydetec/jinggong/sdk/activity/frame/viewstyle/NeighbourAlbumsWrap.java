/*
 * Renders a section of neighbouring albums as a two-column grid inside the host list item.
 * bindViewHolder sets the section title and tags the section view for exposure tracking. It then
 * puts a fresh RecyclerviewAdapter over the album list into the inner RecyclerView. The adapter
 * inflates one cell per album, sizes it to half the screen width minus a margin, loads background
 * and cover images, and shows the image count and a VR tag. A cell click posts a module click
 * event and routes to a photo browser, passing the album's image list as JSON. Tracking page ids
 * and uicodes depend on whether the context is a FrameDetailActivity.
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
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.widget.VrLoadingView;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ModuleViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.FrameDetailActivity;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameDetailNeighbourAlbumBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NeighbourAlbumsWrap extends RecyBaseViewObtion<FrameDetailNeighbourAlbumBean, BaseViewHolder> {
    /**
     * Passed to each PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns at once or returns the redirected result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, FrameDetailNeighbourAlbumBean originDate, int posion) {
        // Returns before touching any view when the bean is null or has no albums, so a recycled
        // holder keeps whatever it showed before.
        if (PatchProxy.proxy(new Object[]{viewHolder, originDate, posion}, this, changeQuickRedirect, false, 15129, new Class[]{BaseViewHolder.class, FrameDetailNeighbourAlbumBean.class, Integer.TYPE}, Void.TYPE).isSupported || originDate == null || originDate.prospectImageSetBean == null || originDate.prospectImageSetBean.size() <= 0) {
            return;
        }
        // An empty title leaves the layout's existing text in place rather than clearing it.
        if (!TextUtils.isEmpty(originDate.title)) {
            viewHolder.setText(R.id.tv_title, originDate.title);
        }
        String pageId;
        String uicode;
        // The inherited context decides which page id and uicode the exposure event reports: one
        // pair inside FrameDetailActivity, the other pair anywhere else.
        if (context instanceof FrameDetailActivity) {
            uicode = "framesearch/home/detail";
            pageId = "34542";
        } else {
            pageId = "35070";
            uicode = "home/newhome/frame";
        }
        // The exposure tag goes on the whole section view with index 0, not on individual album
        // cells.
        ExposureTags.setExposureTag(viewHolder.itemView, 0, new ModuleViewEvent(pageId).uicode(uicode));

        RecyclerView recyclerView = viewHolder.getView(R.id.recyclerView);
        // Two spans per row; the cell width computed in the adapter assumes this column count.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        // A new adapter is built on every bind, on the RecyclerView's context; that context, not
        // the outer one, is what the adapter's click handler later tests.
        RecyclerviewAdapter adapter = new RecyclerviewAdapter(recyclerView.getContext(), originDate.prospectImageSetBean);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int layout() {
        return R.layout.frame_detail_neighbour_album_wrap;
    }

    /**
     * Grid adapter over the album list; it holds its own context field, which shadows the outer
     * class's context inside its methods and listeners.
     */
    public class RecyclerviewAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private List<FrameDetailBean.ProspectImageSetBean> data;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Reports the bind to AnalyticsEventsBridge, then forwards to the typed overload; the
            // cast holds because onCreateViewHolder returns this adapter's ViewHolder.
            AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
            onBindViewHolder((ViewHolder) viewHolder, position);
        }

        public RecyclerviewAdapter(Context context, List<FrameDetailBean.ProspectImageSetBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 15130, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder) result.result;
            }
            // Inflated against the parent for its layout params but not attached, which
            // RecyclerView requires.
            View gridView = LayoutInflater.from(context).inflate(R.layout.frame_detail_neighbour_album_item, viewGroup, false);
            return new ViewHolder(gridView);
        }

        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 15131, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Two cells share the screen width minus dip2px(context, 50); for a 1080-pixel screen
            // where dip2px returns 150, each cell is (1080 - 150) / 2 = 465 pixels.
            int widthView = (DeviceUtil.getScreenWidth(context) - AppContextUtils.dip2px(context, 50)) / 2;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.layout.getLayoutParams();
            layoutParams.width = widthView;
            viewHolder.layout.setLayoutParams(layoutParams);
            // In the two-column grid, even positions (0, 2, 4) are the left column, so holderview
            // shows only on left-hand cells.
            if (position % 2 == 0) {
                viewHolder.holderview.setVisibility(View.VISIBLE);
            } else {
                viewHolder.holderview.setVisibility(View.GONE);
            }
            final FrameDetailBean.ProspectImageSetBean bean = data.get(position);
            // Visibility is set in both branches because recycled cells may still show a previous
            // album's title.
            if (TextUtils.isEmpty(bean.title)) {
                viewHolder.mTitleView.setVisibility(View.GONE);
            } else {
                viewHolder.mTitleView.setVisibility(View.VISIBLE);
                viewHolder.mTitleView.setText(bean.title);
            }
            // The VR tag needs a non-null cover whose isVrImage() is true; any other case hides
            // it.
            if (bean.coverWithType == null || !bean.coverWithType.isVrImage()) {
                viewHolder.mVRTagView.setVisibility(View.GONE);
            } else {
                viewHolder.mVRTagView.setVisibility(View.VISIBLE);
            }
            if (bean != null) {
                // A missing image clears the view so a recycled cell does not keep the previous
                // album's picture.
                if (bean.bottomWithType != null) {
                    LJImageLoader.with(MyApplication.getInstance()).url(bean.bottomWithType.imageUrl).into(viewHolder.ivImageBg);
                } else {
                    viewHolder.ivImageBg.setImageDrawable(null);
                }
                if (bean.coverWithType != null) {
                    LJImageLoader.with(MyApplication.getInstance()).url(bean.coverWithType.imageUrl).into(viewHolder.ivImageTop);
                } else {
                    viewHolder.ivImageTop.setImageDrawable(null);
                }
                // Shows totalCount from the bean, not the size of imageList.
                viewHolder.tvCount.setText(String.valueOf(bean.totalCount));
                if (bean.imageList != null) {
                    // The click handler is attached only when the album has an image list, because
                    // the browser is opened with that list; otherwise it is removed.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {

                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15133, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A return of 1 from AnalyticsEventsBridge.onViewClick ends the click
                            // before any event is posted or any navigation happens.
                            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                                return;
                            }

                            String pageId;
                            String uicode;
                            // This context is the adapter's field, i.e. the RecyclerView's
                            // context, so the page id pair is chosen from where the grid is
                            // hosted.
                            if (context instanceof FrameDetailActivity) {
                                uicode = "framesearch/home/detail";
                                pageId = "34543";
                            } else {
                                pageId = "35071";
                                uicode = "home/newhome/frame";
                            }

                            // card_ord is 1-based: the cell at position 0 reports "1".
                            new ModuleClickEvent(pageId)
                                    .uicode(uicode)
                                    .action(2)
                                    .param("frame_id", bean.frameId)
                                    .param("card_ord",String.valueOf(position+1))
                                    .post();

                            // The image list is serialised to JSON under "data", and the browser
                            // opens at index "0", the first image.
                            Router.create("beikejinggong://photobrowser/sort")
                                    .with("data", JsonUtils2.toJsonStr(bean.imageList))
                                    .with("index", "0")
                                    .navigate(context);
                        }
                    });
                } else {
                    viewHolder.itemView.setOnClickListener(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15132, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // All albums are shown; unlike the same-frame case adapter, no cap is applied.
            return data.size();
        }

        /**
         * Looks up each cell's views once at creation so binds only set their content.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private RoundedImageView ivImageBg;
            private RoundedImageView ivImageTop;
            private TextView tvCount;
            private View holderview;
            private RelativeLayout layout;
            private TextView mTitleView;
            private VrLoadingView mVRTagView;

            public ViewHolder(View itemView) {
                super(itemView);
                ivImageBg = itemView.findViewById(R.id.iv_image_bg);
                ivImageTop = itemView.findViewById(R.id.iv_image);
                tvCount = itemView.findViewById(R.id.tv_pic_num);
                holderview = itemView.findViewById(R.id.holderview);
                layout = itemView.findViewById(R.id.layout);
                mTitleView = itemView.findViewById(R.id.tv_name);
                mVRTagView = itemView.findViewById(R.id.iv_vr_tag);
            }
        }
    }
}
