/*
 * Horizontal step progress widget: an inflated HorizontalStepsViewIndicator draws the step markers
 * and this LinearLayout places a text label under each one. Callers chain the setters, pass the
 * steps with setStepViewTexts, and move through them with nextStep, previousStep and the progress
 * methods, which all forward to the indicator. When the indicator calls back onDrawIndicator with
 * the current position, the labels are rebuilt from the step list and the indicator's circle
 * centre positions. For that reason, changes to text colour, size and showText appear only on the
 * next such callback.
 */
package com.cydetec.jinggong.sdk.activity.styletest.maintest.stepsview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.styletest.maintest.stepsview.bean.StepBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HorizontalStepView extends LinearLayout implements HorizontalStepsViewIndicator.OnDrawIndicatorListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds only the label created most recently in onDrawIndicator; each loop pass replaces it.
     */
    private TextView mTextView;
    private RelativeLayout mTextContainer;
    private List<StepBean> mStepBeanList;
    private int mUnComplectedTextColor = Color.parseColor("#F5F5F5");
    /**
     * Field initializers run after the super constructor, so getContext() is already set when this
     * white colour is resolved.
     */
    private int mComplectedTextColor = ContextCompat.getColor(getContext(), android.R.color.white);
    /**
     * Last step index reported by the indicator; labels at or before it are styled as completed.
     */
    private int mComplectingPosition;
    private HorizontalStepsViewIndicator mStepsViewIndicator;
    /**
     * Stored as an sp value and applied with COMPLEX_UNIT_SP, not as pixels.
     */
    private int mTextSize = 14; //14sp
    /**
     * When false, onDrawIndicator leaves the container untouched, so labels already drawn stay on
     * screen.
     */
    private boolean showText = true;

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as root attaches the layout's views directly to this
        // LinearLayout, so the lookups below search the widget's own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_horizontal_stepsview, this);
        mStepsViewIndicator = (HorizontalStepsViewIndicator) view.findViewById(R.id.steps_indicator);
        // Registering here makes the indicator report its position back to onDrawIndicator, which
        // is where the labels are laid out.
        mStepsViewIndicator.setOnDrawListener(this);
        mTextContainer = (RelativeLayout) view.findViewById(R.id.rl_text_container);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19367, new Class[]{List.class}, HorizontalStepView.class);
        if (result.isSupported) {
            return (HorizontalStepView) result.result;
        }
        // The same list sets the indicator's step count and drives the label loop, so both use one
        // order and one size.
        mStepBeanList = data;
        mStepsViewIndicator.setStepNum(mStepBeanList);
        return this;
    }

    /**
     * Only stores the colour; labels pick it up the next time onDrawIndicator rebuilds them.
     */
    public HorizontalStepView setStepViewUnComplectedTextColor(int unComplectedTextColor) {
        mUnComplectedTextColor = unComplectedTextColor;
        return this;
    }

    /**
     * Like the uncompleted colour, this applies from the next label rebuild onward.
     */
    public HorizontalStepView setStepViewComplectedTextColor(int complectedTextColor) {
        mComplectedTextColor = complectedTextColor;
        return this;
    }

    /**
     * These indicator setters forward straight to the indicator and return this so calls can be
     * chained.
     */
    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int unCompletedLineColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(unCompletedLineColor)}, this, changeQuickRedirect, false, 19368, new Class[]{Integer.TYPE}, HorizontalStepView.class);
        if (result.isSupported) {
            return (HorizontalStepView) result.result;
        }
        mStepsViewIndicator.setUnCompletedLineColor(unCompletedLineColor);
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int completedLineColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(completedLineColor)}, this, changeQuickRedirect, false, 19369, new Class[]{Integer.TYPE}, HorizontalStepView.class);
        if (result.isSupported) {
            return (HorizontalStepView) result.result;
        }
        mStepsViewIndicator.setCompletedLineColor(completedLineColor);
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable defaultIcon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{defaultIcon}, this, changeQuickRedirect, false, 19370, new Class[]{Drawable.class}, HorizontalStepView.class);
        if (result.isSupported) {
            return (HorizontalStepView) result.result;
        }
        mStepsViewIndicator.setDefaultIcon(defaultIcon);
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable completeIcon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{completeIcon}, this, changeQuickRedirect, false, 19371, new Class[]{Drawable.class}, HorizontalStepView.class);
        if (result.isSupported) {
            return (HorizontalStepView) result.result;
        }
        mStepsViewIndicator.setCompleteIcon(completeIcon);
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable attentionIcon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attentionIcon}, this, changeQuickRedirect, false, 19372, new Class[]{Drawable.class}, HorizontalStepView.class);
        if (result.isSupported) {
            return (HorizontalStepView) result.result;
        }
        mStepsViewIndicator.setAttentionIcon(attentionIcon);
        return this;
    }

    /**
     * Zero or negative sizes are ignored and the previous size is kept; for example,
     * setTextSize(0) on a fresh view leaves 14.
     */
    public HorizontalStepView setTextSize(int textSize) {
        if (textSize > 0) {
            mTextSize = textSize; //sp
        }
        return this;
    }

    /**
     * Step movement is handled entirely by the indicator; the labels follow only when it calls
     * onDrawIndicator.
     */
    public void nextStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mStepsViewIndicator.nextStep();
    }

    public void previousStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mStepsViewIndicator.previousStep();
    }

    public void nextProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mStepsViewIndicator.nextProgress();
    }

    public void previousProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mStepsViewIndicator.previousProgress();
    }

    public void showText(boolean showText) {
        this.showText = showText;
    }

    /**
     * Teardown is only forwarded to the indicator; this view releases nothing of its own.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mStepsViewIndicator.onDestroy();
    }

    @Override
    public void onDrawIndicator(int complectingPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(complectingPosition)}, this, changeQuickRedirect, false, 19378, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the showText check so the position stays current even while labels are
        // hidden.
        mComplectingPosition = complectingPosition;
        if (mTextContainer != null && showText) {
            // Clearing first keeps labels from piling up, since a full set is added again on each
            // callback.
            mTextContainer.removeAllViews();
            List<Float> circleCenterPointPositionList = mStepsViewIndicator.getCircleCenterPointPositionList();
            if (mStepBeanList != null && circleCenterPointPositionList != null && circleCenterPointPositionList.size() > 0) {
                // Step i reads centre i, so the indicator must supply at least as many centres as
                // there are steps.
                for (int i = 0; i < mStepBeanList.size(); i++) {
                    mTextView = new TextView(getContext());
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                    mTextView.setText(mStepBeanList.get(i).getName());
                    // UNSPECIFIED specs let the label measure at its natural width, which must be
                    // known before it can be centred.
                    int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    mTextView.measure(width, height);
                    int measuredWidth = mTextView.getMeasuredWidth();
                    // Centres the label on its circle: a centre of 200 and a measured width of 61
                    // give 61/2 = 30 by integer division, so x = 170.
                    mTextView.setX(circleCenterPointPositionList.get(i) - measuredWidth / 2);
                    mTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // With position 1, labels 0 and 1 are bold in the completed colour, and label
                    // 2 onward uses the uncompleted colour at normal weight.
                    if (i <= mComplectingPosition) {
                        mTextView.setTypeface(null, Typeface.BOLD);
                        mTextView.setTextColor(mComplectedTextColor);
                    } else {
                        mTextView.setTextColor(mUnComplectedTextColor);
                    }
                    mTextContainer.addView(mTextView);
                }
            }
        }
    }
}
