/*
 * Binds the refund progress header in a list: it sets the title and subtitle, loads the background
 * image from a URL into bg_img, and passes the node list to StateLineView, hiding that view when
 * there are no nodes. layout() supplies the row layout that holds these views.
 */
package com.cydetec.jinggong.store.refund;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefundStateHeaderWrap extends RecyBaseViewObtion<RefundDetailPageBean.ProgressInfoVo, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void bindViewHolder(BaseViewHolder holder, RefundDetailPageBean.ProgressInfoVo data, int position) {
        // Returns early, with no view bound, when the PatchProxy call reports isSupported.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 20605, new Class[]{BaseViewHolder.class, RefundDetailPageBean.ProgressInfoVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        holder.setText(R.id.title, data.title);
        holder.setText(R.id.sub_title, data.subtitle);

        ImageView bgImage = holder.getView(R.id.bg_img);
        LJImageLoader.with(holder.itemView.getContext()).url(data.backgroundImageUrl).into(bgImage);

        StateLineView stateLineView = holder.getView(R.id.state_line_view);
        // A null or empty list skips bindData and hides the state line, so a recycled holder
        // does not show the nodes it showed before.
        if(!CollectionUtil2.isEmpty(data.list)){
            stateLineView.setVisibility(View.VISIBLE);
            stateLineView.bindData(data.list);
        } else {
            stateLineView.setVisibility(View.GONE);
        }

    }

    @Override
    public int layout() {
        // The layout must contain title, sub_title, bg_img and state_line_view, which
        // bindViewHolder looks up by id.
        return R.layout.layout_refund_state_header;
    }

}
