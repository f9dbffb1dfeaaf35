/*
 * Feeds a RecyclerView with the home page entrance items from a HomeIndexBean, one inflated
 * home_entrance_item per entry showing its icon and title. The constructor fixes the item list
 * once, and getItemCount, onCreateViewHolder and onBindViewHolder read it as RecyclerView asks for
 * rows. Binding also shows or hides a spacer view for the first four positions and installs a
 * click listener that logs a module click and opens the entry's schema through RouteNavigator.
 */
package com.cydetec.jinggong.sdk.activity.main.home.host.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomeIndexBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class EntranceAdapter extends RecyclerView.Adapter {
    /**
     * Passed to the PatchProxy.proxy checks that open onCreateViewHolder, the typed
     * onBindViewHolder and getItemCount; when a check reports isSupported, that method returns the
     * proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 when no usable entrances arrive; otherwise it holds
     * the bean's own list reference, not a copy.
     */
    private List<HomeIndexBean.EntrancesBean> list = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // The adapter is declared with a raw type, so this override receives the base ViewHolder,
        // lets the analytics bridge see the bind, then casts to this class's ViewHolder, which
        // onCreateViewHolder creates.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public EntranceAdapter(Context context, HomeIndexBean bean) {
        this.context = context;
        // A null bean, a null entrances list or an empty one all leave the default empty list in
        // place.
        if (bean != null) {
            if (bean.entrances != null && bean.entrances.size() > 0) {
                this.list = bean.entrances;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[]{parent,new Integer(viewType)}, this, changeQuickRedirect,false, 15517, new Class[]{ViewGroup.class,int.class}, ViewHolder.class);
        if( proxyResult.isSupported){ return (ViewHolder)proxyResult.result; }
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // still passed so the item's layout params are built for it.
        View holder = LayoutInflater.from(context).inflate(R.layout.home_entrance_item, parent, false);
        return new ViewHolder(holder);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {

        if( PatchProxy.proxy( new Object[]{holder,new Integer(position)}, this, changeQuickRedirect,false, 15518, new Class[]{ViewHolder.class,int.class}, void.class).isSupported ) { return; }
        if (list == null || list.size() == 0) {
            return;
        }
        final HomeIndexBean.EntrancesBean entrancesBean = list.get(position);
        if (entrancesBean != null){
            // Items in the first row of four show the holder view only when there is more than one row
            if (position / 4 == 0 && this.list.size() > 4){
                // With six entries, positions 0 to 3 land here since position / 4 is 0, while 4
                // and 5 take the else branch; with exactly four entries every position takes it.
                holder.holderview.setVisibility(View.VISIBLE);
            }else {
                holder.holderview.setVisibility(View.GONE);
            }
            LJImageLoader.with(MyApplication.getInstance()).url(entrancesBean.icon).into(holder.ivImage);
            holder.tvTitle.setText(entrancesBean.title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if( PatchProxy.proxy( new Object[]{v}, this, changeQuickRedirect,false, 15520, new Class[]{View.class}, void.class).isSupported ) { return; }
                    // A return value of 1 from the analytics bridge ends the click here, so
                    // neither the event nor the navigation happens.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) { return; }
                    new ModuleClickEvent("30653")
                            .uicode("home/page")
                            .action(1)
                            .put("channel_type", entrancesBean.title)
                            .post();
                    // Navigation uses the context captured at construction and the entry's schema
                    // as read at click time.
                    RouteNavigator.openScheme(context, entrancesBean.schema);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy( new Object[0], this, changeQuickRedirect,false, 15519, new Class[0], int.class);
        if( proxyResult.isSupported){ return (Integer) proxyResult.result; }
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View holderview;
        private ImageView ivImage;
        private TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holderview = view.findViewById(R.id.holderview);
        }
    }
}
