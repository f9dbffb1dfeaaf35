/*
 * Binds the header row of the product list. It puts a HeadInfoBean's image, title, first subtitle
 * value and link text into the views of complete_product_header_wrap. The activity registers this
 * wrap under the header type code, and CompleteProductHelper tags the head info with that same
 * code, which is how the row reaches this class.
 */
package com.cydetec.jinggong.sdk.activity.completeproduct;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CompleteProductHeaderWrap extends RecyBaseViewObtion<CompleteProductBean.HeadInfoBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context used only to start image loading.
     */
    private Context mContext;

    public CompleteProductHeaderWrap(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, CompleteProductBean.HeadInfoBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, position}, this, changeQuickRedirect, false, 14277, new Class[]{BaseViewHolder.class, CompleteProductBean.HeadInfoBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item binds nothing. Each field below is written only when it is non-empty, so a
        // missing value leaves whatever the view already shows.
        if (data != null) {
            if (!TextUtils.isEmpty(data.imgUrl)) {
                LJImageLoader.with(mContext).url(data.imgUrl).into((ImageView) helper.getView(R.id.image));
            }
            if (!TextUtils.isEmpty(data.title)) {
                helper.setText(R.id.title, data.title);
            }
            // subTitle is null-checked before its first value is read, and only that first value
            // is displayed.
            if (data.subTitle != null) {
                if (!TextUtils.isEmpty(data.subTitle.first)) {
                    helper.setText(R.id.subtitle, data.subTitle.first);
                }
            }
            TextView tvDesc = helper.getView(R.id.desc);
            if (!TextUtils.isEmpty(data.textLink)) {
                tvDesc.setText(data.textLink);
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.complete_product_header_wrap;
    }
}
