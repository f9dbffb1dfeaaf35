/*
 * Binds each image group's title into a row as its name, a space and its count, and dims every row
 * except the one at the stored selected position. The host sets that position with
 * setClickPosition and then refreshes the list. Clicks on the title view reach the adapter's
 * child-click listener.
 */
package com.ke.libcore.support.photo.phonewithsort;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.R;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ImageTitleAdapter extends BaseQuickAdapter<FrameDetailBean.ProspectImageSetBean.ImageListBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to 0, so the first title is highlighted until setClickPosition is called.
     */
    private int mSelectPostion;

    public ImageTitleAdapter(int layoutResId, List<FrameDetailBean.ProspectImageSetBean.ImageListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FrameDetailBean.ProspectImageSetBean.ImageListBean item) {
        bindImageTitle(helper, item);
    }

    public void bindImageTitle(BaseViewHolder helper, FrameDetailBean.ProspectImageSetBean.ImageListBean imageListBean) {
        // When the patch proxy reports the call as supported, the method returns without binding
        // anything.
        if (PatchProxy.proxy(new Object[]{helper, imageListBean}, this, changeQuickRedirect, false, 4940, new Class[]{BaseViewHolder.class, FrameDetailBean.ProspectImageSetBean.ImageListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        helper.setText(R.id.tv_img_title, imageListBean.name + " " + imageListBean.count);
        // indexOf returns the first entry that equals the bound bean (-1 if none), so equal beans
        // share the first one's highlight state.
        int position = getData().indexOf(imageListBean);
        // Registers the title view so taps on it reach the adapter's OnItemChildClickListener with
        // this row's position.
        helper.addOnClickListener(R.id.tv_img_title);
        // The selected title is fully opaque, the others are dimmed
        helper.getView(R.id.tv_img_title).setAlpha(mSelectPostion == position ? 1f : 0.5f);
    }

    /**
     * Only stores the position; rows keep their old alpha until the caller notifies the adapter,
     * as scrollImageTitle does.
     */
    public void setClickPosition(int position) {
        mSelectPostion = position;
    }
}
