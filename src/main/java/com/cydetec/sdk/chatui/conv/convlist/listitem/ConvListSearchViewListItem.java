/*
 * Builds the search header row of the conversation list. Binding wires the search box to open
 * contact search and, for message lists, shows a filter control whose label and arrow come from
 * text held in this item: the filter callback supplies it at each bind, and the popup's change
 * listener updates it together with whether the popup is open. changeFilterText sets label and
 * color from that text and then calls setDrawables, which picks one of four arrows from the label
 * just set, so the two must run in that order. The row carries no conversation, unread state or
 * message time.
 */
package com.cydetec.sdk.chatui.conv.convlist.listitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.search.SearchContext;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.util.ViewHelper;
import com.cydetec.sdk.im.bean.ConvBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConvListSearchViewListItem implements IConvListItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lets the header look up another row by position, so its background can match a pinned
     * conversation.
     */
    public interface NextItemCallback {
        IConvListItem getNextItemCallback(int currentPos);
    }

    /**
     * Called back by the filter popup with the chosen filter text and whether the popup is now
     * shown.
     */
    public interface OnPopWindowDataChanged {
        void onDataChanged(String filterInfo, boolean isShowing);
    }

    /**
     * 筛选回调
     */
    public interface FilterCallBack {

        /**
         * Gets the filter layout and a change listener; the implementation reports new filter text
         * and open or closed state through that listener.
         */
        void onFilterClick(LinearLayout linearLayout, OnPopWindowDataChanged onPopWindowDataChanged);

        String getFilterInfo();
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public final View containView;
        public final View searchView;
        public final LinearLayout filterLayout;
        public final TextView filterText;
        public final ImageView filterImage;

        SearchViewHolder(View itemView) {
            super(itemView);
            this.containView = ViewHelper.findView(itemView, R.id.rl_search_contain);
            this.searchView = ViewHelper.findView(itemView, R.id.rl_search);
            this.filterLayout = ViewHelper.findView(itemView, R.id.filter_layout);
            this.filterText = ViewHelper.findView(itemView, R.id.filter_text);
            this.filterImage = ViewHelper.findView(itemView, R.id.filter_image);
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup}, null, changeQuickRedirect,
                true, 26724, new Class[]{LayoutInflater.class, ViewGroup.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // The view is inflated without attaching to the parent, leaving that to RecyclerView.
        View view = layoutInflater.inflate(R.layout.chatui_conv_view_search, viewGroup, false);
        return new SearchViewHolder(view);
    }

    private NextItemCallback mNextItemCallback;
    private FilterCallBack mFilterCallBack;
    /**
     * Current filter label; null until a callback sets it, and a null value leaves the shown label
     * untouched.
     */
    private String mFilterText;
    /**
     * Whether the filter popup is open; false until the popup reports otherwise, and kept across
     * binds so a rebind draws the matching arrow.
     */
    private boolean mIsShowing;
    /**
     * When false the filter control is hidden and the filter callback is never reached from this
     * row.
     */
    private boolean mIsMsgList;

    public ConvListSearchViewListItem(NextItemCallback nextItemCallback, FilterCallBack filterCallBack, boolean isMsgList) {
        this.mNextItemCallback = nextItemCallback;
        this.mFilterCallBack = filterCallBack;
        this.mIsMsgList = isMsgList;
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public long getLatestMsgTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26725, new Class[0],
                long.class);
        // Unless a patch supplies a value, the header has no message time, and any caller asking
        // for one gets an AssertionError.
        if (!result.isSupported) {
            throw new AssertionError("search view do not have msg time");
        }
        return (Long) result.result;
    }

    @Override
    public void onBindViewHolder(final Context applicationContext, final Context hostContext, RecyclerView.ViewHolder holder1, int position, SearchContext searchContext) {
        if (PatchProxy.proxy(new Object[]{applicationContext, hostContext, holder1, new Integer(position), searchContext},
                this, changeQuickRedirect, false, 26726,
                new Class[]{Context.class, Context.class, RecyclerView.ViewHolder.class, int.class, SearchContext.class},
                void.class).isSupported) {
            return;
        }
        // The filter text is refreshed from the callback on every bind so a rebind shows the
        // current choice; with no callback the last stored text stays.
        if (mFilterCallBack != null) {
            mFilterText = mFilterCallBack.getFilterInfo();
        }
        // All four arrows are loaded up front so the popup listener, which can fire later, redraws
        // with these captured drawables.
        final Drawable green_up = hostContext.getResources().getDrawable(R.drawable.chatui_conv_list_filter_green_up);
        final Drawable green_down = hostContext.getResources().getDrawable(R.drawable.chatui_conv_list_filter_green_down);
        final Drawable black_up = hostContext.getResources().getDrawable(R.drawable.chatui_conv_list_filter_black_up);
        final Drawable black_down = hostContext.getResources().getDrawable(R.drawable.chatui_conv_list_filter_black_down);
        final SearchViewHolder holder = (SearchViewHolder) holder1;

        holder.searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // Contact search is opened with the host context this row was bound with.
                ChatUiSdk.getChatJumpActivityDependency().jumpToContactSearchActivity(hostContext);
            }
        });
        // White is set first on every bind so a reused holder drops a pinned background from an
        // earlier bind; the pinned check below may then override it.
        holder.containView.setBackgroundColor(hostContext.getResources().getColor(R.color.chatui_white));
        if (!mIsMsgList) {
            holder.filterLayout.setVisibility(View.GONE);
        } else {
            holder.filterLayout.setVisibility(View.VISIBLE);
            holder.filterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    if (mFilterCallBack != null) {
                        // The listener stores the new text and open state on this item, then
                        // redraws the holder captured at bind time.
                        mFilterCallBack.onFilterClick(holder.filterLayout, new OnPopWindowDataChanged() {

                            @Override
                            public void onDataChanged(String filterText, boolean isShowing) {
                                mFilterText = filterText;
                                mIsShowing = isShowing;
                                changeFilterText(mIsShowing, holder, hostContext, green_up, green_down, black_up, black_down);
                            }
                        });
                    }
                }
            });
            // Draws the label and arrow once now from the stored text and open state, before any
            // popup event arrives.
            changeFilterText(mIsShowing, holder, hostContext, green_up, green_down, black_up, black_down);
        }
        if (mNextItemCallback != null) {
            // For this row's position the callback returns another item; if it is a pinned
            // conversation the header takes the pinned background, while a null or
            // non-conversation item leaves it white.
            IConvListItem convListItem = mNextItemCallback.getNextItemCallback(position);
            if (convListItem instanceof ConvListConvBaseItem) {
                ConvListConvBaseItem convBaseItem = ((ConvListConvBaseItem) convListItem);
                if (convBaseItem.isStickTop()) {
                    holder.containView.setBackgroundColor(hostContext.getResources().getColor(R.color.chatui_background_sticktop));
                }
            }
        }
    }

    private void setDrawables(Context hostContext, boolean isShowing, SearchViewHolder holder, final Drawable green_down, final Drawable green_up, final Drawable black_down, final Drawable black_up) {
        if (PatchProxy.proxy(new Object[]{hostContext, new Byte(isShowing ? (byte) 1 : (byte) 0), holder, green_down,
                green_up, black_down, black_up}, this, changeQuickRedirect, false, 26727,
                new Class[]{Context.class, boolean.class, SearchViewHolder.class, Drawable.class, Drawable.class,
                Drawable.class, Drawable.class}, void.class).isSupported) {
            return;
        }
        // The arrow color follows the label already shown: the default filter string gives a black
        // arrow, any other text a green one, and isShowing picks up over down; for example a
        // custom label with the popup open gets green_up.
        if (TextUtils.equals(holder.filterText.getText(), hostContext.getString(R.string.chatui_conversation_list_filter))) {
            if (isShowing) {
                holder.filterImage.setImageDrawable(black_up);
            } else {
                holder.filterImage.setImageDrawable(black_down);
            }
        } else {
            if (isShowing) {
                holder.filterImage.setImageDrawable(green_up);
            } else {
                holder.filterImage.setImageDrawable(green_down);
            }
        }
    }

    private void changeFilterText(boolean isShowing, SearchViewHolder holder, Context hostContext, final Drawable green_up, final Drawable green_down, final Drawable black_up, final Drawable black_down) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowing ? (byte) 1 : (byte) 0), holder, hostContext, green_up,
                green_down, black_up, black_down}, this, changeQuickRedirect, false, 26728,
                new Class[]{boolean.class, SearchViewHolder.class, Context.class, Drawable.class, Drawable.class,
                Drawable.class, Drawable.class}, void.class).isSupported) {
            return;
        }
        // Matching the default filter string shows that default label in dark text; any other
        // non-null text is shown in green; null changes nothing, as before any callback has set
        // the text.
        if (TextUtils.equals(mFilterText, hostContext.getString(R.string.chatui_conversation_list_filter))) {
            holder.filterText.setText(R.string.chatui_conversation_list_filter);
            holder.filterText.setTextColor(hostContext.getResources().getColor(R.color.chatui_black_222222));
        } else {
            if (mFilterText != null) {
                holder.filterText.setText(mFilterText);
                holder.filterText.setTextColor(hostContext.getResources().getColor(R.color.chatui_speechinput_green));
            }
        }
        // Runs after the label is set, since setDrawables reads the label from the view to pick
        // the arrow color.
        setDrawables(hostContext, isShowing, holder, green_down, green_up, black_down, black_up);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public boolean hasUnReadMsg() {
        return false;
    }

    @Override
    public ConvBean getConvBean() {
        // Null marks that the header stands for no conversation, so callers must check before
        // using the result.
        return null;
    }

}
