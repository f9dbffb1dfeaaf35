/*
 * RecyclerView adapter that shows a list of technology and content cards, each with a title, a
 * description and an image. Tapping a card opens its schema and reports a click, and each card is
 * tagged with a view event for exposure. The constructor stores the context and the list.
 * getItemCount reads the list size, onCreateViewHolder inflates one card layout per item, and the
 * typed onBindViewHolder fills it. The generic onBindViewHolder first hands the holder to
 * AnalyticsEventsBridge and then casts it to the inner ViewHolder. Both events get their entity id
 * from getEntityId, which depends on the card's concrete subtype.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.dig.action.EventAction;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingDigDataManager;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 工艺、内容卡片 adapter
 */
public class NewHouseWorkingFeedTechAndCardAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    private Context context;
    /**
     * Stored as the caller's list, not a copy. getItemCount and onBindViewHolder both read it
     * directly, so it must not be null.
     */
    private List<NewHouseWorkingFeedBean.HomeFeedItemCardBaseBean> data;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bridge call comes before the typed bind, so it sees each holder before its views are
        // filled.
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // The cast holds because onCreateViewHolder creates only this adapter's ViewHolder
        // instances.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public NewHouseWorkingFeedTechAndCardAdapter(Context context, List<NewHouseWorkingFeedBean.HomeFeedItemCardBaseBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When the proxy reports the call as supported, its result is returned as the holder and
        // no layout is inflated.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 16254, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (patchProxyResult.isSupported) {
            return (ViewHolder) patchProxyResult.result;
        }
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View listView = LayoutInflater.from(context).inflate(R.layout.new_house_working_feed_tech_card, parent, false);
        return new ViewHolder(listView);
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 16255, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry skips all binding, including the click listener and the exposure tag. Its
        // recycled views therefore keep the previous card's content.
        final NewHouseWorkingFeedBean.HomeFeedItemCardBaseBean subCardBean = data.get(position);
        if (subCardBean != null) {
            // Name, description and image are written only when non-empty. An empty value clears
            // what the holder showed before.
            if (!TextUtils.isEmpty(subCardBean.name)) {
                holder.cardTitle.setText(subCardBean.name);
            } else {
                holder.cardTitle.setText("");
            }
            if (!TextUtils.isEmpty(subCardBean.description)) {
                holder.cardDesc.setText(subCardBean.description);
            } else {
                holder.cardDesc.setText("");
            }
            if (!TextUtils.isEmpty(subCardBean.imageUrl)) {
                LJImageLoader.with(MyApplication.getInstance()).url(subCardBean.imageUrl).into(holder.cardIcon);
            } else {
                holder.cardIcon.setImageDrawable(null);
            }

            // Computed once and captured by the click lambda, so the click event and the view
            // event carry the same id.
            int entityId = getEntityId(subCardBean);
            if (!TextUtils.isEmpty(subCardBean.schema)) {
                holder.itemView.setOnClickListener(v -> {
                    // The proxy is called with a null target. When it reports the call as
                    // supported, the tap neither navigates nor posts the click event.
                    if (PatchProxy.proxy(new Object[]{holder, subCardBean, new Integer(entityId), v}, null, changeQuickRedirect, true, 16257, new Class[]{ViewHolder.class, NewHouseWorkingFeedBean.HomeFeedItemCardBaseBean.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The holder's own view context is used for navigation, and navigation happens
                    // before the click event is posted.
                    RouteNavigator.openScheme(holder.itemView.getContext(), subCardBean.schema);
                    // entity_type carries the card's title field, while entity_id carries the
                    // subtype-specific id. For example, a content card with contentCardId 7 sends
                    // "7".
                    EventAction clickEvent = new ClickEvent("48611")
                            .uicode("home/newhome/process")
                            .action(3)
                            .put("entity_type", subCardBean.title)
                            .put("entity_id", String.valueOf(entityId))
                            .put("project_order_id", NewHouseWorkingDigDataManager.getInstance().getProjectOrderId());
                    clickEvent.post();
                });
            } else {
                // Clearing the listener stops a recycled holder from keeping the previous card's
                // navigation.
                holder.itemView.setOnClickListener(null);
            }
            // The view event is built but not posted here. ExposureTags attaches it to the item
            // view together with the adapter position.
            EventAction viewEvent = new ViewEvent("48610")
                    .uicode("home/newhome/process")
                    .action(3)
                    .put("entity_type", subCardBean.title)
                    .put("entity_id", String.valueOf(entityId))
                    .put("project_order_id", NewHouseWorkingDigDataManager.getInstance().getProjectOrderId());
            ExposureTags.setExposureTag(holder.itemView, position, viewEvent.getEvent());
        }
    }

    /**
     * 获取id
     */
    private int getEntityId(NewHouseWorkingFeedBean.HomeFeedItemCardBaseBean home) {
        // The two known subtypes are checked in turn. Any other subtype, or a null card, yields 0,
        // which is then reported as "0".
        if (home instanceof NewHouseWorkingFeedBean.HomeFeedBeanConstructionbroadcastdetailTechnology) {
            NewHouseWorkingFeedBean.HomeFeedBeanConstructionbroadcastdetailTechnology data = (NewHouseWorkingFeedBean.HomeFeedBeanConstructionbroadcastdetailTechnology) home;
            return data.technologyId;
        } else if (home instanceof NewHouseWorkingFeedBean.ContentCardsItem) {
            NewHouseWorkingFeedBean.ContentCardsItem data = (NewHouseWorkingFeedBean.ContentCardsItem) home;
            return data.contentCardId;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // A supported proxy result replaces the list size as the item count.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16256, new Class[]{}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        return data.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. The three card
     * views are looked up once here, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView cardTitle;
        private TextView cardDesc;
        private ImageView cardIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            cardTitle = itemView.findViewById(R.id.tv_card_title);
            cardDesc = itemView.findViewById(R.id.tv_card_desc);
            cardIcon = itemView.findViewById(R.id.imv_card_icon);
        }
    }

}
