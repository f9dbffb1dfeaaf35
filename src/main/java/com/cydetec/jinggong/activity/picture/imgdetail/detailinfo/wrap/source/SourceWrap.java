/*
 * Binds one source entry row: the entry's images go into the grid and its title into the desc
 * text. Tapping the title opens the case detail screen for the entry's albumCaseId.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.source;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.net.bean.picture.img.ImgDetailBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.casedetail.activity.CaseDetailActivity;

public class SourceWrap extends RecyBaseViewObtion<ImgDetailBean.SourceBean, BaseViewHolder> {
    @Override
    public void bindViewHolder(BaseViewHolder holder, final ImgDetailBean.SourceBean data, int position) {
        ((SourceGrideView) holder.I(R.id.sourcegrideview)).bindData(data.images);
        TextView desc = holder.I(R.id.desc);
        desc.setText(data.title);
        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is not declared here, so it comes from the RecyBaseViewObtion base
                // class.
                CaseDetailActivity.actionStart(context, data.albumCaseId);
            }
        });
    }

    /**
     * The layout must hold a SourceGrideView with id sourcegrideview and a TextView with id desc,
     * because binding casts and uses both.
     */
    @Override
    public int layout() {
        return R.layout.img_detail_item_source;
    }
}
