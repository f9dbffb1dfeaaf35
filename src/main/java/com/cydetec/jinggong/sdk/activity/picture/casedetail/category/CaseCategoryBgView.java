/*
 * Draws a white rounded card with a soft shadow behind its children. The constructors all end in
 * initView, which converts the dp defaults to pixels and pads every side so the children sit
 * inside the card. In dispatchDraw the card is painted first and the children are painted on top.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.category;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cydetec.jinggong.sdk.R;

public class CaseCategoryBgView extends LinearLayout {
    private int shadowColor;
    private int shadowCardColor;
    /**
     * shadowRound is the corner radius in pixels, while shadowRadius is the shadow blur radius,
     * kept as a raw value.
     */
    private int shadowRound;
    private int shadowRadius;
    private int shadowOffsetX;
    private int shadowOffsetY;

    /**
     * Padding on each side in pixels; dispatchDraw insets the card by the same amounts.
     */
    private int shadowTopHeight;
    private int shadowRightHeight;
    private int shadowLeftHeight;
    private int shadowBottomHeight;

    /**
     * Sizes are in dp, except the color resource ids and DEFAULT_VALUE_SHADOW_RADIUS, which is
     * used without conversion.
     */
    private static final int DEFAULT_VALUE_SHADOW_ROUND = 20;
    private static final int DEFAULT_VALUE_SHADOW_COLOR = R.color.color_casedetail_category;
    private static final int DEFAULT_VALUE_SHADOW_CARD_COLOR = R.color.color_casedetail_category;
    private static final int DEFAULT_VALUE_SHADOW_TOP_HEIGHT = 5;
    private static final int DEFAULT_VALUE_SHADOW_RIGHT_HEIGHT = 5;
    private static final int DEFAULT_VALUE_SHADOW_LEFT_HEIGHT = 5;
    private static final int DEFAULT_VALUE_SHADOW_BOTTOM_HEIGHT = 5;
    private static final int DEFAULT_VALUE_SHADOW_OFFSET_Y = 0;
    private static final int DEFAULT_VALUE_SHADOW_OFFSET_X = 1;
    private static final int DEFAULT_VALUE_SHADOW_RADIUS = 20;

    public CaseCategoryBgView(Context context) {
        this(context, null);
    }

    public CaseCategoryBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaseCategoryBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        shadowRound = dp2px(getContext(), DEFAULT_VALUE_SHADOW_ROUND);
        // Shadow and card colors come from the same resource.
        shadowColor = getResources().getColor(DEFAULT_VALUE_SHADOW_COLOR);
        shadowCardColor = getResources().getColor(DEFAULT_VALUE_SHADOW_CARD_COLOR);
        shadowTopHeight = dp2px(getContext(), DEFAULT_VALUE_SHADOW_TOP_HEIGHT);
        shadowRightHeight = dp2px(getContext(), DEFAULT_VALUE_SHADOW_RIGHT_HEIGHT);
        shadowLeftHeight = dp2px(getContext(), DEFAULT_VALUE_SHADOW_LEFT_HEIGHT);
        shadowBottomHeight = dp2px(getContext(), DEFAULT_VALUE_SHADOW_BOTTOM_HEIGHT);
        shadowOffsetY = dp2px(getContext(), DEFAULT_VALUE_SHADOW_OFFSET_Y);
        shadowOffsetX = dp2px(getContext(), DEFAULT_VALUE_SHADOW_OFFSET_X);
        // This is not passed through dp2px, so the blur is the same number of pixels on every
        // density.
        shadowRadius = DEFAULT_VALUE_SHADOW_RADIUS;
        // Padding matches the card inset, so the children line up with the card's edges.
        setPadding(shadowLeftHeight, shadowTopHeight, shadowRightHeight, shadowBottomHeight);

        // A software layer is used so that the paint's shadow layer is drawn for the rounded
        // rectangle.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Rounds to the nearest pixel; for example, 5dp at density 3 gives 15 + 0.5 = 15.5, which
     * truncates to 15px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The card is drawn before super.dispatchDraw so the children appear above it. A new Paint is
     * created on each draw.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // 去锯齿
        paint.setAntiAlias(true);

        // The rectangle matches the padded content area, leaving the padding band around it for
        // the shadow.
        int left = shadowLeftHeight;
        int top = shadowTopHeight;
        int right = getWidth() - shadowRightHeight;
        int bottom = getHeight() - shadowBottomHeight;
        // The shadow shifts 1dp right (shadowOffsetX) and not down (shadowOffsetY is 0).
        paint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
        RectF rectF = new RectF(left, top, right, bottom);
        // Both corner radii use shadowRound, for example 20dp, which is 60px at density 3.
        canvas.drawRoundRect(rectF, shadowRound, shadowRound, paint);

        canvas.save();
        super.dispatchDraw(canvas);
    }
}
