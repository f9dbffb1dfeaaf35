package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydetec.jinggong.sdk.R;

/**
 * The row of stars of the new house's NPS evaluation (cards, feed reports, the ending stage and the
 * evaluation dialog). setStarCount lays out that many unselected stars; a tap on the star at index
 * i selects stars 1..i+1 and reports the selected count to the listener, whose callers open the
 * evaluation page with that score.
 */
public class NewHouseNpsRatingBar extends LinearLayout {
    private int mStarCount;
    private int mSelectedCount;
    private OnRatingListener mOnRatingListener;

    public NewHouseNpsRatingBar(Context context) {
        this(context, null);
    }

    public NewHouseNpsRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewHouseNpsRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Lays out count stars, none selected. A count below 0 counts as 0. */
    public void setStarCount(int count) {
        mStarCount = Math.max(count, 0);
        mSelectedCount = 0;
        removeAllViews();
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mStarCount; i++) {
            final int index = i;
            ImageView star = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 3;
            star.setLayoutParams(lp);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedCount(index + 1);
                    if (mOnRatingListener != null) {
                        mOnRatingListener.onRating(getTag(), mSelectedCount);
                    }
                }
            });
            addView(star);
        }
        updateStars();
    }

    public int getStarCount() {
        return mStarCount;
    }

    /** Selects the first count stars (kept within 0..star count). */
    public void setSelectedCount(int count) {
        mSelectedCount = Math.max(0, Math.min(count, mStarCount));
        updateStars();
    }

    public int getSelectedCount() {
        return mSelectedCount;
    }

    public void setOnRatingListener(OnRatingListener listener) {
        mOnRatingListener = listener;
    }

    private void updateStars() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < mSelectedCount
                    ? R.drawable.icon_satisfied_select : R.drawable.icon_satisfied_unselect);
        }
    }

    public interface OnRatingListener {
        /** tag is the bar's view tag; selectStarCount the number of stars now selected. */
        void onRating(Object tag, int selectStarCount);
    }
}
