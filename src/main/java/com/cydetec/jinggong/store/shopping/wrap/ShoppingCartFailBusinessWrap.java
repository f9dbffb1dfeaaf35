/*
 * Binds one shopping-cart business row of a RecyclerView from a ShoppingBusinessBean and wires up
 * its touch handling. bindViewHolder picks which views to show from the bean's isManager and
 * showStatus flags, then calls initListener to attach new listeners that capture that bean and
 * position. Outside manager mode, a tap opens the bean's schema and a long press shows a
 * move/delete overlay. The buttons pass the tapped view to the listener set through
 * setOnItemClickListener. The select toggle changes the bean's checked flag in place, so the bean
 * is state shared with the owner of the list.
 */
package com.cydetec.jinggong.store.shopping.wrap;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.bean.shopping.ShoppingBusinessBean;
import com.cydetec.jinggong.store.shopping.StoreShoppingItemHelper;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShoppingCartFailBusinessWrap extends RecyBaseViewObtion<ShoppingBusinessBean, BaseViewHolder> {
    /**
     * Robust patch redirect: each method first asks PatchProxy whether a loaded patch handles the
     * call, and returns early with the patch's result if it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the row's button taps. It may stay null, and then those buttons have no effect
     * beyond their own local view change.
     */
    private StoreShoppingItemHelper.OnItemClickListener mOnItemClickListener;

    /**
     * The click handlers read this field when a click happens, not when the row is bound, so
     * setting it later also reaches rows that are already bound.
     */
    public void setOnItemClickListener(StoreShoppingItemHelper.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ShoppingBusinessBean bean, int position) {
        if (PatchProxy.proxy(new Object[]{holder, bean, new Integer(position)}, this, changeQuickRedirect, false, 20828, new Class[]{BaseViewHolder.class, ShoppingBusinessBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean leaves the recycled views showing whatever the previous row set, and no
        // listeners are rebound.
        if (bean == null) {
            return;
        }

        // setGone shows a view when its flag is true. In manager mode the checkbox image is
        // visible and view_select is hidden; otherwise it is the reverse.
        holder.setGone(R.id.view_select, !bean.isManager);
        holder.setGone(R.id.img_select, bean.isManager);
        // Views are recycled and a long press makes the move overlay visible, so every bind hides
        // it again to keep it from showing up on another row.
        holder.getView(R.id.rl_move_group).setVisibility(View.GONE);
        ((ImageView) holder.getView(R.id.img_select)).setImageResource(bean.checked ? R.drawable.store_shopping_select_icon : R.drawable.store_shopping_un_select_icon);

        LJImageLoader.with(context).url(bean.imageUrl).into(holder.getView(R.id.img_pic));

        holder.setText(R.id.tv_content, bean.tips);
        // tv_tag and tv_change_type never show together: showStatus 1 shows the tag and hides the
        // change button, and any other value, such as 0 or 2, shows the button instead.
        holder.setGone(R.id.tv_tag, bean.showStatus == 1);
        holder.setText(R.id.tv_name, bean.productName);
        holder.setGone(R.id.tv_change_type, bean.showStatus != 1);

        // Listeners are made again on every bind so that they capture this bean and position
        // rather than those of a previous row.
        initListener(holder, bean, position);
    }

    @Override
    public int layout() {
        return R.layout.store_shopping_fail_business_item;
    }

    private void initListener(BaseViewHolder helper, ShoppingBusinessBean data, int position) {
        if (PatchProxy.proxy(new Object[]{helper, data, new Integer(position)}, this, changeQuickRedirect, false, 20829, new Class[]{BaseViewHolder.class, ShoppingBusinessBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Plain row tap: ignored in manager mode, otherwise it opens the bean's schema through the
        // route navigator.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20830, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A result of 1 from the analytics bridge ends the click before any handling; the
                // other click handlers below check it the same way.
                if (1 == AnalyticsEventsBridge.onViewClick(view,this)) {
                    return;
                }
                if (data.isManager) {
                    return;
                }
                RouteNavigator.openScheme(context, data.schema);
            }
        });

        // The change-type button passes its own view to the item listener, so the receiver can
        // branch on the view id; tv_move_hope and tv_delete below work the same way.
        helper.getView(R.id.tv_change_type).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20831, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view,this)) {
                    return;
                }
                if (data.isManager) {
                    return;
                }

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(view, position, data);
                }
            }
        });

        // There is no isManager check here, because bindViewHolder makes this image visible only
        // in manager mode.
        helper.getView(R.id.img_select).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20832, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view,this)) {
                    return;
                }
                // Flips the flag on the shared bean and repaints only this icon instead of
                // rebinding the row, then notifies the listener with the new state already set.
                data.checked = !data.checked;
                ((ImageView) helper.getView(R.id.img_select)).setImageResource(data.checked ? R.drawable.store_shopping_select_icon : R.drawable.store_shopping_un_select_icon);

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(view, position, data);
                }
            }
        });

        // A long press outside manager mode shows the move/delete overlay, sized to cover the row.
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View view) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20833, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Returning false in manager mode leaves the long press unconsumed, so the overlay
                // never opens while selecting.
                if (data.isManager) {
                    return false;
                }
                // The overlay height is the row height less 10dp. For example, a 300px row at
                // density 3 gives 300 - 30 = 270px. This uses the measured height, which is set
                // once the row is on screen to be long-pressed.
                helper.getView(R.id.rl_move_group).getLayoutParams().height = helper.itemView.getHeight() - AppContextUtils.dip2px(context, 10.0f);
                helper.getView(R.id.rl_move_group).setVisibility(View.VISIBLE);
                // Returning true consumes the long press, so the row's click listener does not
                // also fire and open the schema.
                return true;
            }
        });

        // A tap on the overlay outside its buttons hides it again; the buttons inside have their
        // own listeners.
        helper.getView(R.id.rl_move_group).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20834, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view,this)) {
                    return;
                }
                view.setVisibility(View.GONE);
            }
        });

        helper.getView(R.id.tv_move_hope).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20835, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view,this)) {
                    return;
                }
                if (data.isManager) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(view, position, data);
                }
            }
        });

        // Delete removes nothing itself; any removal is left to the item listener, which gets the
        // bean and position.
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20836, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view,this)) {
                    return;
                }
                if (data.isManager) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(view, position, data);
                }
            }
        });
    }
}
