/*
 * One tag label drawn on a photo. It inflates a left-facing or right-facing layout, chosen by the
 * label's na_right_half flag, and shows the label text. packUp and expand each scale the
 * circle_big view and then animate the text's bounds, collapsing or widening it from the circle
 * side. mIsAnimating blocks a new animation while one is running, and mIsPackUp records the
 * finished state. bindData must come first, because both animation methods return early while no
 * view or label is bound.
 */
package com.cydetec.jinggong.activity.photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ke.libcore.support.net.bean.photo.ImageTagBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class PhotoTagItemView extends FrameLayout {
    /**
     * Durations in milliseconds. The text phase starts only after the scale phase ends, so a full
     * pack-up or expand takes about 600 ms.
     */
    private int mScaleDuration = 300;
    private int mTranslateDuration = 300;
    private View mCurView;
    private ImageTagBean.LabelBean mLabelBean;
    private boolean mIsPackUp;
    private boolean mIsAnimating;
    /**
     * Only reports the click to AnalyticsEventsBridge; no other action follows in either branch.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
        }
    };

    public PhotoTagItemView(Context context) {
        super(context);
    }

    public PhotoTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTagBean.LabelBean getLabelBean() {
        return mLabelBean;
    }

    /**
     * 10 dp converted to pixels. PhotoTagView uses half of it to line the circle up with the tag's
     * point.
     */
    public int getCircleBigWidth() {
        return DensityUtil.dip2px(getContext(), 10f);
    }

    /**
     * A null label leaves the current content as it is. removeAllViews makes a rebind replace the
     * earlier item instead of stacking on it. A false na_right_half selects the left layout.
     */
    public void bindData(ImageTagBean.LabelBean labelBean) {
        if (labelBean == null) {
            return;
        }

        mLabelBean = labelBean;

        removeAllViews();

        if (!labelBean.na_right_half) {
            mCurView = createLeftItem(labelBean);
        } else {
            mCurView = createRightItem(labelBean);
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mCurView, params);

        setOnClickListener(mOnClickListener);
    }

    public boolean isPackUp() {
        return mIsPackUp;
    }

    private View createLeftItem(ImageTagBean.LabelBean labelBean) {
        View itemView = View.inflate(getContext(), R.layout.photo_tag_left, null);
        TextView text = (TextView) itemView.findViewById(R.id.text);
        text.setText(labelBean.value);
        return itemView;
    }

    private View createRightItem(ImageTagBean.LabelBean labelBean) {
        View itemView = View.inflate(getContext(), R.layout.photo_tag_right, null);
        TextView text = (TextView) itemView.findViewById(R.id.text);
        text.setText(labelBean.value);
        return itemView;
    }

    /**
     * Returns when nothing is bound or an animation is running. Calling it again after a finished
     * pack-up replays the animation.
     */
    public void packUp() {
        if (mCurView == null || mLabelBean == null || mIsAnimating) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        final View circleBig = mCurView.findViewById(R.id.circle_big);
        final TextView text = (TextView) mCurView.findViewById(R.id.text);

        // Both axes of the circle go from 0 to 1 over mScaleDuration, linearly.
        ObjectAnimator aniScaleX = ObjectAnimator.ofFloat(circleBig, "scaleX", 0f, 1f);
        aniScaleX.setInterpolator(new LinearInterpolator());
        aniScaleX.setDuration(mScaleDuration);

        ObjectAnimator aniScaleY = ObjectAnimator.ofFloat(circleBig, "scaleY", 0f, 1f);
        aniScaleY.setInterpolator(new LinearInterpolator());
        aniScaleY.setDuration(mScaleDuration);

        ValueAnimator aniTranslate = new ValueAnimator();
        aniTranslate.setFloatValues(0f, 1f);
        aniTranslate.setDuration(mTranslateDuration);
        // Each frame reads the text's measured width and shrinks its bounds. For a right-half tag
        // the right edge stays at width and the left edge moves from 0 to width; with width 200
        // and value 0.5, left is 100. For a left-half tag the left edge stays at 0 and the right
        // edge shrinks from width to 0.
        aniTranslate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = text.getMeasuredWidth();
                float animatedValue = (float) animation.getAnimatedValue();
                if (mLabelBean != null && mLabelBean.na_right_half) { // 看向左边进行translate
                    text.setRight(width);
                    text.setLeft((int) (width * animatedValue));
                } else {
                    text.setLeft(0);
                    text.setRight((int) (width * (1 - animatedValue)));
                }
            }
        });

        // scaleX and scaleY run together, and the text animation is chained after scaleX, so the
        // text starts collapsing only once the circle has finished scaling.
        animatorSet.playTogether(aniScaleX, aniScaleY);
        animatorSet.play(aniTranslate).after(aniScaleX);
        animatorSet.start();
        mIsAnimating = true;

        // On end, the circle and text are hidden, the packed state is recorded, and the busy flag
        // is cleared so the next packUp or expand can run.
        aniTranslate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                circleBig.setVisibility(INVISIBLE);
                text.setVisibility(INVISIBLE);
                mIsPackUp = true;
                mIsAnimating = false;
            }
        });


    }

    /**
     * Same guard as packUp. The circle is made visible first because a finished packUp left it
     * invisible.
     */
    public void expand() {
        if (mCurView == null || mLabelBean == null || mIsAnimating) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        final View circleBig = mCurView.findViewById(R.id.circle_big);
        final TextView text = (TextView) mCurView.findViewById(R.id.text);

        circleBig.setVisibility(VISIBLE);

        ObjectAnimator aniScaleX = ObjectAnimator.ofFloat(circleBig, "scaleX", 0f, 1f);
        aniScaleX.setInterpolator(new LinearInterpolator());
        aniScaleX.setDuration(mScaleDuration);

        ObjectAnimator aniScaleY = ObjectAnimator.ofFloat(circleBig, "scaleY", 0f, 1f);
        aniScaleY.setInterpolator(new LinearInterpolator());
        aniScaleY.setDuration(mScaleDuration);

        ValueAnimator aniTranslate = new ValueAnimator();
        aniTranslate.setFloatValues(0f, 1f);
        aniTranslate.setDuration(mTranslateDuration);
        // Mirror of packUp's update. For a right-half tag the left edge moves from width down to
        // 0; with width 200 and value 0.25, left is 150. For a left-half tag the right edge grows
        // from 0 to width.
        aniTranslate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = text.getMeasuredWidth();
                float animatedValue = (float) animation.getAnimatedValue();
                if (mLabelBean != null && mLabelBean.na_right_half) { // 看向左边进行translate
                    text.setRight(width);
                    text.setLeft((int) (width * (1 - animatedValue)));
                } else {
                    text.setLeft(0);
                    text.setRight((int) (width * animatedValue));
                }
            }
        });

        animatorSet.playTogether(aniScaleX, aniScaleY);
        animatorSet.play(aniTranslate).after(aniScaleX);
        animatorSet.start();
        mIsAnimating = true;

        // The text becomes visible only when the text phase starts, so it stays hidden while the
        // circle scales.
        aniTranslate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                text.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsPackUp = false;
                mIsAnimating = false;
            }
        });
    }
}
