/*
 * Binds one glory entry's year and name to a timeline row, showing connector lines above and below
 * the row except at the two ends of the list.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DesignerDetailGloryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Hot-patch hook: a patched method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView title;
    private TextView content;
    private View aboveLine, belowLine;

    public DesignerDetailGloryViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_title);
        content = itemView.findViewById(R.id.tv_content);
        aboveLine = itemView.findViewById(R.id.above_line);
        belowLine = itemView.findViewById(R.id.below_line);
    }

    /**
     * position is the row's index and size the item count; with size 3, row 0 hides its upper
     * line, row 2 hides its lower line and row 1 shows both, while a single item (size 1) hides
     * both.
     */
    public void bindData(final DesignerDetailBean.GloryBean gloryBean, int position, int size) {
        if (PatchProxy.proxy(new Object[]{gloryBean, new Integer(position), new Integer(size)}, this, changeQuickRedirect, false, 14486, new Class[]{DesignerDetailBean.GloryBean.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        aboveLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        belowLine.setVisibility(position == size - 1 ? View.GONE : View.VISIBLE);
        // The lines are set before this check, so even a null entry gets correct connectors; its
        // texts stay as they were.
        if (gloryBean == null) return;

        if (gloryBean.year != null && !TextUtils.isEmpty(gloryBean.year)) {
            title.setText(gloryBean.year);
        }
        if (gloryBean.name != null && !TextUtils.isEmpty(gloryBean.name)) {
            content.setText(gloryBean.name);
        }
    }
}
