/*
 * A single photo tag: a dot marker with a text label, laid out toward one side depending on the
 * label's half of the image. bindData inflates the left or right layout and keeps the bean. A
 * click packs the tag up. packUp and expand first scale both dots, then clip the text's bounds
 * frame by frame. mIsAnimating blocks overlapping runs, and mIsPackUp records the last finished
 * state. TagView creates these items and places them over the image.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.tag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * 照片标签条目view
 */
public class TagItemView extends FrameLayout {

    /**
     * Null until bindData gets a non-null bean; packUp and expand do nothing while it is null.
     */
    private ImgDetailBean.LabelsBean mLabelBean;
    /**
     * The inflated layout, which is this view's only child after bindData.
     */
    private View mCurView;
    /**
     * Becomes true when a packUp run ends and false when an expand run ends; starts as false.
     */
    private boolean mIsPackUp;
    /**
     * Set right after an animation set starts and cleared in the text animator's end callback.
     */
    private boolean mIsAnimating;
    /**
     * Duration in milliseconds for each dot scale animator.
     */
    private int mScaleDuration = 300;
    private int mTranslateDuration = 300;
    /**
     * A click only packs up; expanding is left to callers such as TagView.expandAll. When the
     * analytics bridge returns 1, the click is dropped before packUp.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
            packUp();
        }
    };

    public TagItemView(Context context) {
        super(context);
    }

    public TagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImgDetailBean.LabelsBean getLabelBean() {
        return mLabelBean;
    }

    /**
     * 大圆点的宽度：固定 20dp，换算成 px
     */
    public int getCircleBigWidth() {
        // TagView subtracts half of this width so that the big dot's center lands on the label's
        // point.
        return DensityUtil.dip2px(getContext(), 20);
    }

    public void bindData(ImgDetailBean.LabelsBean bean) {
        // A null bean keeps the previous binding and child unchanged.
        if (bean == null) {
            return;
        }
        mLabelBean = bean;

        // Rebinding replaces the old child, so there is never more than one.
        removeAllViews();
        // na_right_half is computed by TagView from positionX before this call.
        if (!bean.na_right_half) {
            //左半屏
            mCurView = createLeftItem(bean);
        } else {
            mCurView = createRightItem(bean);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mCurView, params);

        setOnClickListener(mOnClickListener);
    }

    public boolean isPackUp() {
        return mIsPackUp;
    }

    private View createLeftItem(ImgDetailBean.LabelsBean bean) {
        View view = View.inflate(getContext(), R.layout.img_detail_tag_left, null);

        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setSingleLine(true);
        // Long labels stay on one line, at most about 10 characters wide, and end in an ellipsis.
        textView.setMaxEms(10);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(bean.value);
        return view;
    }

    private View createRightItem(ImgDetailBean.LabelsBean bean) {
        View view = View.inflate(getContext(), R.layout.img_detail_tag_right, null);

        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setSingleLine(true);
        textView.setMaxEms(10);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(bean.value);
        return view;
    }

