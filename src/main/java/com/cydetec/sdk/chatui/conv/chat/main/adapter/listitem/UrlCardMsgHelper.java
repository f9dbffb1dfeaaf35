/*
 * Parses a message's JSON content into a link card and fills a card row from it: title,
 * description, an optional source label and a center-cropped image. A tap opens the card's url in
 * the common web page, with the card title as the page title. The holder looks its views up once
 * and reuses them on each bind.
 */
package com.cydetec.sdk.chatui.conv.chat.main.adapter.listitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.CydetecImageLoader;
import com.cydetec.sdk.chatui.util.JsonUtil;
import com.cydetec.sdk.chatui.util.UiConstant;
import com.cydetec.sdk.im.db.table.Msg;

/** Shows a link card: its title, text and image; a tap opens the link. */
public class UrlCardMsgHelper {

    public static void bindView(final Context context, UrlCardViewHolder holder, TextView msgTypeTextView, Msg msg) {
        // card is null when the content does not parse; every view below then falls back to empty
        // text, no image and no tap.
        final UrlCard card = JsonUtil.fromJson(msg.getMsgContent(), UrlCard.class);
        holder.mTitleView.setText(card == null ? "" : card.title);
        holder.mDescView.setText(card == null ? "" : card.desc);
        if (msgTypeTextView != null) {
            String source = card == null ? null : card.source;
            msgTypeTextView.setText(source);
            // The label shows only for a non-empty source, so an empty or missing one takes no
            // room in the row.
            msgTypeTextView.setVisibility(source == null || source.isEmpty() ? View.GONE : View.VISIBLE);
        }
        CydetecImageLoader.loadCenterCrop(context, card == null ? null : card.image, UiConstant.getImageLoadingPlaceholder(),
                UiConstant.getImageDownloadFailPlaceholder(), holder.mImageView);
        // Passing null clears any listener that a reused row kept from an earlier card, so a card
        // without a url is not tappable.
        holder.mItemView.setOnClickListener(card == null || card.url == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatUiSdk.getChatJumpActivityDependency().jumpToCommonWebActivity(context, card.title, card.url);
            }
        });
    }

    static class UrlCard {
        String title;
        String desc;
        String image;
        String url;
        String source;
    }

    public static class UrlCardViewHolder {
        final View mItemView;
        final TextView mTitleView;
        final TextView mDescView;
        final ImageView mImageView;

        public UrlCardViewHolder(View itemView) {
            mItemView = itemView;
            mTitleView = itemView.findViewById(R.id.chat_item_detail_card_title);
            mDescView = itemView.findViewById(R.id.chat_item_detail_card_desc);
            mImageView = itemView.findViewById(R.id.chat_item_detail_card_image);
        }
    }
}
