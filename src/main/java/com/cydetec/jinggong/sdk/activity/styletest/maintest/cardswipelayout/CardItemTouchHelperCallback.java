package com.cydetec.jinggong.sdk.activity.styletest.maintest.cardswipelayout;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The swipe rules of the card stack: only the top card swipes, left or right; a swiped card is
 * taken off the stack and the listener is told which card left, which is on top now, the side
 * and how many are left; while dragging, the card tilts and the cards under it grow towards the
 * place above.
 */
public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private final ITouchHelperAdapter<T> adapter;
    private OnSwipeListener<T> mListener;

    public CardItemTouchHelperCallback(@NonNull ITouchHelperAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setOnSwipedListener(OnSwipeListener<T> listener) {
        this.mListener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = 0;
        if (recyclerView.getLayoutManager() instanceof CardLayoutManager && viewHolder.getLayoutPosition() == 0) {
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // the layout manager starts the swipe when the top card is touched
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        viewHolder.itemView.setOnTouchListener(null);
        List<T> data = adapter.getData();
        int layoutPosition = viewHolder.getLayoutPosition();
        if (data == null || layoutPosition < 0 || layoutPosition >= data.size()) {
            return;
        }
        T outBean = data.remove(layoutPosition);
        adapter.notifyDataSetChanged();
        if (mListener != null) {
            T currentBean = data.isEmpty() ? null : data.get(0);
            mListener.onSwiped(viewHolder, outBean, currentBean,
                    direction == ItemTouchHelper.LEFT ? CardConfig.SWIPED_LEFT : CardConfig.SWIPED_RIGHT, data.size());
            if (data.isEmpty()) {
                mListener.onSwipedClear();
            }
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        float ratio = threshold > 0 ? dX / threshold : 0f;
        ratio = Math.max(-1f, Math.min(1f, ratio));
        viewHolder.itemView.setRotation(ratio * CardConfig.ROTATION_DEGREE);
        // the cards under the top one move up one place as the top card leaves
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            android.view.View child = recyclerView.getChildAt(i);
            int level = childCount - i - 1;
            if (level > 0) {
                float scale = 1 - level * CardConfig.SCALE_GAP + Math.abs(ratio) * CardConfig.SCALE_GAP;
                child.setScaleX(scale);
                child.setScaleY(scale);
                child.setTranslationY((level - Math.abs(ratio)) * CardConfig.TRANS_Y_GAP);
            }
        }
        if (mListener != null) {
            int direction = ratio < 0 ? CardConfig.SWIPING_LEFT : ratio > 0 ? CardConfig.SWIPING_RIGHT : CardConfig.SWIPING_NONE;
            mListener.onSwiping(viewHolder, ratio, direction);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0f);
    }
}
