package com.prinotix.ocr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame a bank card is lined up in over the camera preview: a card-shaped rectangle (ISO card
 * ratio 85.6 x 54) in the middle, the rest shaded.
 */
public class BankCardNewIndicator extends View {
    private static final float CARD_RATIO = 85.6f / 54f;
    /** Share of the view's height the card frame takes. */
    private static final float HEIGHT_SHARE = 0.7f;

    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint();
    private final RectF frame = new RectF();

    public BankCardNewIndicator(Context context) {
        this(context, null);
    }

    public BankCardNewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    /**
     * The card frame as fractions of the view (0..1 on each side), so a picture of any size can be
     * cut to it. Before layout it assumes a 16:9 view.
     */
    public RectF getPosition() {
        float w = getWidth() > 0 ? getWidth() : 16f;
        float h = getHeight() > 0 ? getHeight() : 9f;
        float frameH = h * HEIGHT_SHARE;
        float frameW = Math.min(frameH * CARD_RATIO, w * 0.9f);
        frameH = frameW / CARD_RATIO;
        float left = (w - frameW) / 2f;
        float top = (h - frameH) / 2f;
        return new RectF(left / w, top / h, (left + frameW) / w, (top + frameH) / h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF p = getPosition();
        int w = getWidth();
        int h = getHeight();
        frame.set(p.left * w, p.top * h, p.right * w, p.bottom * h);
        canvas.drawRect(0, 0, w, frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, w, h, shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }
}
