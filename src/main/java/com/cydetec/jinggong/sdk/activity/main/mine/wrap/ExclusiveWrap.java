/*
 * Binds a construction card from a ConstructionBean. The frame part supplies the house layout,
 * address, image and edit icon; the project part supplies a status tag and a switch icon; the menu
 * list fills a grid. The frame block runs before the project block because both set the edit
 * icon's visibility, and the project block's choice has to win. Each clickable view opens a schema
 * held in the bean through RouteNavigator, and a color string that fails to parse stops tag
 * styling for that bind.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.wrap;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.mine.adapter.MineExclusiveMenuAdapter;
import com.cydetec.jinggong.sdk.base.net.bean.mine.ConstructionBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ExclusiveWrap extends RecyBaseViewObtion<ConstructionBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int layout() {
        return R.layout.mine_excluesive_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ConstructionBean data, int position) {
        // Binding stops here when PatchProxy reports that it handled the call.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 15710, new Class[]{BaseViewHolder.class, ConstructionBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }

        if (data.frame != null) {
            holder.setText(R.id.tv_house_dec, data.frame.layout);
            // setGone shows the view when the flag is true and sets it to GONE otherwise, so the
            // edit icon appears only when there is an edit schema. The project block below may
            // hide it again.
            holder.setGone(R.id.img_edit, !TextUtils.isEmpty(data.frame.editSchema));
            // The listener is set even while the icon is hidden. It reads data.frame at tap time,
            // and this branch has already checked that it is non-null.
            holder.getView(R.id.img_edit).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15711, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(context, data.frame.editSchema);
                }
            });
            // Without an address, tv_house_name is cleared so no text from a previous bind remains.
            if (!TextUtils.isEmpty(data.frame.address)) {
                holder.setText(R.id.tv_house_name, data.frame.address);
            } else {
                holder.setText(R.id.tv_house_name, "");
            }
            // Tapping the whole house area opens the frame's main schema, which is separate from
            // the edit icon's schema.
            holder.getView(R.id.cl_house).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15712, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    RouteNavigator.openScheme(context, data.frame.schema);
                }
            });
            LJImageLoader.with(context)
                    .url(data.frame.frameImage)
                    .into(holder.<ImageView>getView(R.id.img_house));
        } else {
            // With no frame, only the edit icon is reset here; the layout text, address and image
            // are not touched.
            holder.setGone(R.id.img_edit, false);
        }

        if (data.project != null) {
            // The tag is shown only when there is status text to put in it.
            holder.setGone(R.id.tv_house_tag, !TextUtils.isEmpty(data.project.statusText));
            // A switch schema hides the edit icon and shows the switch icon in its place. Example:
            // with frame.editSchema and project.switchSchema both set, img_edit ends up GONE and
            // img_change VISIBLE. With switchSchema empty, img_edit keeps the frame block's choice
            // and img_change is hidden.
            if (!TextUtils.isEmpty(data.project.switchSchema)) {
                holder.setGone(R.id.img_edit, false);
                holder.setGone(R.id.img_change, true);
                // mine_change_icon is the placeholder image shown while switchIcon loads.
                LJImageLoader.with(context).url(data.project.switchIcon).placeHolder(R.drawable.mine_change_icon).into(holder.<ImageView>getView(R.id.img_change));

                holder.getView(R.id.img_change).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15713, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        RouteNavigator.openScheme(context, data.project.switchSchema);
                    }
                });

            } else {
                holder.setGone(R.id.img_change, false);
            }
            holder.setText(R.id.tv_house_tag, data.project.statusText);
            // Tag colors are styled only when a text color is given, so a background color without
            // a text color is ignored.
            if (!TextUtils.isEmpty(data.project.statusTextColor)) {
                // Color.parseColor throws IllegalArgumentException on a malformed string, and the
                // cast below throws if the background is not a GradientDrawable. Both land in the
                // empty catch, which drops the rest of the styling for this bind. A text color
                // that was already applied before the failure stays in place.
                try {
                    holder.setTextColor(R.id.tv_house_tag, Color.parseColor(data.project.statusTextColor));
                    GradientDrawable gradientDrawable = (GradientDrawable) holder.getView(R.id.tv_house_tag).getBackground();
                    if (gradientDrawable != null) {
                        if (!TextUtils.isEmpty(data.project.textbgColor)) {
                            gradientDrawable.setColor(Color.parseColor(data.project.textbgColor));
                        } else {
                            // Without textbgColor, the tag background falls back to this fixed
                            // color.
                            gradientDrawable.setColor(Color.parseColor("#0d222222"));
                        }
                        holder.getView(R.id.tv_house_tag).setBackground(gradientDrawable);
                    }
                } catch (Exception e) {

                }
            }

        } else {
            // With no project part, both the switch icon and the tag are hidden, and img_edit
            // keeps the frame block's choice.
            holder.setGone(R.id.img_change, false);
            holder.setGone(R.id.tv_house_tag, false);
        }

        RecyclerView recyclerView = holder.getView(R.id.recycler);
        // The grid is handled as in AddHouseWrap: hidden when the list is empty, otherwise four
        // columns, with the manager and adapter created on the first bind and reused afterwards.
        if (CollectionUtil2.isEmpty(data.menuList)){
            recyclerView.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            }
            MineExclusiveMenuAdapter adapter = null;
            // If an adapter of another type is attached, adapter stays null and the grid is not
            // refilled.
            if (recyclerView.getAdapter() == null) {
                adapter = new MineExclusiveMenuAdapter(R.layout.mine_excluesive_menu_item, new ArrayList<>());
                recyclerView.setAdapter(adapter);
            } else {
                if (recyclerView.getAdapter() instanceof MineExclusiveMenuAdapter) {
                    adapter = (MineExclusiveMenuAdapter) recyclerView.getAdapter();
                }
            }
            if (adapter != null) {
                adapter.replaceData(data.menuList);
            }
        }
    }
}
