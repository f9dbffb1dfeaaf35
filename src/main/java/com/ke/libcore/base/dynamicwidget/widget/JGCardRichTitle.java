/*
 * Shows a title, optionally led by an image fetched from a URL, as a node that the h framework can
 * measure, lay out and bind. RichTitleNode receives attribute values through p, b and d and stores
 * them. In gp it applies them to the JGCardRichTitle it owns, then starts a download on a shared
 * single-thread executor. The download result is posted to the main thread and set as a spannable
 * with the image ahead of the text. Measure and layout calls pass from the node to the view, which
 * maps them onto Android's own measure and layout methods.
 */
package com.ke.libcore.base.dynamicwidget.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.b.d;
import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.common.utils.device.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.a.b_2;
import com.tmall.wireless.vaf.virtualview.c.e;
import com.tmall.wireless.vaf.virtualview.c.h;
import com.tmall.wireless.vaf.virtualview.c.i;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The Android view behind each node, a plain AppCompatTextView. The overrides of the e interface
 * forward the framework's measure and layout calls to the standard View methods. Most methods
 * first ask PatchProxy.proxy and, when it reports the call as supported, return its result instead
 * of running their own body.
 */
public class JGCardRichTitle extends AppCompatTextView implements e {
    /**
     * Handed to each PatchProxy.proxy call in this class; whether a call is intercepted is decided
     * there, not here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The node that the framework creates per title. It keeps attribute values in fields until gp
     * applies them. It tracks the latest image load so that a slower, older load cannot overwrite
     * a newer binding.
     */
    public static class RichTitleNode extends h {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Created once in the constructor and returned by go, so the node and this view share one
         * lifetime.
         */
        private JGCardRichTitle richTitleView;
        /**
         * Stored by d and read later by gp and by the background load, not applied when set.
         */
        private String imageUrl;
        private String mText;
        private int mTextColor = Color.BLACK;
        /**
         * -1 marks "not set"; gp applies the size only when it is above zero, so the view's
         * default size stays otherwise.
         */
        private float mTextSize = -1;
        /**
         * Target height in pixels of the leading image, converted once from 16 dp; the image width
         * is derived from it in gp.
         */
        private final int mImgHeight;
        /**
         * Attribute ids looked up by name in the constructor; p, b and d compare incoming keys
         * against them to decide which field a value belongs to.
         */
        private int srcAttr;
        private int textAttr;
        private int textColorAttr;
        private int textStyleAttr;
        private int textSizeAttr;
        private int linesAttr;
        private int maxLinesAttr;
        private int textStyleMode;// 0,不设置;1,加粗;2,斜体;
        /**
         * Both default to 0, which gp treats as "not set".
         */
        private int lines;
        private int maxLines;
        /**
         * All nodes share one single-thread executor, so image loads from gp() calls run
         * one after another, never in parallel.
         */
        private static ExecutorService executorService = Executors.newSingleThreadExecutor();
        /**
         * Handle of the last submitted load, so the next gp can cancel it.
         */
        private Future feature;
        /**
         * Counter raised by each gp; a finished load applies its image only if the value it
         * captured still equals this one.
         */
        private int loadSeq;

        public RichTitleNode(b_2 context, i params) {
            super(context, params);
            richTitleView = new JGCardRichTitle(context.getApplicationContext());
            com.b.a.a.b_2 parser = context.ut();
            srcAttr = parser.i("src", false);
            textAttr = parser.i("text", false);
            textColorAttr = parser.i("textColor", false);
            textStyleAttr = parser.i("textStyle", false);
            textSizeAttr = parser.i("textSize", false);
            linesAttr = parser.i("lines", false);
            maxLinesAttr = parser.i("maxLines", false);
            mImgHeight = DensityUtil.dip2px(AppContextUtils.getContext(), 16);

            // Default limit of two lines; gp replaces it only when a maxLines attribute above zero
            // arrives.
            richTitleView.setMaxLines(2);
        }

        @Override
        public void o(int widthMeasureSpec, int heightMeasureSpec) {
            if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 1253, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            richTitleView.o(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void a(boolean changed, int left, int top, int right, int bottom) {
            if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 1254, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            richTitleView.a(changed, left, top, right, bottom);
        }

        @Override
        public void b(int l, int t, int r, int b) {
            if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 1255, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.b(l, t, r, b);
            richTitleView.b(l, t, r, b);
        }

        @Override
        public View go() {
            return richTitleView;
        }

        @Override
        public int getComMeasuredWidth() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : richTitleView.getComMeasuredWidth();
        }

        @Override
        public int getComMeasuredHeight() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1257, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : richTitleView.getComMeasuredHeight();
        }

        @Override
        public boolean p(int key, int value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(key), new Integer(value)}, this, changeQuickRedirect, false, 1258, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            boolean setAttributeSuccess = true;
            if (key == textColorAttr) {
                mTextColor = value;
            } else if (key == textStyleAttr) {
                textStyleMode = value;
            } else if (key == linesAttr) {
                lines = value;
            } else if (key == maxLinesAttr) {
                maxLines = value;
            } else if (key == textSizeAttr) {
                mTextSize = value;
            } else {
                setAttributeSuccess = super.p(key, value);
            }
            return setAttributeSuccess;
        }

        @Override
        public boolean b(int key, float value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(key), new Float(value)}, this, changeQuickRedirect, false, 1259, new Class[]{Integer.TYPE, Float.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            boolean setAttributeSuccess = true;
            if (key == textSizeAttr) {
                mTextSize = value;
            } else {
                setAttributeSuccess = super.b(key, value);
            }
            return setAttributeSuccess;
        }

