/*
 * Binds conversation rows and hosts the list's RecyclerView adapter. The adapter keeps its own
 * list of items and asks each item for its view type, its binding and its recycling, so each item
 * decides what its row shows. View types 2 and 3 get the loading and search holders, and any other
 * type gets a conversation row. ConvBeanHandler is the shared code that turns one ConvBean into a
 * conversation row.
 */
package com.cydetec.sdk.chatui.conv.convlist;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.search.SearchContext;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.convlist.listitem.ConvItemViewHolder;
import com.cydetec.sdk.chatui.conv.convlist.listitem.ConvListLoadingViewListItem;
import com.cydetec.sdk.chatui.conv.convlist.listitem.ConvListSearchViewListItem;
import com.cydetec.sdk.chatui.conv.convlist.listitem.IConvListItem;
import com.cydetec.sdk.chatui.util.MsgContentUtils;
import com.cydetec.sdk.im.bean.ConvBean;

import java.util.ArrayList;
import java.util.List;

/** The conversation list's adapter and how a conversation row shows a ConvBean. */
public class ConversationListAdapterHelper {

    /** Fills a conversation row. */
    public static class ConvBeanHandler {
        public static void setupView(Context context, SearchContext searchContext, ConvItemViewHolder holder, ConvBean convBean) {
            holder.titleView.setText(ConvUiHelper.getConvDisplayName(convBean));
            // A saved draft takes precedence over the latest message as the row's second line.
            CharSequence summary = convBean.draftBean != null ? convBean.draftBean.getContent()
                    : MsgContentUtils.getDisplayString(context, convBean, convBean.latestMsg);
            holder.summaryView.setText(summary);
            long time = ConvUiHelper.getLatestMsgTime(convBean);
            // A time of zero or less leaves the field empty; otherwise only the time of day is
            // formatted.
            holder.timeView.setText(time > 0 ? DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME) : "");
            // The badge shows only for a positive count when disturbStatus is not 1; its text is
            // still set while hidden.
            boolean unread = convBean.unReadCount > 0 && convBean.disturbStatus != 1;
            holder.unreadView.setVisibility(unread ? View.VISIBLE : View.GONE);
            // Counts above 99 are capped: 150 shows as 99+, while 99 shows as 99.
            holder.unreadView.setText(convBean.unReadCount > 99 ? "99+" : String.valueOf(convBean.unReadCount));
            holder.itemView.setBackgroundColor(context.getResources().getColor(
                    convBean.stickyTopStatus == 1 ? R.color.chatui_background_sticktop : R.color.chatui_white));
            ConvUiHelper.loadAvatar(context, ConvUiHelper.getConvAvatar(convBean), holder.avatarView,
                    R.dimen.chatui_chat_avatar_size, R.dimen.chatui_chat_avatar_size, true);
        }
    }

    /** The rows of the list, each shown by its item. */
    public static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context mHostContext;
        private final List<IConvListItem> mItems = new ArrayList<>();
        private SearchContext mSearchContext;

        public Adapter(Context hostContext) {
            mHostContext = hostContext;
        }

        public void setItems(List<IConvListItem> items) {
            // The items are copied into the adapter's own list, so later changes to the caller's
            // list are not seen until setItems runs again.
            mItems.clear();
            mItems.addAll(items);
            notifyDataSetChanged();
        }

        public List<IConvListItem> getItems() {
            return mItems;
        }

        public IConvListItem getItem(int position) {
            // Out-of-range positions give null instead of throwing, which lets callers ask for the
            // row after the last one.
            return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
        }

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position).getItemViewType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case 2:
                    return ConvListLoadingViewListItem.onCreateViewHolder(inflater, parent);
                case 3:
                    return ConvListSearchViewListItem.onCreateViewHolder(inflater, parent);
                default:
                    // Any type other than 2 or 3, including 1, gets a conversation row holder.
                    return ConvItemViewHolder.create(inflater, parent);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each item receives both the application context and the host screen's context;
            // conversation items keep the host context weakly for their clicks.
            mItems.get(position).onBindViewHolder(mHostContext.getApplicationContext(), mHostContext, holder, position, mSearchContext);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();
            // A holder already detached from the data reports NO_POSITION, and the list may have
            // shrunk since binding, so both are checked before indexing.
            if (position != RecyclerView.NO_POSITION && position < mItems.size()) {
                mItems.get(position).onViewRecycled(holder);
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
