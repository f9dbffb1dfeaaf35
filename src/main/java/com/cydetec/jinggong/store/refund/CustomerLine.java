/*
 * Draws a two-colour bar split at a node boundary. Callers set the two colours, the node count and
 * the index of the first active node. onDraw then fills the width up to that node with the first
 * colour and the rest with the second.
 */
package com.cydetec.jinggong.store.refund;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomerLine extends View {
    private int mNodeTotal;
    private int mFirstActiveNodeIndex;
    private Paint mPaint1;
    private Paint mPaing2;
    private int mColor1;
    private int mColor2;

    public CustomerLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color1 ,int color2) {
        mColor1 = color1;
        mColor2 = color2;
    }

    public void setState(int nodeTotal, int firstActiveNodeIndex) {
        mNodeTotal = nodeTotal;
        mFirstActiveNodeIndex = firstActiveNodeIndex;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints are created once, using the colours set at that moment, so setColor has to be
        // called before the first draw to take effect.
        if (mPaint1 == null) {
            mPaint1 = new Paint();
            mPaint1.setColor(mColor1);
        }

        if (mPaing2 == null) {
            mPaing2 = new Paint();
            mPaing2.setColor(mColor2);
        }

        // With at least two nodes and a non-negative index the bar is split; otherwise it is
        // filled with the first colour alone.
        if(mNodeTotal -1 > 0 && mFirstActiveNodeIndex >= 0){
            // For a width of 300, four nodes and index 2, perWidth is 100, so 0 to 200 gets the
            // first colour and 200 to 300 the second; any remainder from the integer division
            // falls into the second rect, which ends at getWidth.
            int perWidth = getWidth()/(mNodeTotal -1);
            canvas.drawRect(0,0,perWidth * mFirstActiveNodeIndex,getHeight(),mPaint1);
            canvas.drawRect(perWidth * mFirstActiveNodeIndex,0,getWidth(),getHeight(),mPaing2);
        }else {
            canvas.drawRect(0,0,getWidth(),getHeight(),mPaint1);
        }

    }
}
