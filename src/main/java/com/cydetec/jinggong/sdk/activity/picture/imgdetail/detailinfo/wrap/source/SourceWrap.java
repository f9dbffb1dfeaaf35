/*
 * Binds one source section of the image detail list: a grid of the source's images and a title
 * that opens the case detail screen. layout supplies the item's layout. bindViewHolder fills the
 * grid with data.images, which SourceGrideView trims to six, sets the title text and attaches the
 * tap handler. bindViewHolder and the click handler first let PatchProxy take the call.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.source;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.activity.CaseDetailActivity;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SourceWrap extends RecyBaseViewObtion<ImgDetailBean.SourceBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.img_detail_item_source;
    }

    @Override
    public void bindViewHolder(BaseViewHolder item, final ImgDetailBean.SourceBean data, int position) {
        if (PatchProxy.proxy(new Object[]{item, data, new Integer(position)}, this, changeQuickRedirect, false, 17803, new Class[]{BaseViewHolder.class, ImgDetailBean.SourceBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SourceGrideView sourceGrideView = item.getView(R.id.sourcegrideview);
        // The grid copies the list and shows at most six images; a null list leaves it empty.
        sourceGrideView.bindData(data.images);
        TextView textView = item.getView(R.id.desc);
        textView.setText(data.title);
        textView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17804, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge consumes the tap, and the case screen is
                // not opened.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Each bind installs a new listener holding the final data, so a tap opens the
                // case of the source last bound to this holder.
                CaseDetailActivity.actionStart(context, data.albumCaseId);
            }
        });
    }
}
