package com.cydetec.jinggong.sdk.activity.styletest.maintest.cardswipelayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The adapter of a swipe card stack: its list is the stack, the first item on top. The swipe
 * callback takes the swiped card out of {@link #getData()}.
 */
public abstract class ITouchHelperAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Replaces the stack with data. */
    public abstract void bindData(List<T> data);

    /** Adds data under the cards already there. */
    public abstract void appendData(List<T> data);

    /** The live list of the stack. */
    public abstract List<T> getData();
}
