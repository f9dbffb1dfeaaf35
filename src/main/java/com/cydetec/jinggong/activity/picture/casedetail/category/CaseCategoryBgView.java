/*
 * A LinearLayout that paints a white rounded card with a blurred shadow behind its children.
 * initView turns the dp defaults into pixels and sets padding equal to the shadow margins, so the
 * children sit inside the card. dispatchDraw paints the card, inset by those same margins, before
 * the children draw over it. A software layer is set so the paint's shadow layer is rendered on
 * the rounded rectangle.
 */
package com.cydetec.jinggong.activity.picture.casedetail.category;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cydetec.jinggong.R;

public class CaseCategoryBgView extends LinearLayout {
    //圆角半径
    private int shadowRound;
    //阴影颜色
    private int shadowColor;
    //Card背景颜色
    private int shadowCardColor;
    // 左侧阴影大小
    private int shadowLeftHeight;
    // 右侧阴影大小
    private int shadowRightHeight;
    // 顶部阴影大小
    private int shadowTopHeight;
    // 底部阴影大小
    private int shadowBottomHeight;
    // 阴影的模糊扩散范围
    private int shadowRadius;
    // 阴影x位移
    private int shadowOffsetX;
    // 阴影y位移
    private int shadowOffsetY;

    //默认值
    // 圆角半径
    private static final int DEFAULT_VALUE_SHADOW_ROUND = 20;
    //阴影颜色
    private static final int DEFAULT_VALUE_SHADOW_COLOR = R.color.color_casedetail_category;
    //Card背景颜色
    private static final int DEFAULT_VALUE_SHADOW_CARD_COLOR = R.color.color_casedetail_category;
    // 左侧阴影大小
    private static final int DEFAULT_VALUE_SHADOW_LEFT_HEIGHT = 5;
    // 右侧阴影大小
    private static final int DEFAULT_VALUE_SHADOW_RIGHT_HEIGHT = 5;
    // 顶部阴影大小
    private static final int DEFAULT_VALUE_SHADOW_TOP_HEIGHT = 5;
    // 底部阴影大小
    private static final int DEFAULT_VALUE_SHADOW_BOTTOM_HEIGHT = 5;
    // 阴影的模糊扩散范围
    private static final int DEFAULT_VALUE_SHADOW_RADIUS = 20;
    // 阴影x位移
    private static final int DEFAULT_VALUE_SHADOW_OFFSET_X = 1;
    // 阴影y位移
    private static final int DEFAULT_VALUE_SHADOW_OFFSET_Y = 0;

    public CaseCategoryBgView(Context context) {
        this(context, null);
    }

    public CaseCategoryBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaseCategoryBgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Every size except shadowRadius is converted from dp; shadowRadius stays a raw 20 used
        // directly as the blur radius in pixels.
        shadowRound = dp2px(getContext(), DEFAULT_VALUE_SHADOW_ROUND);
        shadowColor = getResources().getColor(DEFAULT_VALUE_SHADOW_COLOR);;
        shadowCardColor = getResources().getColor(DEFAULT_VALUE_SHADOW_CARD_COLOR);;
        shadowTopHeight = dp2px(getContext(), DEFAULT_VALUE_SHADOW_TOP_HEIGHT);
        shadowRightHeight = dp2px(getContext(), DEFAULT_VALUE_SHADOW_RIGHT_HEIGHT);
        shadowLeftHeight = dp2px(getContext(), DEFAULT_VALUE_SHADOW_LEFT_HEIGHT);
        shadowBottomHeight = dp2px(getContext(), DEFAULT_VALUE_SHADOW_BOTTOM_HEIGHT);
        shadowOffsetY = dp2px(getContext(), DEFAULT_VALUE_SHADOW_OFFSET_Y);
        shadowOffsetX = dp2px(getContext(), DEFAULT_VALUE_SHADOW_OFFSET_X);
        shadowRadius = DEFAULT_VALUE_SHADOW_RADIUS;

        // The padding reserves room for the shadow on each side, so child content never covers the
        // blurred edge.
        setPadding(shadowLeftHeight, shadowTopHeight, shadowRightHeight, shadowBottomHeight);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 5dp at density 2.75 gives
     * 13.75 + 0.5 = 14.25, so 14px.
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

    @Override
    public void dispatchDraw(Canvas canvas) {
        // A new paint is built on every draw pass, white and filled, with the shadow layer added
        // below.
        Paint mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.WHITE);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setAntiAlias(true);

        // The card rect is the view inset by the shadow margins, e.g. a 1080x300 view at density 3
        // gives 15px margins and a rect from (15,15) to (1065,285).
        float left  = shadowLeftHeight;
        float top   = shadowTopHeight;
        float right = getWidth() - shadowRightHeight;
        float bottom = getHeight() - shadowBottomHeight;
        // At density 3 the offsets come to 3px right and 0px down, so the shadow leans slightly to
        // the right.
        mBackgroundPaint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
        RectF drawRect = new RectF(left, top, right, bottom);//矩形区域
        canvas.drawRoundRect(drawRect, shadowRound, shadowRound, mBackgroundPaint);//第二个参数是x半径，第三个参数是y半径
        canvas.save();

        // Called after the card is drawn so the children paint on top of it.
        super.dispatchDraw(canvas);
    }
}
