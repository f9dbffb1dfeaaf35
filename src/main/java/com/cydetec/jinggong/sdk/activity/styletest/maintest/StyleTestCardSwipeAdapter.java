/*
 * Backs the swipeable card RecyclerView with a list of style-test image beans. bindData replaces
 * the list and appendData extends it, each followed by a full notifyDataSetChanged, while getData
 * hands out the live list itself. Binding a card tags its view with an exposure event built from
 * the bean's strategy fields and loads the bean's large image, falling back to a placeholder. In
 * debug builds it also shows the content id and description.
 */
package com.cydetec.jinggong.sdk.activity.styletest.maintest;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.support.constants.AppConstants;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.cardswipelayout.ITouchHelperAdapter;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.maintest.StyleTestResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StyleTestCardSwipeAdapter extends ITouchHelperAdapter<StyleTestResponse.StyleTestImageBean> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor and never reassigned here, so the null checks below only matter
     * for the incoming data.
     */
    private List<StyleTestResponse.StyleTestImageBean> imageList;

    public StyleTestCardSwipeAdapter() {
        imageList = new ArrayList<>();
    }

    @Override
    public void bindData(List<StyleTestResponse.StyleTestImageBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19319, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list returns early, keeping the current cards instead of clearing them.
        if (imageList == null || data == null) {
            return;
        }
        imageList.clear();
        imageList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void appendData(List<StyleTestResponse.StyleTestImageBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19320, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (imageList == null || data == null) {
            return;
        }
        imageList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<StyleTestResponse.StyleTestImageBean> getData() {
        // Returns the field itself, so changes a caller makes show up in getItemCount and binding
        // without any notify call from this class.
        return imageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 19321, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // attachToRoot is false because the RecyclerView adds the item view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style_test_swipe_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 19322, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // A null bean returns before any view is updated, so a recycled holder keeps what it
        // showed last.
        StyleTestResponse.StyleTestImageBean bean = imageList.get(position);
        if(bean==null){
            return;
        }
        // Each strategy field falls back to an empty string when strategy_info or the field is
        // null, while spaceType goes in as is; position 3, for instance, is sent as "3".
        ExposureTags.setExposureTag(holder.itemView, position, new ViewEvent("46436")
                .uicode("home/newhome/sale/preprice")
                .action(5)
                .addParam("expo_positon", String.valueOf(position))
                .addParam("fb_expo_id", bean.strategy_info != null && bean.strategy_info.fb_expo_id != null ? bean.strategy_info.fb_expo_id : "")
                .addParam("fb_item_detail", bean.strategy_info != null && bean.strategy_info.fb_item_detail != null ? bean.strategy_info.fb_item_detail : "")
                .addParam("fb_item_type", bean.strategy_info != null && bean.strategy_info.fb_item_type != null ? bean.strategy_info.fb_item_type : "")
                .addParam("groupName", bean.spaceType)
                .build());
        // The image loads only when the whole displayResources.large.url chain is present and
        // non-empty. Otherwise the placeholder is set directly, so a recycled holder does not keep
        // the previous card's picture.
        if (bean.displayResources != null && bean.displayResources.large != null && !TextUtils.isEmpty(bean.displayResources.large.url)) {
            ImageView imageView = ((MyViewHolder) holder).avatarImageView;
            LJImageLoader.with(EngineApplication.getInstance()).url(bean.displayResources.large.url).placeHolder(R.drawable.style_test_image_place_holder).into(imageView);
        } else {
            ((MyViewHolder) holder).avatarImageView.setImageResource(R.drawable.style_test_image_place_holder);
        }
        if (AppConstants.IS_DEBUG) {
            if (!TextUtils.isEmpty(bean.desc)) {
                // Plain concatenation with no separator: a contentId of 12 and a desc of "abc"
                // give "12abc". An empty desc leaves the previous text in place while the view
                // stays visible.
                String desc = bean.contentId + bean.desc;
                ((MyViewHolder) holder).tvDesc.setText(desc);
            }
            ((MyViewHolder) holder).tvDesc.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).tvDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19323, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts the live list, which getData also exposes to callers.
        return imageList.size();
    }

    /**
     * Finds the card's child views once per inflated item, so binding reuses them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDesc;

        public ImageView avatarImageView;
        public ImageView likeImageView;
        public ImageView dislikeImageView;

        MyViewHolder(View itemView) {
            super(itemView);

            avatarImageView = itemView.findViewById(R.id.iv_avatar);
            likeImageView = itemView.findViewById(R.id.iv_like);
            dislikeImageView = itemView.findViewById(R.id.iv_dislike);
            tvDesc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
