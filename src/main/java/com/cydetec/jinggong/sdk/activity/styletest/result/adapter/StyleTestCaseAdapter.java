/*
 * Binds style-test result case cards into a RecyclerView, one card per CaseItemBean. bindData
 * swaps in the list and redraws everything. onBindViewHolder sizes each card to half the screen
 * width, loads the cover and avatar images, fills the title, tags, author and feature text, and
 * attaches a click handler when the item has a schema. Each card also carries an exposure event
 * and posts a click event, and both send the item's strategy fields. Each Robust PatchProxy guard
 * lets a loaded patch replace the method body.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.home.recommend.TagView;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.result.StyleTestResultResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StyleTestCaseAdapter extends RecyclerView.Adapter<StyleTestCaseAdapter.ViewHolder> {
    /**
     * The Robust patch loader sets this. While it is null, each PatchProxy guard below reports
     * unsupported and the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 风格测试 推荐案例adapter
     */

    private List<StyleTestResultResponse.CaseItemBean> list = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than copying it, then redraws every row. A null
     * list is tolerated by getItemCount, which then reports zero items.
     */
    public void bindData(List<StyleTestResultResponse.CaseItemBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 19417, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 19418, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        }
        // attachToRoot is false because RecyclerView attaches the holder's view itself. The parent
        // is still passed so the layout's params are created for it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.style_test_case_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The analytics bridge is notified before the patch guard, so it sees every bind even when
        // a patch takes over.
        AnalyticsEventsBridge.onBindViewHolder(this, viewHolder, position);
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 19419, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        final StyleTestResultResponse.CaseItemBean data = list.get(position);

        // A null entry returns before any view is reset, so the reused holder keeps whatever the
        // previous item put there.
        if (data == null) {
            return;
        }

        // The exposure tag is attached only when strategy_info is present. Any null id or strategy
        // field is sent as an empty string.
        if (data.strategy_info != null) {
            ExposureTags.setExposureTag(viewHolder.itemView, position, new ViewEvent("46441")
                    .uicode("style/result")
                    .action(4)
                    .addParam("content_id", data.contentId != null ? data.contentId : "")
                    .addParam("fb_expo_id",  (data.strategy_info.fb_expo_id != null ? data.strategy_info.fb_expo_id : ""))
                    .addParam("fb_item_detail",  (data.strategy_info.fb_item_detail != null ? data.strategy_info.fb_item_detail : ""))
                    .addParam("fb_item_type",  (data.strategy_info.fb_item_type != null ? data.strategy_info.fb_item_type : ""))

                    .build());
        }

        // Two columns share the screen width minus 50dp of spacing. For example, with a 1080px
        // screen and dip2px giving 150px for 50dp, each card is (1080 - 150) / 2 = 465px wide.
        int itemWidth = (DeviceUtil.getScreenWidth(MyApplication.getInstance()) - AppContextUtils.dip2px(MyApplication.getInstance(), 25 * 2)) / 2;
        viewHolder.itemView.getLayoutParams().width = itemWidth;
        // The cover image is forced square at the card width, so a 465px card gets a 465x465
        // image.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;


        // Every link of the image chain is null-checked. When any link is missing, the drawable is
        // cleared so a recycled holder does not show the previous case's cover.
        if (data.image != null && data.image.displayResources != null && data.image.displayResources.medium != null && !TextUtils.isEmpty(data.image.displayResources.medium.url)) {
            LJImageLoader.with(MyApplication.getInstance()).url(data.image.displayResources.medium.url).into(viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageDrawable(null);
        }

        // The listener goes on the root view only when a schema exists. Otherwise it is removed,
        // so a recycled card cannot open another item's schema.
        if (!TextUtils.isEmpty(data.schema)) {
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19421, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1, the click stops here: no navigation and
                    // no click event.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    // Navigation happens first, then the click event is posted. strategy_info is
                    // checked again because this listener is set whether or not it is null.
                    RouteNavigator.openScheme(viewHolder.root.getContext(), data.schema);

                    new ModuleClickEvent("46442")
                            .uicode("style/result")
                            .action(4)
                            .addParam("content_id", data.contentId != null ? data.contentId : "")
                            .addParam("fb_expo_id",  (data.strategy_info != null && data.strategy_info.fb_expo_id != null ? data.strategy_info.fb_expo_id : ""))
                            .addParam("fb_item_detail",  (data.strategy_info != null && data.strategy_info.fb_item_detail != null ? data.strategy_info.fb_item_detail : ""))
                            .addParam("fb_item_type",  (data.strategy_info != null && data.strategy_info.fb_item_type != null ? data.strategy_info.fb_item_type : ""))
                            .post();
                }
            });
        } else {
            viewHolder.root.setOnClickListener(null);
        }

        // An empty title is still written as "" so text from a reused holder is cleared.
        if (!TextUtils.isEmpty(data.title)) {
            viewHolder.tvCaseTitle.setText(data.title);
        } else {
            viewHolder.tvCaseTitle.setText("");
        }

        // The tag list is passed to TagView as-is, including when it is null or empty.
        viewHolder.tagView.bindData(data.contentTags);

        // A missing author clears both the avatar and the name. A present author with an empty
        // field clears only that field.
        if (data.author != null) {
            if (!TextUtils.isEmpty(data.author.avatar)) {
                LJImageLoader.with(MyApplication.getInstance()).url(data.author.avatar).into(viewHolder.imageAvatar);
            } else {
                viewHolder.imageAvatar.setImageDrawable(null);
            }

            if (!TextUtils.isEmpty(data.author.name)) {
                viewHolder.tvAuthorName.setText(data.author.name);
            } else {
                viewHolder.tvAuthorName.setText("");
            }
        } else {
            viewHolder.imageAvatar.setImageDrawable(null);
            viewHolder.tvAuthorName.setText("");
        }

        if (!TextUtils.isEmpty(data.feature)) {
            viewHolder.tvFeature.setText(data.feature);
        } else {
            viewHolder.tvFeature.setText("");
        }


    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19420, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // A null list yields zero items instead of throwing.
        return list != null ? list.size() : 0;
    }


    /**
     * Finds each child view once when the holder is created, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private RoundedImageView imageView;
        private TextView tvCaseTitle;
        private TagView tagView;
        private RoundedImageView imageAvatar;
        private TextView tvAuthorName;
        private TextView tvFeature;
        private View root;

        public ViewHolder(View itemView) {
            super(itemView);
            // root is the view that gets the click listener, while the exposure tag and the width
            // go on itemView.
            root = itemView.findViewById(R.id.root);
            imageView = itemView.findViewById(R.id.img_case);
            tvCaseTitle = itemView.findViewById(R.id.tv_case_title);
            tagView = itemView.findViewById(R.id.tagview);
            imageAvatar = itemView.findViewById(R.id.img_case_avatar);
            tvAuthorName = itemView.findViewById(R.id.tv_author_name);
            tvFeature = itemView.findViewById(R.id.tv_case_feature);
        }
    }
}
