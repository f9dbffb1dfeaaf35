/*
 * Fills the views of an image-and-text card from its bean and sends a tap to the host's scheme
 * opener.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.im.bean.msg.CommonStaticImageTextCardBean;

/** Shows an image-and-text card; a tap opens its scheme. */
public class CommonStaticImageTextCardMsgHelper {

    public static void setupView(final Context context, ViewHolder holder, TextView msgTypeTextView,
                                 final CommonStaticImageTextCardBean bean) {
        // A null bean gives empty texts and a null image url.
        holder.mTitleView.setText(bean == null ? "" : bean.title);
        holder.mTextView.setText(bean == null ? "" : bean.text);
        CydetecImageLoader.loadCenterCrop(context, bean == null ? null : bean.image, UiConstant.getImageLoadingPlaceholder(),
                UiConstant.getImageDownloadFailPlaceholder(), holder.mImageView);
        // Cleared when there is no bean or no scheme, so a reused row does not keep the tap of an
        // earlier card.
        holder.mItemView.setOnClickListener(bean == null || bean.scheme == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captured the bean given at bind time, so it opens that card's
                // scheme.
                ChatUiSdk.getChatJumpActivityDependency().jumpToSchemeActivity(context, bean.scheme);
            }
        });
    }

    public static class ViewHolder {
        final View mItemView;
        final TextView mTitleView;
        final TextView mTextView;
        final ImageView mImageView;

        /**
         * The views are looked up inside the view passed in, which must contain the card's title,
         * description and image ids.
         */
        public ViewHolder(View itemView) {
            mItemView = itemView;
            mTitleView = itemView.findViewById(R.id.chat_item_detail_card_title);
            mTextView = itemView.findViewById(R.id.chat_item_detail_card_desc);
            mImageView = itemView.findViewById(R.id.chat_item_detail_card_image);
        }
    }
}
