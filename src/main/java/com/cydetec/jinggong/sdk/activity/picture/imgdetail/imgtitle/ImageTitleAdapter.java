/*
 * Binds image-title rows, showing each as "name number" and dimming every row except the one at
 * the selected position.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.imgtitle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.net.bean.picture.img.ImageTitleBean;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ImageTitleAdapter extends BaseQuickAdapter<ImageTitleBean, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index of the highlighted row. It defaults to 0, so the first row is fully opaque until
     * setClickPosition is called.
     */
    private int mSelectPostion;

    public ImageTitleAdapter(int res, List<ImageTitleBean> data) {
        super(res, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ImageTitleBean item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 17811, new Class[]{BaseViewHolder.class, ImageTitleBean.class}, Void.TYPE).isSupported) {
            return;
        }

        helper.setText(R.id.tv_img_title, item.name + " " + item.number);

        // indexOf uses equals and returns the first match, so two equal items would both take the
        // first one's index and share its alpha.
        int position = getData().indexOf(item);

        // Registers the title view for the adapter's child-click callback, so taps are reported
        // with the row position.
        helper.addOnClickListener(R.id.tv_img_title);

        // Example: with the selection at 2, the row at index 2 gets alpha 1.0 and every other row
        // gets 0.5.
        helper.getView(R.id.tv_img_title).setAlpha(mSelectPostion == position ? 1.0f : 0.5f);
    }

    /**
     * Only stores the index. Rows keep their old alpha until the adapter binds them again.
     */
    public void setClickPosition(int postion) {
        mSelectPostion = postion;
    }
}
