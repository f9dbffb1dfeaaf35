package com.ke.libcore.core.widget.bubbledialog;

/**
 * Lets a BubbleDialog choose its side by the room around the clicked view: AROUND any side,
 * UP_AND_DOWN above or below, LEFT_AND_RIGHT left or right.
 */
public enum Auto {
    AROUND,
    UP_AND_DOWN,
    LEFT_AND_RIGHT
}
