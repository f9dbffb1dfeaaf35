/*
 * Binds a ClassicFrameListHeaderBean into the classic_frame_list_header layout. On every bind it
 * looks up the title, subtitle and background views, sets both texts, and loads the medium
 * background image when a URL is present. layout() names the layout in which bindViewHolder
 * expects to find these view ids.
 */
package com.cydetec.jinggong.sdk.activity.frame.classic;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.bean.ClassicFrameListHeaderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClassicFrameListHeaderWrap extends RecyBaseViewObtion<ClassicFrameListHeaderBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView title;
    private TextView subtitle;
    private ImageView ivBackground;

    @Override
    public void bindViewHolder(BaseViewHolder holder, ClassicFrameListHeaderBean data, int position) {
        // Robust patch check: a patched bind replaces this one when an installed patch supports
        // it.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this,
                changeQuickRedirect, false, 14944, new Class[]{BaseViewHolder.class, ClassicFrameListHeaderBean.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // A null item returns at once and leaves the holder's views untouched.
        if (data == null) {
            return;
        }
        // The views are fetched again on every bind, so these fields only mirror the holder that
        // was bound last.
        title = holder.getView(R.id.title);
        subtitle = holder.getView(R.id.subtitle);
        ivBackground = holder.getView(R.id.head_background);

        title.setText(data.title);
        subtitle.setText(data.subtitle);

        // Without a non-empty medium URL, no load starts and the view keeps whatever image it
        // already shows.
        if (data.backgroundImageDisplayResources != null
                && data.backgroundImageDisplayResources.medium != null
                && !TextUtils.isEmpty(data.backgroundImageDisplayResources.medium.url)) {
            LJImageLoader.with(context)
                    .url(data.backgroundImageDisplayResources.medium.url)
                    .into(ivBackground);
        }
    }

    @Override
    public int layout() {
        return R.layout.classic_frame_list_header;
    }
}
