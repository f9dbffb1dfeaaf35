/*
 * Binds one comment notification row: the commenter's avatar and name, the remark, the publish
 * time, a picture of the commented content, the comment text, the reply summary's comment for
 * replies, and an author tag. bindViewHolder reads everything from data.listBean. Because holders
 * are reused, missing avatars and pictures are reset to placeholders and optional rows are hidden.
 * Two click listeners, rebuilt on each bind, open either the comment's schema or the original
 * content's schema through RouteNavigator.
 */
package com.cydetec.jinggong.activity.main.im.viewstyle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.RecyBaseViewObtion;
import com.ke.libcore.core.widget.roundedImg.RoundedImageView;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.im.bean.ImCommentItemBean;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.ImgDetailItemHelper;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImCommentWrap extends RecyBaseViewObtion<ImCommentItemBean, BaseViewHolder> {

    /**
     * Only these two exact, case-sensitive type values change the reply summary row.
     */
    private static final String TYPE_COMMENT = "comment";
    private static final String TYPE_REPLY = "reply";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    public ImCommentWrap(Context context) {
        mContext = context;
    }

    @Override
    public int layout() {
        return R.layout.im_comment_item_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, final ImCommentItemBean data, int position) {
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 10066, new Class[]{BaseViewHolder.class, ImCommentItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item or entry leaves the recycled row exactly as it was last bound.
        if (data != null && data.listBean != null) {
            // The view with id holder is shown only for the row at position 0 and hidden for every
            // later row.
            holder.getView(R.id.holder).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // Without a creator, the avatar and name are reset explicitly, because a reused holder
            // would otherwise still show the previous row's person.
            if (data.listBean.creator != null) {
                ImageView header = holder.getView(R.id.im_user_header);
                LJImageLoader.with(MyApplication.getAppContext()).url(data.listBean.creator.avatar)
                        .placeHolder(header.getContext().getResources().getDrawable(R.drawable.home_recommend_user_placeholder))
                        .asCircle()
                        .into(header);
                holder.setText(R.id.im_user_name, data.listBean.creator.name);
            } else {
                ImageView header = holder.getView(R.id.im_user_header);
                header.setImageDrawable(header.getContext().getResources().getDrawable(R.drawable.home_recommend_user_placeholder));
                holder.setText(R.id.im_user_name, "");
            }

            holder.setText(R.id.im_remark, data.listBean.remark);

            // ImgDetailItemHelper.time2Str converts publishTime to display text.
            holder.setText(R.id.im_comment_time, ImgDetailItemHelper.time2Str(data.listBean.publishTime));
            // The picture loads only when both origin and albumImage exist; otherwise the
            // placeholder is set so a recycled view drops the old picture.
            if (data.listBean.origin != null && data.listBean.origin.albumImage != null) {
                RoundedImageView imgview = holder.getView(R.id.im_content_pic);
                LJImageLoader.with(MyApplication.getAppContext()).url(data.listBean.origin.albumImage.imageUrl)
                        .placeHolder(imgview.getContext().getResources().getDrawable(R.drawable.home_recommend_placeholder))
                        .into(imgview);
            } else {
                RoundedImageView imgview = holder.getView(R.id.im_content_pic);
                imgview.setImageDrawable(imgview.getContext().getResources().getDrawable(R.drawable.home_recommend_placeholder));
            }

            holder.setText(R.id.im_comment_content, data.listBean.comment);
            LinearLayout layout = holder.getView(R.id.im_my_comment_layout);
            // An empty type, or any value other than comment or reply, leaves the reply summary
            // row at whatever visibility it had from the previous binding.
            if (!TextUtils.isEmpty(data.listBean.type)) {
                if (TextUtils.equals(data.listBean.type, TYPE_COMMENT)) {
                    layout.setVisibility(View.GONE);
                } else if (TextUtils.equals(data.listBean.type, TYPE_REPLY)) {
                    layout.setVisibility(View.VISIBLE);
                    // With a null replySummary, the row is shown but im_my_comment keeps its
                    // previous text.
                    if (data.listBean.replySummary != null) {
                        holder.setText(R.id.im_my_comment, data.listBean.replySummary.comment);
                    }
                }
            }
            TextView tag = holder.getView(R.id.im_author_tag);
            // The tag is shown only for a non-empty authorLabel; its text is set either way.
            tag.setVisibility(!TextUtils.isEmpty(data.listBean.authorLabel) ? View.VISIBLE : View.GONE);
            tag.setText(data.listBean.authorLabel);
            // A new listener replaces the old one on each bind and captures this call's data, so a
            // click routes for the item currently in the row.
            holder.getView(R.id.im_comment_layout).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // A result of 1 from AnalyticsEventsBridge.onViewClick stops the click before
                    // navigation; the second listener does the same.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10067, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // An empty schema does nothing; navigation uses the context of the reply
                    // layout view.
                    if (!TextUtils.isEmpty(data.listBean.schema)) {
                        RouteNavigator.navigate(layout.getContext(), data.listBean.schema);
                    }
                }
            });

            holder.getView(R.id.im_content_pic).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10068, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Both an origin and a non-empty origin schema are needed, so a row without
                    // origin shows the placeholder and ignores taps on it.
                    if (data.listBean.origin != null && !TextUtils.isEmpty(data.listBean.origin.schema)) {
                        RouteNavigator.navigate(layout.getContext(), data.listBean.origin.schema);
                    }
                }
            });
        }
    }
}
