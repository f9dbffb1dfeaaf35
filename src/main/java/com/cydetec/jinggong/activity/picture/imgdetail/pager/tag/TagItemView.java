/*
 * Draws one image tag as a big circle, a small circle, a divider and a text label, using a left or
 * right layout chosen by the label's na_right_half flag. packUp and expand animate between the
 * shown and collapsed states. Both circles scale together first, then a second animator clips the
 * text from one side, starting only once the scaling is done. mIsAnimating blocks a new animation
 * while one runs, and mIsPackUp changes only when the text animation ends. Tapping the tag packs
 * it up.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.pager.tag;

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

import com.ke.libcore.support.net.bean.picture.img.ImgDetailBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 每个tag的item布局
 */

public class TagItemView extends FrameLayout {
    /**
     * Each of the two phases lasts this many milliseconds, so a full pack-up or expand takes about
     * 600 ms.
     */
    private int mScaleDuration = 300;//缩放动画时长
    private int mTranslateDuration = 300;//文字伸缩动画时长

    /**
     * The single child built by bindData; packUp and expand find the circles, divider and text
     * inside it.
     */
    private View mCurView;
    /**
     * Becomes true only when a pack-up animation finishes, and false again only when an expand
     * finishes.
     */
    private boolean mIsPackUp;//是否已经收起了
    /**
     * Set from start() until the text animator's end callback. While it is set, packUp and expand
     * return without doing anything.
     */
    private boolean mIsAnimating;//是否是动画中
    private ImgDetailBean.LabelsBean mLabelBean;

    public TagItemView(Context context) {
        super(context);
    }

    public TagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null until bindData has received a non-null label.
     */
    public ImgDetailBean.LabelsBean getLabelBean() {
        return mLabelBean;
    }

