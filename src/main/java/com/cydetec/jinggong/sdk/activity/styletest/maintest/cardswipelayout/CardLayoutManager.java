/*
 * Lays the cards out as a stack of at most three. Each pass detaches every view and re-adds them
 * from the deepest to the top, centred, with the lower ones scaled down and moved lower by their
 * position. Only the top card gets a touch listener, and that listener asks the item touch helper
 * to start a swipe. CardItemTouchHelperCallback allows swipes only at layout position 0 and
 * reshapes the lower cards during a drag, starting from the values set here.
 */
package com.cydetec.jinggong.sdk.activity.styletest.maintest.cardswipelayout;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the style test's cards out as a stack: the first item on top, at most
 * {@link CardConfig#MAX_SHOW_COUNT} cards, each lower one a little smaller and lower. Touching the
 * top card starts its swipe through the touch helper.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Needed to turn the touched view back into its view holder for startSwipe.
     */
    private final RecyclerView mRecyclerView;
    private final ItemTouchHelper mItemTouchHelper;

    public CardLayoutManager(@NonNull RecyclerView recyclerView, @NonNull ItemTouchHelper itemTouchHelper) {
        this.mRecyclerView = recyclerView;
        this.mItemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The stack is rebuilt on every layout, so once a swiped item is removed and the adapter
        // notified, the next item becomes position 0 and the top card.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        // For example, 5 items lay out positions 2, 1 and 0; 0 items add nothing.
        int shown = Math.min(itemCount, CardConfig.MAX_SHOW_COUNT);
        // the lowest card first, so the top card (position 0) is drawn last
        for (int position = shown - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));
            // Clears any tilt left from a drag, since a recycled view could still carry it.
            view.setRotation(0f);
            if (position > 0) {
                // Position 1 gets scale 0.95 and moves 30 px down; position 2 gets scale 0.9 and
                // moves 60 px down.
                view.setScaleX(1 - position * CardConfig.SCALE_GAP);
                view.setScaleY(1 - position * CardConfig.SCALE_GAP);
                view.setTranslationY(position * CardConfig.TRANS_Y_GAP);
                // Lower cards lose the listener, so a touch on them cannot start a swipe.
                view.setOnTouchListener(null);
            } else {
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setTranslationY(0f);
                view.setOnTouchListener(mOnTouchListener);
            }
        }
    }

    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(v);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mItemTouchHelper.startSwipe(childViewHolder);
            }
            // Returning false lets the event carry on to the view and to the touch helper's own
            // handling.
            return false;
        }
    };
}
