/*
 * A TextView styled as a small coloured tag. Colour strings from a ColorTag are parsed with hex
 * fallbacks into a text colour and a GradientDrawable background, with 11sp text and padding taken
 * from dimension resources. The ColorTag constructor styles through applyStyle and derives the
 * background from the text colour unless the tag gives one; setTagColorSameCornerRadius and
 * setTagColor restyle an existing view with all corners or only two corners rounded. onDraw skips
 * TextView's own text drawing and places the text at the point that computeTextCenter stores in
 * textCenterX and textCenterY. Most methods first hand the call to PatchProxy and return early
 * when it reports the call as handled.
 */
package com.ke.libcore.base.dynamicwidget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.R;
import com.ke.libcore.base.dynamicwidget.color.ColorParser;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.common.utils.device.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewColorTag extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written by computeTextCenter on every draw and read right after in onDraw; they hold nothing
     * meaningful outside that call.
     */
    private float textCenterX,textCenterY;
    private Paint mPaint;
    private Paint.FontMetrics fontMetrics;
    /**
     * Read only by onMeasure. The setter does not request a new layout, so a change applies from
     * the next measure pass.
     */
    private boolean useUnspecifiedMeasureMode = false;

    public NewColorTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewColorTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUseUnspecifiedMeasureMode(boolean ensureTextCentered) {
        this.useUnspecifiedMeasureMode = ensureTextCentered;
    }

    public NewColorTag(Context context, ColorTag tag) {
        super(context);

        int parseFontColor=ColorParser.parseColor(tag.color, "849AAE");
        /**
         * 背景色默认使用主色，前面加上透明度26
         */
        int bgColor=ColorParser.parseColor("26"+tag.color, "f0f3f5");
        /**
         * 后台可以指定背景色
         */
        if(!TextUtils.isEmpty(tag.bgColor)){
            bgColor=ColorParser.parseColor(tag.bgColor, "f0f3f5");
        }
        // A new view starts without fake bold; the setters switch it on or off for each tag.
        if(tag.boldFont==1){
            getPaint().setFakeBoldText(true);
        }
        // Besides colours and text, applyStyle sets dimen_4 horizontal padding and wrap-content
        // LinearLayout params.
        applyStyle(bgColor,parseFontColor, tag.desc);
    }

    /**
     * Restyles using tag.bgColor as given, without the alpha-tinted fallback the constructor uses.
     * It rounds all four corners, uses the narrower dimen_3 horizontal padding and leaves the
     * layout params alone.
     */
    public void setTagColorSameCornerRadius(ColorTag tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 1283, new Class[]{ColorTag.class}, Void.TYPE).isSupported) {
            return;
        }
        //标签颜色，默认849AAE
        int parseFontColor=ColorParser.parseColor(tag.color, "849AAE");
        //标签背景色，默认f0f3f5
        int bgColor=ColorParser.parseColor(tag.bgColor, "f0f3f5");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(AppContextUtils.getContext(), 2));
        setTextColor(parseFontColor);
        setBackgroundDrawable(gradientDrawable);
        setTextSize(11);
        setText(tag.desc);
        // Set both ways so that a reused view drops fake bold when the new tag's boldFont is
        // anything other than 1.
        getPaint().setFakeBoldText(tag.boldFont == 1);
        setPadding(AppContextUtils.getDimens(R.dimen.dimen_3), AppContextUtils.getDimens(R.dimen.dimen_1),
                AppContextUtils.getDimens(R.dimen.dimen_3), AppContextUtils.getDimens(R.dimen.dimen_1));
    }

    public void setTagColor(ColorTag tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 1284, new Class[]{ColorTag.class}, Void.TYPE).isSupported) {
            return;
        }
        //标签颜色，默认849AAE
        int parseFontColor=ColorParser.parseColor(tag.color, "849AAE");
        //标签背景色，默认f0f3f5
        int bgColor=ColorParser.parseColor(tag.bgColor, "f0f3f5");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        // GradientDrawable takes x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left in that order, so only the top-left and bottom-right corners are rounded,
        // each by 2dp.
        gradientDrawable.setCornerRadii(new float[]{
                DensityUtil.dip2px(AppContextUtils.getContext(), 2),
                DensityUtil.dip2px(AppContextUtils.getContext(), 2),
                0,
                0,
                DensityUtil.dip2px(AppContextUtils.getContext(), 2),
                DensityUtil.dip2px(AppContextUtils.getContext(), 2),
                0,
                0
        });
        setTextColor(parseFontColor);
        setBackgroundDrawable(gradientDrawable);
        setTextSize(11);
        setText(tag.desc);
        getPaint().setFakeBoldText(tag.boldFont == 1);
        setPadding(AppContextUtils.getDimens(R.dimen.dimen_3), AppContextUtils.getDimens(R.dimen.dimen_1),
                AppContextUtils.getDimens(R.dimen.dimen_3), AppContextUtils.getDimens(R.dimen.dimen_1));
    }

    public void applyStyle(int bgColor,int parsedColor,String desc) {
        if (PatchProxy.proxy(new Object[]{new Integer(bgColor), new Integer(parsedColor), desc}, this, changeQuickRedirect, false, 1286, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(AppContextUtils.getContext(), 2));
        setTextColor(parsedColor);
        setBackgroundDrawable(gradientDrawable);

        setTextSize(11);
        setText(desc);
        setPadding(AppContextUtils.getDimens(R.dimen.dimen_4), AppContextUtils.getDimens(R.dimen.dimen_1),
                AppContextUtils.getDimens(R.dimen.dimen_4), AppContextUtils.getDimens(R.dimen.dimen_1));
        // Replaces any layout params the view had with LinearLayout ones that wrap content in both
        // directions.
        LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT

        );
        setLayoutParams(layoutParams);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 1287, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (useUnspecifiedMeasureMode) {
            // makeMeasureSpec keeps only the top two bits of its second argument as the mode, and
            // a pixel width below 2^30 has those bits at zero. The spec passed on therefore has
            // mode UNSPECIFIED, and TextView sizes the width to its text regardless of the
            // parent's limit.
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.getSize(widthMeasureSpec));
            super.onMeasure(measureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1288, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onDraw is not called, so TextView's own text drawing is skipped, and with it
        // gravity, padding offsets and ellipsizing; View.draw still draws the background before
        // onDraw. The paint colour is set here because TextView normally applies the current text
        // colour inside the skipped super call.
        mPaint = getPaint();
        mPaint.setColor(getCurrentTextColor());
        // With CENTER alignment, the x passed to drawText is the text's midpoint, which is why
        // textCenterX is half the width. The setting stays on the shared TextView paint.
        mPaint.setTextAlign(Paint.Align.CENTER);
        computeTextCenter();
        // The text is drawn as one line in a single drawText call, so any line breaks in it are
        // not laid out.
        canvas.drawText(getText().toString(), textCenterX, textCenterY, mPaint);
    }

    private void computeTextCenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int width = getWidth();
        int baseHeight = getHeight()/2;

        fontMetrics = mPaint.getFontMetrics();
        // Equals height/2 - (ascent+descent)/2, which puts the middle of the ascent-to-descent box
        // at the view's vertical centre. Example: height 40, ascent -12 and descent 3 give 20 - 3
        // + 7.5 = 24.5, so the glyph box spans 12.5 to 27.5 around 20. Padding is not subtracted.
        float baseY = baseHeight  - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;

        textCenterX = width  / 2f;
        textCenterY = baseY ;
    }
}
