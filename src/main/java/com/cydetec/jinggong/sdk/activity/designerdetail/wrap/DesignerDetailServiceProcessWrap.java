/*
 * Binds the service process card of a designer profile. It attaches exposure event "33919" to the
 * item view, sets the card's texts, and makes a tap post click event "33920" and then open the
 * bean's schema. It also fills a four-column grid of process steps through GridViewAdapter. Each
 * step shows an icon, a title and arrows toward its neighbours in the same row, and the grid is
 * disabled after its adapter is attached.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.wrap;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.share.DataListAdapter;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.completeproduct.MyGridView;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductBean;

public class DesignerDetailServiceProcessWrap extends RecyBaseViewObtion<CompleteProductBean.ServiceProcessBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Overwritten with the grid of whichever holder was bound last, so it refers only to the most
     * recent binding.
     */
    private MyGridView mGridView;

    public DesignerDetailServiceProcessWrap(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final CompleteProductBean.ServiceProcessBean data, int position) {
        ExposureTags.setExposureTag(holder.itemView, 0, new ViewEvent("33919")
                .uicode("designer/profile/app")
                .action(1)
                .param("leads_source", "designer/profile/app")
                .build()
        );
        // Title, jump text and subtitle are set on every bind, overwriting what a recycled holder
        // showed.
        holder.setText(R.id.title, data.title);
        holder.setText(R.id.jump_text, data.jumpText);
        holder.getView(R.id.cl_service_process).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ModuleClickEvent("33920")
                        .uicode("designer/profile/app")
                        .action(1)
                        .param("leads_source", "designer/profile/app")
                        .post();
                // The schema is read when the tap happens and passed on even if it is empty.
                RouteNavigator.openScheme(mContext, data.schema);
            }
        });
        holder.setText(R.id.sub_title, data.subTitle);

        mGridView = (MyGridView) holder.getView(R.id.grid_view);
        mGridView.setNumColumns(4);
        // A new adapter is built on each bind and fed the bean's step list before being attached
        // to the grid.
        DesignerDetailServiceProcessWrap.GridViewAdapter adapter = new DesignerDetailServiceProcessWrap.GridViewAdapter(mContext);
        adapter.setDatas(data.list);
        mGridView.setAdapter(adapter);
        mGridView.setEnabled(false);
    }

    public class GridViewAdapter extends DataListAdapter<CompleteProductBean.ServiceProcessBean.ProcessListBean> {

        public GridViewAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Standard view reuse: a holder is created and stored as the view's tag only for a
            // newly inflated view; a recycled view hands its holder back from the tag.
            if (view == null) {
                view = AppContextUtils.inflate(R.layout.complete_product_service_process_item, parent, false);
                holder = new GridViewAdapter.ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (GridViewAdapter.ViewHolder) view.getTag();
            }
            CompleteProductBean.ServiceProcessBean.ProcessListBean item = (CompleteProductBean.ServiceProcessBean.ProcessListBean) getItem(position);
            if (item != null) {
                // With no icon, a recycled cell keeps the image it showed before.
                if (!TextUtils.isEmpty(item.icon)) {
                    LJImageLoader.with(context).url(item.icon).into(holder.image);
                }
                holder.title.setText(item.title);

                // With four columns, positions 3, 7, 11… end a row and hide startArrow, while
                // positions 0, 4, 8… begin a row and hide endArrow. Position 1, for example, shows
                // both arrows.
                if ((position + 1) % 4 == 0) {
                    holder.startArrow.setVisibility(View.GONE);
                } else {
                    holder.startArrow.setVisibility(View.VISIBLE);
                }
                if (position % 4 == 0) {
                    holder.endArrow.setVisibility(View.GONE);
                } else {
                    holder.endArrow.setVisibility(View.VISIBLE);
                }
            }
            return view;
        }

        /**
         * holder类，相当于listview中getview返回的view
         */
        public class ViewHolder {
            final ImageView image;
            final ImageView endArrow;
            final ImageView startArrow;
            final TextView title;

            ViewHolder(View view) {
                image = (ImageView) view.findViewById(R.id.image);
                endArrow = (ImageView) view.findViewById(R.id.end_arrow);
                startArrow = (ImageView) view.findViewById(R.id.start_arrow);
                title = (TextView) view.findViewById(R.id.title);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.designer_detail_service_process_wrap;
    }
}
