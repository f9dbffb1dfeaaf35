package com.cydetec.sdk.chatui.conv.convlist.listitem;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.chatui.component.contacts.search.SearchContext;

import java.lang.ref.WeakReference;

/**
 * A conversation row of the list: tapping or holding it reaches the screen it is shown in (kept
 * weakly, checkActivityContext tells whether it is still there).
 */
public abstract class ConvListConvBaseItem implements IConvListItem, View.OnClickListener, View.OnLongClickListener {
    public static final int ITEM_VIEW_TYPE_CONV = 1;

    protected WeakReference<Context> mActivityContext = new WeakReference<>(null);

    @Override
    public int getItemViewType() {
        return ITEM_VIEW_TYPE_CONV;
    }

    /** Whether the conversation stays on top of the list. */
    public abstract boolean isStickTop();

    @Override
    public void onBindViewHolder(Context applicationContext, Context hostContext, RecyclerView.ViewHolder holder,
                                 int position, SearchContext searchContext) {
        mActivityContext = new WeakReference<>(hostContext);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
    }

    /** Whether the screen the row is shown in is still there. */
    protected boolean checkActivityContext() {
        Context context = mActivityContext.get();
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
