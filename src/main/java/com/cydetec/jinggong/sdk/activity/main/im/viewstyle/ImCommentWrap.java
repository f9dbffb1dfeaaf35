/*
 * Binds one row of the message list that shows a comment or reply notice. The row shows the
 * sender's avatar and name, the remark, a formatted publish time, a thumbnail of the commented
 * work and the comment text, plus the replySummary text when the item is a reply. The adapter
 * calls layout() for the row resource and bindViewHolder() for each position. Everything shown is
 * read from data.listBean and its nested creator, origin and replySummary objects. Two click
 * listeners hand schema strings to RouteNavigator: the row opens listBean.schema and the thumbnail
 * opens origin.schema.
 */
package com.cydetec.jinggong.sdk.activity.main.im.viewstyle;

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
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.im.bean.ImCommentItemBean;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.ImgDetailItemHelper;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImCommentWrap extends RecyBaseViewObtion<ImCommentItemBean, BaseViewHolder> {
    /**
     * Hot-patch hook read by every PatchProxy guard in this class; while no patch is installed the
     * guards fall through to the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Matched against listBean.type to choose whether the quoted-comment block is shown; these two
     * strings are the only values acted on.
     */
    private static final String TYPE_COMMENT = "comment";//评论
    private static final String TYPE_REPLY = "reply";//回复

    public ImCommentWrap(Context context) {
        mContext = context;
    }

    @Override
    public int layout() {
        return R.layout.im_comment_item_wrap;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, ImCommentItemBean data, int position) {
        // When a hot patch handles this call, the patched code runs instead and the whole binding
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 15650, new Class[]{BaseViewHolder.class, ImCommentItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no item or no listBean there is nothing to read, so no view in the holder is
        // touched.
        if (data == null || data.listBean == null) {
            return;
        }
        // Only the first row shows the top spacer, e.g. position 0 makes it VISIBLE and position 1
        // or later makes it GONE.
        holder.getView(R.id.holder).setVisibility(position == 0 ? View.VISIBLE : View.GONE);//顶部留白
        //头像
        if (data.listBean.creator != null) {
            ImageView headerImg = (ImageView) holder.getView(R.id.im_user_header);
            // Loads through the application context with a circular crop, showing the user
            // placeholder until the image arrives.
            LJImageLoader.with(MyApplication.getInstance())
                    .url(data.listBean.creator.avatar)
                    .placeHolder(headerImg.getContext().getResources().getDrawable(R.drawable.home_recommend_user_placeholder))
                    .asCircle()
                    .into(headerImg);
            holder.setText(R.id.im_user_name, data.listBean.creator.name);
        } else {
            // Holders are reused, so without a creator the avatar and name are reset explicitly
            // instead of keeping an earlier row's values.
            ImageView headerImg = (ImageView) holder.getView(R.id.im_user_header);
            headerImg.setImageDrawable(headerImg.getContext().getResources().getDrawable(R.drawable.home_recommend_user_placeholder));
            holder.setText(R.id.im_user_name, "");
        }
        //内容
        holder.setText(R.id.im_remark, data.listBean.remark);
        //评论时间
        String time = ImgDetailItemHelper.time2Str(data.listBean.publishTime);
        holder.setText(R.id.im_comment_time, time);
        //作品
        if (data.listBean.origin != null && data.listBean.origin.albumImage != null) {
            RoundedImageView contentView = (RoundedImageView) holder.getView(R.id.im_content_pic);
            LJImageLoader.with(MyApplication.getInstance())
                    .url(data.listBean.origin.albumImage.imageUrl)
                    .placeHolder(contentView.getContext().getResources().getDrawable(R.drawable.home_recommend_placeholder))
                    .into(contentView);
        } else {
            // Same reset for the thumbnail when origin or its albumImage is missing, so a reused
            // holder does not show another item's picture.
            RoundedImageView contentView = (RoundedImageView) holder.getView(R.id.im_content_pic);
            contentView.setImageDrawable(contentView.getContext().getResources().getDrawable(R.drawable.home_recommend_placeholder));
        }
        //评论内容
        holder.setText(R.id.im_comment_content, data.listBean.comment);

        LinearLayout myComment = holder.getView(R.id.im_my_comment_layout);
        // With an empty or unrecognised type neither branch runs, and the quoted-comment layout
        // keeps whatever visibility it already had.
        if (!TextUtils.isEmpty(data.listBean.type)) {
            if (TextUtils.equals(data.listBean.type, TYPE_COMMENT)) {//评论
                myComment.setVisibility(View.GONE);
            } else if (TextUtils.equals(data.listBean.type, TYPE_REPLY)) {//回复
                myComment.setVisibility(View.VISIBLE);
                // If a reply has no replySummary, the layout is shown but im_my_comment text is
                // not set here.
                if (data.listBean.replySummary != null) {
                    holder.setText(R.id.im_my_comment, data.listBean.replySummary.comment);
                }
            }
        }
        //作者标示
        TextView authorTag = holder.getView(R.id.im_author_tag);
        // An empty or null authorLabel hides the tag; any non-empty label shows it with that text.
        authorTag.setVisibility(TextUtils.isEmpty(data.listBean.authorLabel) ? View.GONE : View.VISIBLE);
        authorTag.setText(data.listBean.authorLabel);

        // A new listener is attached on every bind and captures this call's data and myComment, so
        // a click always routes with the item most recently bound to the holder.
        holder.getView(R.id.im_comment_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15651, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // When the analytics bridge returns 1 the click is treated as consumed and no
                // navigation happens.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // An empty schema makes the click a no-op; myComment is used only to get a Context
                // for the route.
                if (!TextUtils.isEmpty(data.listBean.schema)) {
                    RouteNavigator.openScheme(myComment.getContext(), data.listBean.schema);
                }
            }
        });
        holder.getView(R.id.im_content_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15652, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Thumbnail clicks need both an origin and a non-empty origin.schema; otherwise
                // nothing happens.
                if (data.listBean.origin != null && !TextUtils.isEmpty(data.listBean.origin.schema)) {
                    RouteNavigator.openScheme(myComment.getContext(), data.listBean.origin.schema);
                }
            }
        });
    }
}
