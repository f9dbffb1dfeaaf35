/*
 * Binds one space-image row of the case detail. The row shows a medium picture and its description
 * caption, and a tap opens the full image viewer. The presenter set through attatchPresenter
 * provides the viewer's image list and this bean's index in it. When imagesBean is null, the bind
 * does nothing after the PatchProxy check.
 */
package com.cydetec.jinggong.activity.picture.casedetail.viewstyle;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.support.image.UrlModel;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.casedetail.bean.CaseDetailSpaceBean;
import com.cydetec.jinggong.activity.picture.casedetail.presenter.CaseDetailPresenter;
import com.cydetec.jinggong.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CaseDetailSpaceWrap extends RecyBaseViewObtion<CaseDetailSpaceBean, BaseViewHolder> {

    /**
     * Caller tag passed to the image viewer when a row is tapped.
     */
    private static final String TAG = "CaseDetailSpaceWrap";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.case_detail_space;
    }

    /**
     * Stored by attatchPresenter and used only on tap, to look up the viewer's image list and
     * start index.
     */
    private CaseDetailPresenter mPresenter;

    public void attatchPresenter(CaseDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final CaseDetailSpaceBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10874, new Class[]{BaseViewHolder.class, CaseDetailSpaceBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data.imagesBean != null) {
            ImageView imageView = holder.getView(R.id.img);
            // The picture loads only when displayResources, its medium entry and that entry's URL
            // are all non-null and the URL is non-empty.
            if (data.imagesBean.displayResources != null && data.imagesBean.displayResources.medium != null && !TextUtils.isEmpty(data.imagesBean.displayResources.medium.url)) {
                LJImageLoader.with(context).glideUrl(new UrlModel(data.imagesBean.displayResources.medium.url))
                        .placeHolder(R.drawable.lib_placeholder).into(imageView);
            }

            TextView textView = holder.getView(R.id.text);
            textView.setText(data.imagesBean.desc);
            // An empty or null desc hides the caption, and any other value shows it.
            textView.setVisibility(TextUtils.isEmpty(data.imagesBean.desc) ? View.GONE : View.VISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10875, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The viewer opens on the presenter's image list at this bean's index, tagged
                    // with this wrapper's name.
                    ImgDetailActivity.actionStart(context, mPresenter.getImgPagerBean(), mPresenter.indexOfImgBean(data), true, TAG);
                }
            });
        }
    }
}