    /**
     * The dots shrink away first, then the text collapses toward the dot, then every part is
     * hidden.
     * Nothing happens if the view is unbound or already animating.
     */
    public void packUp() {
        if (mCurView == null || mLabelBean == null || mIsAnimating) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();

        // Both layouts must contain these four ids, because they are looked up the same way
        // whichever side was inflated.
        final View circleBig = mCurView.findViewById(R.id.circle_big);
        final View circleSmall = mCurView.findViewById(R.id.circle_small);
        final View divider = mCurView.findViewById(R.id.divider);
        final TextView text = (TextView) mCurView.findViewById(R.id.text);

        ObjectAnimator scaleXBig = ObjectAnimator.ofFloat(circleBig, "scaleX", 1.0f, 0.0f);
        scaleXBig.setInterpolator(new LinearInterpolator());
        scaleXBig.setDuration(mScaleDuration);
        ObjectAnimator scaleYBig = ObjectAnimator.ofFloat(circleBig, "scaleY", 1.0f, 0.0f);
        scaleYBig.setInterpolator(new LinearInterpolator());
        scaleYBig.setDuration(mScaleDuration);

        ObjectAnimator scaleXSmall = ObjectAnimator.ofFloat(circleSmall, "scaleX", 1.0f, 0.0f);
        scaleXSmall.setInterpolator(new LinearInterpolator());
        scaleXSmall.setDuration(mScaleDuration);
        ObjectAnimator scaleYSmall = ObjectAnimator.ofFloat(circleSmall, "scaleY", 1.0f, 0.0f);
        scaleYSmall.setInterpolator(new LinearInterpolator());
        scaleYSmall.setDuration(mScaleDuration);

        ValueAnimator translateAnimator = new ValueAnimator();
        translateAnimator.setFloatValues(0f, 1.0f);
        translateAnimator.setDuration(mTranslateDuration);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Right half: the left edge moves from 0 to width. With width 200 at v 0.5, the
                // text spans 100..200. Left half: the right edge drops from 200 to 0, so at v 0.5
                // it spans 0..100. The bounds are set directly, so a later layout pass may reset
                // them.
                int width = text.getMeasuredWidth();
                float v = (float) animation.getAnimatedValue();
                // mLabelBean is read on every frame, so rebinding during a run changes the
                // direction mid-animation.
                if (mLabelBean != null && mLabelBean.na_right_half) {
                    //右半屏：文字在左侧，向右收起
                    text.setRight(width);
                    text.setLeft((int) (width * v));
                } else {
                    //左半屏：文字在右侧，向左收起
                    text.setLeft(0);
                    text.setRight((int) (width * (1 - v)));
                }
            }
        });

        animatorSet.playTogether(scaleXBig, scaleYBig, scaleXSmall, scaleYSmall);
        // The text animation starts only after scaleXBig ends. All four scale animators use
        // mScaleDuration, so it follows the whole shrink: 300 + 300 = 600ms by default.
        animatorSet.play(translateAnimator).after(scaleXBig);

        animatorSet.start();

        mIsAnimating = true;
        // The listener is attached after start(). It still sees the end of the run because
        // translateAnimator begins only after scaleXBig ends.
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE rather than GONE keeps the measured width, so TagView's placement of
                // this item stays the same.
                circleBig.setVisibility(View.INVISIBLE);
                circleSmall.setVisibility(View.INVISIBLE);
                divider.setVisibility(View.INVISIBLE);
                text.setVisibility(View.INVISIBLE);

                mIsPackUp = true;
                mIsAnimating = false;
            }
        });
    }

    /**
     * Reverses packUp. The dots grow from scale 0, then the text is revealed toward its side, and
     * the tag ends marked as expanded. Nothing runs while unbound or animating.
     */
    public void expand() {
        if (mCurView == null || mLabelBean == null || mIsAnimating) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();

        View circleBig = mCurView.findViewById(R.id.circle_big);
        View circleSmall = mCurView.findViewById(R.id.circle_small);
        final View divider = mCurView.findViewById(R.id.divider);
        final TextView text = (TextView) mCurView.findViewById(R.id.text);

        // The dots were left INVISIBLE at scale 0 by packUp. They must be visible before they
        // grow.
        circleBig.setVisibility(View.VISIBLE);
        circleSmall.setVisibility(View.VISIBLE);

        ObjectAnimator scaleXBig = ObjectAnimator.ofFloat(circleBig, "scaleX", 0.0f, 1.0f);
        scaleXBig.setInterpolator(new LinearInterpolator());
        scaleXBig.setDuration(mScaleDuration);
        ObjectAnimator scaleYBig = ObjectAnimator.ofFloat(circleBig, "scaleY", 0.0f, 1.0f);
        scaleYBig.setInterpolator(new LinearInterpolator());
        scaleYBig.setDuration(mScaleDuration);

        ObjectAnimator scaleXSmall = ObjectAnimator.ofFloat(circleSmall, "scaleX", 0.0f, 1.0f);
        scaleXSmall.setInterpolator(new LinearInterpolator());
        scaleXSmall.setDuration(mScaleDuration);
        ObjectAnimator scaleYSmall = ObjectAnimator.ofFloat(circleSmall, "scaleY", 0.0f, 1.0f);
        scaleYSmall.setInterpolator(new LinearInterpolator());
        scaleYSmall.setDuration(mScaleDuration);

        ValueAnimator translateAnimator = new ValueAnimator();
        translateAnimator.setFloatValues(0f, 1.0f);
        translateAnimator.setDuration(mTranslateDuration);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = text.getMeasuredWidth();
                float v = (float) animation.getAnimatedValue();
                if (mLabelBean != null && mLabelBean.na_right_half) {
                    //右半屏：文字在左侧，向左展开
                    text.setRight(width);
                    // Right half: the left edge moves from width to 0. With width 200 at v 0.25,
                    // the text spans 150..200. Left half: the right edge grows from 0 to width, so
                    // it spans 0..50.
                    text.setLeft((int) (width * (1 - v)));
                } else {
                    //左半屏：文字在右侧，向右展开
                    text.setLeft(0);
                    text.setRight((int) (width * v));
                }
            }
        });

        animatorSet.playTogether(scaleXBig, scaleYBig, scaleXSmall, scaleYSmall);
        animatorSet.play(translateAnimator).after(scaleXBig);

        animatorSet.start();

        mIsAnimating = true;
        // Attaching this after start() still catches onAnimationStart, because translateAnimator
        // starts only after the dot scaling ends on a later frame.
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The divider and text become visible only when the text reveal begins, so they do
                // not show at full size while the dots grow.
                divider.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsPackUp = false;
                mIsAnimating = false;
            }
        });
    }
}
