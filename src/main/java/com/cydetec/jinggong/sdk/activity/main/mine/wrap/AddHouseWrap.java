/*
 * Binds one house card row in a recycler list from a MyHouseBean: title, subtitle, background
 * image, a button and an optional four-column grid of menu entries. The button opens the bean's
 * schema for a logged-in user and starts the login flow otherwise. The grid's layout manager and
 * MineExclusiveMenuAdapter are created on the first bind of a holder and reused after that, with
 * only their data replaced. ExclusiveWrap builds its menu grid the same way.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.wrap;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.mine.adapter.MineExclusiveMenuAdapter;
import com.cydetec.jinggong.sdk.base.net.bean.mine.MyHouseBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class AddHouseWrap extends RecyBaseViewObtion<MyHouseBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public int layout() {
        return R.layout.mine_add_house_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, MyHouseBean data, int position) {
        // When PatchProxy reports the call as supported, it has already handled it, so binding
        // stops here. The bind and click methods in these files, apart from BottomWrap's, open
        // with the same guard.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 15708, new Class[]{BaseViewHolder.class, MyHouseBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean returns before any view is touched, so the row keeps whatever an earlier
        // bind put there.
        if (data == null) {
            return;
        }
        holder.setText(R.id.tv_title,data.title);
        holder.setText(R.id.tv_sub_title,data.subTitle);
        LJImageLoader.with(context)
                .url(data.image)
                .into(holder.<ImageView>getView(R.id.img_bg));
        holder.setText(R.id.tv_button,data.buttonText);
        // setOnClickListener replaces the listener from the previous bind, so a tap always uses
        // the data captured by this bind.
        holder.getView(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15709, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // If the analytics bridge returns 1 for the click, the handler ends without
                // navigating.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Login state is read at tap time, not at bind time, so logging in after the row
                // is shown takes effect without a rebind.
                if (LoginManager.getInstance().isLogin()){
                    RouteNavigator.openScheme(context,data.schema);
                }else{
                    OneLoginHelper2.startLogin(context);
                }
            }
        });

        RecyclerView recyclerView = holder.getView(R.id.recycler);
        // A missing or empty menu list hides the grid completely; otherwise the grid is shown and
        // refilled.
        if (CollectionUtil2.isEmpty(data.menuList)){
            recyclerView.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            // A recycled holder keeps its manager, so it is set only once. With four columns,
            // eight menu entries fill two rows.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            }
            MineExclusiveMenuAdapter adapter = null;
            // The first bind creates an empty adapter and later binds reuse it. If an adapter of
            // some other type is attached, adapter stays null and the grid is left unchanged.
            if (recyclerView.getAdapter() == null) {
                adapter = new MineExclusiveMenuAdapter(R.layout.mine_excluesive_menu_item, new ArrayList<>());
                recyclerView.setAdapter(adapter);
            } else {
                if (recyclerView.getAdapter() instanceof MineExclusiveMenuAdapter) {
                    adapter = (MineExclusiveMenuAdapter) recyclerView.getAdapter();
                }
            }
            if (adapter != null) {
                // replaceData swaps in the new list, so entries from an earlier bind of this
                // holder do not stay in the grid.
                adapter.replaceData(data.menuList);
            }
        }



    }
}
