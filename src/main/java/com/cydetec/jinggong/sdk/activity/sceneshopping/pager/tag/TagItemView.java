/*
 * Builds one image tag marker. bindData inflates a left- or right-facing layout according to the
 * label's na_right_half flag and caches that layout's circle, divider and text views. It makes the
 * view clickable only for shop labels when tagCanSelect is set, and a click marks the tag selected
 * and passes its label to the SelectListener. packUp and expand run a timed sequence that scales
 * the two circles and then clips the text from one edge. Both share mIsAnimating, so only one
 * sequence runs at a time, and mIsPackUp reflects where the last one ended. packUp and expand do
 * nothing until bindData has run, and hideTag reads the views bindData caches.
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.pager.tag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TagItemView extends FrameLayout {
    /**
     * Label type that gets the shop icon in createLeftItem/createRightItem and, when tagCanSelect
     * allows, click handling in bindData.
     */
    public static final String TYPE_SHOP = "shop";
    public static final String TYPE_TEXT = "text";
    /**
     * Read by every PatchProxy.isSupport check in this class; when a check succeeds, the call goes
     * to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both durations are in milliseconds. The text step starts only after the circle scale ends,
     * so a full packUp or expand takes about 600 ms.
     */
    private final int mScaleDuration = 300;
    private final int mTranslateDuration = 300;

    /**
     * Set by bindData; read by the click listener to report the label and by both animations to
     * choose which edge the text collapses toward.
     */
    private SceneShopListBean.LabelItemBean mLabelBean;
    //当前收缩显示的item
    private View mCurView;
    //当前item上的textView也就是文字部分
    private TextView textView;
    //是否处于收缩状态
    private boolean mIsPackUp;
    /**
     * Set to true when packUp or expand starts, and back to false in the text animator's end
     * callback or in hideTag; while it is true, further packUp/expand calls return at once.
     */
    private boolean mIsAnimating;
    /**
     * Reset on every bind and gates the click listener, so a tag with a listener still ignores
     * clicks unless the current label qualified.
     */
    private boolean mClickable = false;
    /**
     * Read only inside bindData, so it has to be assigned before binding; TagView does this for
     * each child it creates.
     */
    public boolean tagCanSelect = true;

    /**
     * Cached by bindData from the current layout and used by packUp and hideTag; expand looks the
     * same ids up again itself.
     */
    private View circleBig;
    private View circleSmall;
    private View divider;
    private TextView text;

    private SelectListener selectListener;

    public TagItemView(Context context) {
        super(context);
    }

    public TagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface SelectListener {
        void onSelect(SceneShopListBean.LabelItemBean labelBean);
    }

    public SceneShopListBean.LabelItemBean getLabelBean() {
        return mLabelBean;
    }

    /**
     * Returns a fixed 20dp converted to pixels, not the measured circle. TagView subtracts or adds
     * half of it so the circle, not the view's edge, lands on the label point; at density 3 that
     * is 60 px and an offset of 30.
     */
    public int getCircleBigWidth() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 18970, new Class[]{},
                Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 18970,
                    new Class[]{}, Integer.TYPE)).intValue();
        }
        return DensityUtil.dip2px(getContext(), 20);
    }

    /**
     * Rebuilds this view for one label: it picks the side layout, caches its parts, and decides
     * clickability.
     */
    public void bindData(SceneShopListBean.LabelItemBean labelBean) {
        if (PatchProxy.isSupport(new Object[]{labelBean}, this, changeQuickRedirect, false, 18971,
                new Class[]{SceneShopListBean.LabelItemBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{labelBean}, this, changeQuickRedirect, false, 18971,
                    new Class[]{SceneShopListBean.LabelItemBean.class}, Void.TYPE);
            return;
        }
        // A null label leaves whatever the view showed before untouched.
        if (labelBean == null) {
            return;
        }
        //重用时先清空
        mLabelBean = labelBean;
        // Views and the click state from an earlier bind are dropped so that a reused view holds
        // exactly one item.
        removeAllViews();
        mClickable = false;
        setClickable(false);

        //创建item的view
        if (!labelBean.na_right_half) {
            mCurView = createLeftItem(mLabelBean);
        } else {
            mCurView = createRightItem(mLabelBean);
        }
        // Both layouts must declare these four ids, since the lookups run whichever side was
        // inflated.
        circleBig = mCurView.findViewById(R.id.circle_big);
        circleSmall = mCurView.findViewById(R.id.circle_small);
        divider = mCurView.findViewById(R.id.divider);
        text = (TextView) mCurView.findViewById(R.id.text);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mCurView, layoutParams);

        // Only shop labels become clickable, and only if tagCanSelect was true at bind time.
        if (mLabelBean.type != null && !TextUtils.isEmpty(mLabelBean.type) && mLabelBean.type.equals(TYPE_SHOP)) {
            if (tagCanSelect) {
                mClickable = true;
                this.setOnClickListener(mOnClickListener);
            }
        }
    }

    /**
     * Shared by every bind of this view; whether a click has any effect depends on mClickable at
     * click time.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18983,
                    new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 18983,
                        new Class[]{View.class}, Void.TYPE);
                return;
            }
            // A return of 1 from the analytics bridge ends the click before any selection happens.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (mClickable) {
                // Only this view is restyled here; it does not clear another tag's selection,
                // whereas TagView.refreshSelectTag does both.
                setSelect(true);
                if (selectListener != null) {
                    selectListener.onSelect(mLabelBean);
                }
            }

        }
    };

    public boolean isPackUp() {
        return mIsPackUp;
    }

    /**
     * Inflates the left-side layout and stores its text view in textView, the field setSelect
     * styles. The text stays on one line of at most 10 ems, ellipsized at the end.
     */
    private View createLeftItem(SceneShopListBean.LabelItemBean labelBean) {
        if (PatchProxy.isSupport(new Object[]{labelBean}, this, changeQuickRedirect, false, 18972,
                new Class[]{SceneShopListBean.LabelItemBean.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{labelBean}, this, changeQuickRedirect, false, 18972,
                    new Class[]{SceneShopListBean.LabelItemBean.class}, View.class);
        }
        View view = View.inflate(getContext(), R.layout.scene_shop_detail_tag_left, null);
        textView = (TextView) view.findViewById(R.id.text);
        textView.setSingleLine(true);
        textView.setMaxEms(10);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(labelBean.value);
        // Shop labels get the tag icon before the text with 2dp padding; other labels have any
        // compound drawable cleared.
        if (TYPE_SHOP.equals(labelBean.type)) {
            Drawable drawableLeft = getResources().getDrawable(R.drawable.scene_shop_tag_icon);
            drawableLeft.setBounds(0, 0, 36, 36);
            textView.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 2));
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
        // Works here only because textView was just assigned; before any item exists, setSelect
        // returns at its null guard.
        setSelect(labelBean.select);
        return view;
    }

    /**
     * Same as createLeftItem except for the inflated layout, which places the circle on the other
     * side.
     */
    private View createRightItem(SceneShopListBean.LabelItemBean labelBean) {
        if (PatchProxy.isSupport(new Object[]{labelBean}, this, changeQuickRedirect, false, 18973,
                new Class[]{SceneShopListBean.LabelItemBean.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{labelBean}, this, changeQuickRedirect, false, 18973,
                    new Class[]{SceneShopListBean.LabelItemBean.class}, View.class);
        }
        View view = View.inflate(getContext(), R.layout.scene_shop_detail_tag_right, null);
        textView = (TextView) view.findViewById(R.id.text);
        textView.setSingleLine(true);
        textView.setMaxEms(10);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(labelBean.value);
        if (TYPE_SHOP.equals(labelBean.type)) {
            Drawable drawableLeft = getResources().getDrawable(R.drawable.scene_shop_tag_icon);
            drawableLeft.setBounds(0, 0, 36, 36);
            textView.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 2));
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
        setSelect(labelBean.select);
        return view;
    }

    /**
     * Animates the tag into its collapsed state: circles scale, then the text is clipped away,
     * then everything is hidden.
     */
    public void packUp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18974, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18974, new Class[0],
                    Void.TYPE);
            return;
        }
        // Ignored before bindData, or while another packUp/expand is still running.
        if (mCurView == null || mLabelBean == null || mIsAnimating) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();

        // Each circle grows linearly from 0 to full size on both axes over mScaleDuration.
        ObjectAnimator circleScaleXBigAnimator = ObjectAnimator.ofFloat(circleBig, "scaleX", 0, 1);
        circleScaleXBigAnimator.setInterpolator(new LinearInterpolator());
        circleScaleXBigAnimator.setDuration(mScaleDuration);
        ObjectAnimator circleScaleYBigAnimator = ObjectAnimator.ofFloat(circleBig, "scaleY", 0, 1);
        circleScaleYBigAnimator.setInterpolator(new LinearInterpolator());
        circleScaleYBigAnimator.setDuration(mScaleDuration);

        ObjectAnimator circleScaleXSmallAnimator = ObjectAnimator.ofFloat(circleSmall, "scaleX", 0, 1);
        circleScaleXSmallAnimator.setInterpolator(new LinearInterpolator());
        circleScaleXSmallAnimator.setDuration(mScaleDuration);
        ObjectAnimator circleScaleYSmallAnimator = ObjectAnimator.ofFloat(circleSmall, "scaleY", 0, 1);
        circleScaleYSmallAnimator.setInterpolator(new LinearInterpolator());
        circleScaleYSmallAnimator.setDuration(mScaleDuration);

        // Drives the text clip with a fraction from 0 to 1 instead of animating a view property
        // directly.
        ValueAnimator textTranslateAnimator;
        textTranslateAnimator = new ValueAnimator();
        textTranslateAnimator.setFloatValues(0, 1);
        textTranslateAnimator.setDuration(mTranslateDuration);
        textTranslateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 18978,
                        new Class[]{ValueAnimator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 18978,
                            new Class[]{ValueAnimator.class}, Void.TYPE);
                    return;
                }
                // The text shrinks toward the circle's side. For measuredWidth 200 at value 0.25,
                // a left tag gets right = 150, and a right tag gets left = 50 with right fixed at
                // 200.
                int measuredWidth = text.getMeasuredWidth();
                float value = (float) animation.getAnimatedValue();
                if (mLabelBean != null && mLabelBean.na_right_half == true) {
                    //右半部
                    text.setRight(measuredWidth);
                    text.setLeft((int) (measuredWidth * value));
                } else {
                    //左半部
                    text.setLeft(0);
                    text.setRight((int) (measuredWidth * (1 - value)));
                }
            }
        });

        // The four circle animators start together.
        animatorSet.playTogether(circleScaleXBigAnimator, circleScaleYBigAnimator,
                circleScaleXSmallAnimator, circleScaleYSmallAnimator);
        // The text step starts when the X scale of the big circle ends, after 300 ms.
        animatorSet.play(textTranslateAnimator).after(circleScaleXBigAnimator);
        animatorSet.start();

        mIsAnimating = true;
        textTranslateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 18979,
                        new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 18979,
                            new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                // At the end every part is hidden and the tag counts as packed up, which
                // TagView.isAllPackUp reads.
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
     * Reverses packUp: circles reappear and scale in, then the text is revealed from the circle's
     * side.
     */
    public void expand() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18975, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18975, new Class[0],
                    Void.TYPE);
            return;
        }
        if (mCurView == null || mLabelBean == null || mIsAnimating) {
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();

        View circleBig = mCurView.findViewById(R.id.circle_big);
        View circleSmall = mCurView.findViewById(R.id.circle_small);
        View divider = mCurView.findViewById(R.id.divider);
        TextView text = (TextView) mCurView.findViewById(R.id.text);

        // The circles are made visible first so that they grow from scale 0 instead of staying
        // hidden.
        circleBig.setVisibility(View.VISIBLE);
        circleSmall.setVisibility(View.VISIBLE);
        ObjectAnimator scaleXBigAnimator = ObjectAnimator.ofFloat(circleBig, "scaleX", 0, 1);
        scaleXBigAnimator.setInterpolator(new LinearInterpolator());
        scaleXBigAnimator.setDuration(mScaleDuration);
        ObjectAnimator scaleYBigAnimator = ObjectAnimator.ofFloat(circleBig, "scaleY", 0, 1);
        scaleYBigAnimator.setInterpolator(new LinearInterpolator());
        scaleYBigAnimator.setDuration(mScaleDuration);

        ObjectAnimator scaleXSmallAnimator = ObjectAnimator.ofFloat(circleSmall, "scaleX", 0, 1);
        scaleXSmallAnimator.setInterpolator(new LinearInterpolator());
        scaleXSmallAnimator.setDuration(mScaleDuration);
        ObjectAnimator scaleYSmallAnimator = ObjectAnimator.ofFloat(circleSmall, "scaleY", 0, 1);
        scaleYSmallAnimator.setInterpolator(new LinearInterpolator());
        scaleYSmallAnimator.setDuration(mScaleDuration);

        ValueAnimator textTranslateAnimator;
        textTranslateAnimator = new ValueAnimator();
        textTranslateAnimator.setFloatValues(0, 1);
        textTranslateAnimator.setDuration(mTranslateDuration);
        textTranslateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 18980,
                        new Class[]{ValueAnimator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 18980,
                            new Class[]{ValueAnimator.class}, Void.TYPE);
                    return;
                }
                // Inverse of packUp's clip. For width 200 at value 0.25, a left tag shows right =
                // 50 and a right tag shows left = 150, so the text opens out from the circle.
                int measuredWidth = text.getMeasuredWidth();
                float value = (float) animation.getAnimatedValue();
                if (mLabelBean != null && mLabelBean.na_right_half == true) {
                    //右半部
                    text.setRight(measuredWidth);
                    text.setLeft((int) (measuredWidth * (1 - value)));
                } else {
                    //左半部
                    text.setLeft(0);
                    text.setRight((int) (measuredWidth * value));
                }
            }
        });
        animatorSet.playTogether(scaleXBigAnimator, scaleYBigAnimator,
                scaleXSmallAnimator, scaleYSmallAnimator);
        animatorSet.play(textTranslateAnimator).after(scaleXBigAnimator);
        animatorSet.start();

        mIsAnimating = true;
        textTranslateAnimator.addListener(new AnimatorListenerAdapter() {

            // Divider and text become visible only when the text step begins, after the circles
            // have scaled; the first update then applies the clip.
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 18981,
                        new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 18981,
                            new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                divider.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 18982,
                        new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 18982,
                            new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                // Marks the tag as expanded and lets the next packUp/expand run.
                mIsPackUp = false;
                mIsAnimating = false;
            }
        });
    }

    /**
     * Styles whichever text view was inflated last with the selected or unselected background and
     * fake bold. It has no effect before createLeftItem or createRightItem has run.
     */
    public void setSelect(boolean select) {
        if (PatchProxy.isSupport(new Object[]{new Byte(select ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 18976, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(select ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 18976, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (textView == null) {
            return;
        }
        TextPaint textPaint = textView.getPaint();
        if (select) {
            textView.setBackgroundResource(R.drawable.scene_shop_tag_select_bg);
            textPaint.setFakeBoldText(true);
        } else {
            textView.setBackgroundResource(R.drawable.scene_shop_tag_unselect_bg);
            textPaint.setFakeBoldText(false);
        }
    }

    /**
     * Jumps straight to the packed-up state with no animation. It reads the views bindData cached,
     * so it must follow bindData.
     */
    public void hideTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18977, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18977, new Class[0],
                    Void.TYPE);
            return;
        }
        circleBig.setVisibility(View.INVISIBLE);
        circleSmall.setVisibility(View.INVISIBLE);
        divider.setVisibility(View.INVISIBLE);
        text.setVisibility(View.INVISIBLE);
        mIsPackUp = true;
        mIsAnimating = false;
    }

    /**
     * The listener receives the label on a qualifying click, after this view has already styled
     * itself as selected.
     */
    public void setOnSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
