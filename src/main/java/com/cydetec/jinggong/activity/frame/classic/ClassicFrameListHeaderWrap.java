/*
 * Binds the header row of the classic frame list: it shows the title and subtitle from a
 * ClassicFrameListHeaderBean and loads the medium background image when that image has a URL.
 * layout() gives the row layout, and bindViewHolder looks up the three views on each bind, keeps
 * them in fields, and then fills them.
 */
package com.cydetec.jinggong.activity.frame.classic;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.bean.ClassicFrameListHeaderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClassicFrameListHeaderWrap extends RecyBaseViewObtion<ClassicFrameListHeaderBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView title;
    private TextView subtitle;
    private ImageView ivBackground;


    @Override
    public int layout() {
        return R.layout.classic_frame_list_header;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ClassicFrameListHeaderBean itemDto, int position) {
        // When a Robust patch claims this method, the patch runs instead and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{holder, itemDto, new Integer(position)}, this, changeQuickRedirect, false, 9521, new Class[]{BaseViewHolder.class, ClassicFrameListHeaderBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean returns before any view is looked up, so the row keeps whatever it showed
        // before.
        if (itemDto == null) {
            return;
        }
        this.title = (TextView) holder.getView(R.id.title);
        this.subtitle = (TextView) holder.getView(R.id.subtitle);
        this.ivBackground = (ImageView) holder.getView(R.id.head_background);

        title.setText(itemDto.title);
        subtitle.setText(itemDto.subtitle);
        // The image loads only when the whole chain down to a non-empty medium URL is present;
        // otherwise the background view is not touched.
        if (itemDto.backgroundImageDisplayResources != null &&
                itemDto.backgroundImageDisplayResources.medium != null &&
                !TextUtils.isEmpty(itemDto.backgroundImageDisplayResources.medium.url)) {
            LJImageLoader.with(context).url(itemDto.backgroundImageDisplayResources.medium.url).into(ivBackground);
        }
    }
}
