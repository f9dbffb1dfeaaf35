/*
 * Binds one team member to a row: an avatar image, the name and position texts, and a tap that
 * opens the member's schema. For a non-null member, each field has an else branch that clears its
 * view, so missing data shows as blank rather than as leftover content. The click listener is also
 * replaced on every such bind.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DesignerDetailTeamViewHolder extends RecyclerView.ViewHolder {
    /**
     * Hot-patch hook: a patched method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout item;
    private RoundedImageView imageView;
    private TextView name;
    private TextView title;

    public DesignerDetailTeamViewHolder(@NonNull View itemView) {
        super(itemView);
        item = itemView.findViewById(R.id.designer_detail_team_item);
        imageView = itemView.findViewById(R.id.designer_detail_team_item_img);
        name = itemView.findViewById(R.id.designer_detail_team_item_name);
        title = itemView.findViewById(R.id.designer_detail_team_item_title);
    }

    public void bindData(final DesignerDetailBean.DesignerTeam designerTeam) {
        if (PatchProxy.proxy(new Object[]{designerTeam}, this, changeQuickRedirect, false, 14487, new Class[]{DesignerDetailBean.DesignerTeam.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null member returns before anything is written, leaving the row's earlier contents and
        // listener in place.
        if (designerTeam == null) return;
        if (!TextUtils.isEmpty(designerTeam.avatar)) {
            LJImageLoader.with().url(designerTeam.avatar).into(imageView);
        } else {
            // Clears the image so an avatar from an earlier bind does not remain.
            imageView.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(designerTeam.name)) {
            name.setText(designerTeam.name);
        } else {
            name.setText("");
        }
        if (!TextUtils.isEmpty(designerTeam.position)) {
            title.setText(designerTeam.position);
        } else {
            title.setText("");
        }
        // The lambda captures designerTeam, so each tap acts on the member from the latest bind.
        item.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{designerTeam, view}, this, changeQuickRedirect, false, 14488, new Class[]{DesignerDetailBean.DesignerTeam.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // A row without a context returns silently, and a member with an empty schema makes
            // the tap do nothing.
            if (DesignerDetailTeamViewHolder.this.itemView.getContext() == null) {
                return;
            }
            if (!TextUtils.isEmpty(designerTeam.schema)) {
                RouteNavigator.openScheme(DesignerDetailTeamViewHolder.this.itemView.getContext(), designerTeam.schema);
            }
        });
    }
}