    /**
     * 大圆的宽度
     */
    public int getCircleBigWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11195, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns a fixed 20 dp, passed through DensityUtil.dip2px with this view's context.
        return DensityUtil.dip2px(getContext(), 20.0F);
    }

    public void bindData(ImgDetailBean.LabelsBean labelBean) {
        if (PatchProxy.proxy(new Object[]{labelBean}, this, changeQuickRedirect, false, 11196, new Class[]{ImgDetailBean.LabelsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null label keeps the current child and bean.
        if (labelBean == null) {
            return;
        }
        mLabelBean = labelBean;

        // Clears the previous child, so rebinding leaves exactly one child.
        removeAllViews();
        //这里可以根据mLabelBean数据显示不同样式的视图
        if (!labelBean.na_right_half) {//左半边
            mCurView = createLeftItem(labelBean);
        } else {//右半边
            mCurView = createRightItem(labelBean);
        }
        // Explicit WRAP_CONTENT params are needed here. Both item builders inflate with a null
        // parent, so the layout root's own params are not kept.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mCurView, params);
        // Taps only pack up; expand has to be called from outside.
        setOnClickListener(mOnClickListener);
    }

    /**
     * 缩进动画
     */
    public void packUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls made before bindData, or while an animation runs, are ignored.
        if (mCurView == null || mLabelBean == null || mIsAnimating) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();

        final View circleBigView = mCurView.findViewById(R.id.circle_big);
        final View circleSmallView = mCurView.findViewById(R.id.circle_small);
        final View dividerView = mCurView.findViewById(R.id.divider);
        final TextView textView = (TextView) mCurView.findViewById(R.id.text);

        // The four scale animators shrink both circles from full size to nothing in parallel.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(circleBigView, "scaleX", 1f, 0f);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setDuration(mScaleDuration);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(circleBigView, "scaleY", 1f, 0f);
        scaleY.setInterpolator(new LinearInterpolator());
        scaleY.setDuration(mScaleDuration);

        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(circleSmallView, "scaleX", 1f, 0f);
        scaleX1.setInterpolator(new LinearInterpolator());
        scaleX1.setDuration(mScaleDuration);

        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(circleSmallView, "scaleY", 1f, 0f);
        scaleY1.setInterpolator(new LinearInterpolator());
        scaleY1.setDuration(mScaleDuration);

        // A plain 0 to 1 progress value; the update listener turns it into text bounds.
        final ValueAnimator translateAnimator = new ValueAnimator();
        translateAnimator.setFloatValues(0f, 1f);
        translateAnimator.setDuration(mTranslateDuration);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11201, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The measured width stays fixed while the text's bounds are rewritten each frame.
                // With width 200 at value 0.25, a left tag gets right 150, and a right tag gets
                // left 50 with right held at 200. The text narrows until nothing is left at value
                // 1.
                int width = textView.getMeasuredWidth();
                float value = (float) animation.getAnimatedValue();
                if (mLabelBean != null && mLabelBean.na_right_half) {
                    textView.setRight(width);
                    textView.setLeft((int) (width * value));
                } else {
                    textView.setLeft(0);
                    textView.setRight((int) (width * (1 - value)));
                }
            }
        });

        // translateAnimator is chained after scaleX, which has the same duration as the other
        // three scale animators. So the text starts shrinking only once the circles are gone.
        animatorSet.playTogether(scaleX, scaleY, scaleX1, scaleY1);
        animatorSet.play(translateAnimator).after(scaleX);
        animatorSet.start();
        mIsAnimating = true;
        // This listener is added after start() but still fires, because translateAnimator only
        // starts once scaleX has run.
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11202, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every part is hidden at the end, so a later expand must make these views visible
                // again.
                circleBigView.setVisibility(INVISIBLE);
                circleSmallView.setVisibility(INVISIBLE);
                dividerView.setVisibility(INVISIBLE);
                textView.setVisibility(INVISIBLE);
                mIsPackUp = true;
                mIsAnimating = false;
            }
        });
    }

    /**
     * 展开动画
     */
    public void expand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCurView == null || mLabelBean == null || mIsAnimating) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();

        final View circleBigView = mCurView.findViewById(R.id.circle_big);
        final View circleSmallView = mCurView.findViewById(R.id.circle_small);
        final View dividerView = mCurView.findViewById(R.id.divider);
        final TextView textView = (TextView) mCurView.findViewById(R.id.text);

        // packUp left the circles INVISIBLE, so they are shown before scaling up. The divider and
        // text wait for the text animator.
        circleBigView.setVisibility(VISIBLE);
        circleSmallView.setVisibility(VISIBLE);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(circleBigView, "scaleX", 0f, 1f);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleX.setDuration(mScaleDuration);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(circleBigView, "scaleY", 0f, 1f);
        scaleY.setInterpolator(new LinearInterpolator());
        scaleY.setDuration(mScaleDuration);

        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(circleSmallView, "scaleX", 0f, 1f);
        scaleX1.setInterpolator(new LinearInterpolator());
        scaleX1.setDuration(mScaleDuration);

        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(circleSmallView, "scaleY", 0f, 1f);
        scaleY1.setInterpolator(new LinearInterpolator());
        scaleY1.setDuration(mScaleDuration);

        final ValueAnimator translateAnimator = new ValueAnimator();
        translateAnimator.setFloatValues(0f, 1f);
        translateAnimator.setDuration(mTranslateDuration);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11203, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int width = textView.getMeasuredWidth();
                float value = (float) animation.getAnimatedValue();
                if (mLabelBean != null && mLabelBean.na_right_half) {
                    textView.setRight(width);
                    // Mirrors packUp. With width 200 at value 0.25, a right tag gets left 150 and
                    // a left tag gets right 50. Both reach the full width at value 1.
                    textView.setLeft((int) (width * (1 - value)));
                } else {
                    textView.setLeft(0);
                    textView.setRight((int) (width * value));
                }
            }
        });

        animatorSet.playTogether(scaleX, scaleY, scaleX1, scaleY1);
        animatorSet.play(translateAnimator).after(scaleX);
        animatorSet.start();
        mIsAnimating = true;
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11204, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The divider and text become visible only when the text animator starts, which is
                // after the circles have scaled back up.
                dividerView.setVisibility(VISIBLE);
                textView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11205, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only from here on does the tag count as expanded again.
                mIsPackUp = false;
                mIsAnimating = false;
            }
        });
    }

    /**
     * Reports the last finished state, so it still returns false while a pack-up is running.
     */
    public boolean isPackUp() {
        return mIsPackUp;
    }

    private View createLeftItem(ImgDetailBean.LabelsBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 11197, new Class[]{ImgDetailBean.LabelsBean.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = View.inflate(getContext(), R.layout.img_detail_tag_left, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        // Keeps the text to one line of at most 10 ems, ending in an ellipsis when longer, so a
        // long label does not widen the tag.
        textView.setSingleLine(true);
        textView.setMaxEms(10);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(bean.value);
        return view;
    }

    private View createRightItem(ImgDetailBean.LabelsBean bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 11198, new Class[]{ImgDetailBean.LabelsBean.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Same text setup as the left item; only the layout resource differs.
        View view = View.inflate(getContext(), R.layout.img_detail_tag_right, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setSingleLine(true);
        textView.setMaxEms(10);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(bean.value);
        return view;
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the analytics bridge returns 1, the click ends here without packing up.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11206, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // packUp ignores this tap while an animation is running.
            packUp();
        }
    };

    public static ChangeQuickRedirect changeQuickRedirect;
}
