package com.cydetec.jinggong.sdk.activity.styletest.maintest.cardswipelayout;

/**
 * The numbers of the style test's card stack: how many cards show, how much smaller and lower
 * each card under the top one stands, and the direction codes the swipe listener gets.
 */
public final class CardConfig {
    /** Cards laid out at once (the top card and two under it). */
    public static final int MAX_SHOW_COUNT = 3;
    /** Each card under the top is this much smaller than the one above it. */
    public static final float SCALE_GAP = 0.05f;
    /** Each card under the top stands this many pixels lower than the one above it. */
    public static final int TRANS_Y_GAP = 30;
    /** The top card's tilt at a full swipe, in degrees. */
    public static final float ROTATION_DEGREE = 15f;

    /** onSwiping: no side yet; left (dislike); right (like), as ItemTouchHelper.LEFT/RIGHT. */
    public static final int SWIPING_NONE = 1;
    public static final int SWIPING_LEFT = 1 << 2;
    public static final int SWIPING_RIGHT = 1 << 3;

    /** onSwiped: the card went left (dislike) or right (like). */
    public static final int SWIPED_LEFT = 1;
    public static final int SWIPED_RIGHT = 1 << 2;

    private CardConfig() {
    }
}
