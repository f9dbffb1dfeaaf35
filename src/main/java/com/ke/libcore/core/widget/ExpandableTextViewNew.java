/*
 * Shows a text cut to a line limit, measuring it off-screen with StaticLayout at a known pixel
 * width. setOriginalText and switchOpenClose both update state and call render, which gives one of
 * three results. If the text fits, or no width is known yet, it shows the plain text. When opened,
 * it shows the full text plus the close suffix. When closed, it shows the longest prefix that
 * still fits with the ellipsis and open suffix, found by binary search. initWidth should be called
 * before text arrives if the view has not been laid out yet, since a zero width shows the text
 * uncut.
 */
package com.ke.libcore.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that, when it needs more than its line limit, shows the first lines cut with "…" and an
 * open suffix ("查看全部"); opened, it shows the whole text with the close suffix. switchOpenClose
 * turns between the two. The width it measures against is set with initWidth (in pixels).
 */
public class ExpandableTextViewNew extends AppCompatTextView {
    private static final String ELLIPSIS = "…";

    private CharSequence mOriginalText = "";
    /**
     * The line limit this view enforces itself; setMaxLines keeps the TextView's own limit
     * unbounded.
     */
    private int mMaxLines = 3;
    private int mInitWidth;
    private boolean mOpened;
    private String mOpenSuffix = "展开";
    private String mCloseSuffix = "收起";
    private int mOpenSuffixColor = Color.parseColor("#5373B2");
    private int mCloseSuffixColor = Color.parseColor("#5373B2");
    private boolean mHasAnimation;
    private boolean mCloseInNewLine;

    public ExpandableTextViewNew(Context context) {
        super(context);
    }

    public ExpandableTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initWidth(int width) {
        mInitWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        // The TextView is never given the real limit, so it does not clip the collapsed text that
        // render has already sized to fit mMaxLines lines.
        super.setMaxLines(Integer.MAX_VALUE);
    }

    public void setOpenSuffix(String suffix) {
        mOpenSuffix = suffix == null ? "" : suffix;
    }

    public void setCloseSuffix(String suffix) {
        mCloseSuffix = suffix == null ? "" : suffix;
    }

    public void setOpenSuffixColor(int color) {
        mOpenSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        mCloseSuffixColor = color;
    }

    public void setHasAnimation(boolean hasAnimation) {
        mHasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        mCloseInNewLine = closeInNewLine;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOriginalText(CharSequence text) {
        mOriginalText = text == null ? "" : text;
        // New text always starts collapsed.
        mOpened = false;
        render();
    }

    public void switchOpenClose() {
        mOpened = !mOpened;
        render();
    }

    private void render() {
        // Padding is subtracted because lineCount measures content width only; before layout
        // getWidth() is 0, so width stays non-positive unless initWidth was called.
        int width = mInitWidth > 0 ? mInitWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || lineCount(mOriginalText, width) <= mMaxLines) {
            setText(mOriginalText);
            return;
        }
        if (mOpened) {
            SpannableStringBuilder sb = new SpannableStringBuilder(mOriginalText);
            if (!TextUtils.isEmpty(mCloseSuffix)) {
                // With mCloseInNewLine the close suffix starts its own line instead of following
                // the last word.
                if (mCloseInNewLine) {
                    sb.append('\n');
                }
                appendColored(sb, mCloseSuffix, mCloseSuffixColor);
            }
            setText(sb);
            return;
        }
        // the longest start of the text that, with "…" and the open suffix, fits the line limit
        int lo = 0;
        int hi = mOriginalText.length();
        while (lo < hi) {
            // mid rounds up so that lo = mid always moves lo forward; rounding down, lo = 0 and hi
            // = 1 would repeat forever. e.g. if prefixes of up to 57 of 100 characters fit, the
            // loop ends at lo = 57 after about seven layouts.
            int mid = (lo + hi + 1) / 2;
            if (lineCount(collapsed(mid), width) <= mMaxLines) {
                lo = mid;
            } else {
                hi = mid - 1;
            }
        }
        setText(collapsed(lo));
    }

    private CharSequence collapsed(int end) {
        // end counts characters of the original text; the ellipsis and open suffix follow it, so
        // the result is end + 1 + suffix length characters long.
        SpannableStringBuilder sb = new SpannableStringBuilder(mOriginalText.subSequence(0, end));
        sb.append(ELLIPSIS);
        appendColored(sb, mOpenSuffix, mOpenSuffixColor);
        return sb;
    }

    private static void appendColored(SpannableStringBuilder sb, String text, int color) {
        int start = sb.length();
        sb.append(text);
        // The span covers only the appended suffix, and EXCLUSIVE_EXCLUSIVE keeps text appended
        // later from taking the colour.
        sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private int lineCount(CharSequence text, int width) {
        // Measured with the view's own paint, line spacing and font padding, so the count matches
        // what the TextView draws at that width.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        return layout.getLineCount();
    }
}