        @Override
        public boolean d(int key, String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(key), value}, this, changeQuickRedirect, false, 1260, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            boolean setAttributeSuccess = true;
            if (key == srcAttr) {
                // When d.cV returns true, the value goes to arv.a instead, and imageUrl keeps
                // whatever value it held before.
                if(d.cV(value)){
                    arv.a(this, key, value, 2);
                }else {
                    imageUrl = value;
                }
            } else if (key == textAttr) {
                // Same split as for src; mText is left unchanged when the value goes to arv.a.
                if(d.cV(value)){
                    arv.a(this, key, value, 2);
                }else{
                    mText = value;
                }
            } else {
                setAttributeSuccess = super.d(key, value);
            }
            return setAttributeSuccess;
        }

        @Override
        public void reset() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1261, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.reset();
        }

        @Override
        public void gp() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1262, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.gp();
            // A maxLines above zero replaces the default of two set in the constructor.
            if (maxLines > 0) {
                richTitleView.setMaxLines(maxLines);
            }
            // Zero or a negative value leaves the current line limit in place.
            if (lines > 0) {
                richTitleView.setLines(lines);
            }
            // The default of -1, or any value of zero or below, keeps the view's current size.
            if (mTextSize > 0) {
                richTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            }
            // The style is added on top of the current typeface. Any mode other than 1 or 2,
            // including 0, leaves the typeface as it is.
            if (textStyleMode == 1) {
                richTitleView.setTypeface(richTitleView.getTypeface(), Typeface.BOLD);
            } else if (textStyleMode == 2) {
                richTitleView.setTypeface(richTitleView.getTypeface(), Typeface.ITALIC);
            }
            // Plain text is set first. If an image loads later, this text is replaced by a
            // spannable holding the same text. Without a textColor attribute the text is black.
            richTitleView.setText(mText);
            richTitleView.setTextColor(mTextColor);
            // Together with the line limit, text that does not fit is cut at the end with an
            // ellipsis.
            richTitleView.setEllipsize(TextUtils.TruncateAt.END);
            if (feature != null) {
                // Asks the previous load to stop. A load already past its download can still post,
                // which the seq check below catches.
                feature.cancel(true);
            }
            // Raised before the empty-URL check, so a load started by an earlier gp is discarded
            // even when this binding has no image.
            final int seq = ++loadSeq;
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }
            // Runs on the shared single thread: the network read and decoding happen here, never
            // on the calling thread.
            feature = executorService.submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1263, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Drawable drawable;
                    try {
                        // Any failure here, such as a malformed URL, a network error, or content
                        // that is not an InputStream, jumps to the catch and leaves the plain text
                        // shown.
                        URL url = new URL(imageUrl);
                        InputStream stream = (InputStream) url.getContent();
                        drawable = Drawable.createFromStream(stream, "src");
                        stream.close();
                        // A stream that does not decode yields null; then nothing is posted and
                        // the plain text stays.
                        if (null != drawable) {
                            // The view may only be changed on the main thread, so the result is
                            // posted to the main looper.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Drops stale results. If gp ran twice, the first load
                                    // captured seq 1 while loadSeq is now 2, so it returns without
                                    // touching the text.
                                    if (seq != loadSeq) {
                                        return;
                                    }
                                    int imgHeight = mImgHeight;
                                    // Keeps the image's aspect ratio at the fixed height. With
                                    // mImgHeight 48 and an intrinsic size of 60 by 20, the width
                                    // is 48 × 3 = 144, so the bounds are 0, 0, 144, 48.
                                    float imageSpaceWidth = imgHeight
                                            * ((1.0f * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight());
                                    drawable.setBounds(0, 0, (int) imageSpaceWidth, imgHeight);
                                    // A null or empty text yields just the two spaces, so the view
                                    // shows only the image and a gap.
                                    String str = !TextUtils.isEmpty(mText) ? mText : "";
                                    str = "  " + str;
                                    // the first leading space is drawn as the image
                                    SpannableString spannableString = new SpannableString(str);
                                    // Only index 0 is covered; the second space stays a normal
                                    // character and leaves a gap between the image and the text.
                                    spannableString.setSpan(new DrawableImageSpan(drawable), 0, 1,
                                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                    richTitleView.setText(spannableString);
                                }
                            });

                        }
                    } catch (Exception e) {
                        // The error is only printed; the view keeps the plain text set earlier in
                        // gp.
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Registered with the framework to build title nodes; each call returns a new RichTitleNode
     * with its own view.
     */
    public static class RichTitleNodeFactory implements h.a_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public h a(b_2 context, i params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, 1252, new Class[]{b_2.class, i.class}, h.class);
            if (proxy.isSupported) {
                return (h) proxy.result;
            }
            return new RichTitleNode(context, params);
        }
    }

    public JGCardRichTitle(Context context) {
        super(context);
    }

    public JGCardRichTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JGCardRichTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void n(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1246, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        measure(width, height);
    }

    @Override
    public void b(int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 1247, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        layout(l, t, r, b);
    }

    @Override
    public void o(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 1248, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void a(boolean changed, int l2, int t2, int r2, int b2) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l2), new Integer(t2), new Integer(r2), new Integer(b2)}, this, changeQuickRedirect, false, 1249, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onLayout(changed, l2, t2, r2, b2);
    }

    @Override
    public int getComMeasuredWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1251, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getMeasuredHeight();
    }

}
