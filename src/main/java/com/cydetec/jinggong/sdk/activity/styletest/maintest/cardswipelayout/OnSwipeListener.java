package com.cydetec.jinggong.sdk.activity.styletest.maintest.cardswipelayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told while the top card is dragged and when it leaves the stack.
 */
public interface OnSwipeListener<T> {

    /**
     * The top card is being dragged: ratio runs from -1 (fully left) to 1 (fully right); direction
     * is {@link CardConfig#SWIPING_LEFT}, {@link CardConfig#SWIPING_RIGHT} or
     * {@link CardConfig#SWIPING_NONE}.
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /**
     * The top card left: outBean is the swiped card, currentBean the new top card (null when none
     * is left), direction {@link CardConfig#SWIPED_LEFT} or {@link CardConfig#SWIPED_RIGHT},
     * remainCount the cards left.
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T outBean, T currentBean, int direction, int remainCount);

    /** The last card left the stack. */
    void onSwipedClear();
}
