/*
 * Wraps a RelativeLayout so it can be driven through the interface e and the holder type h from
 * com.tmall.wireless.vaf, and sets its background from an image fetched by URL. Dot9ImageView maps
 * n, b, o and a onto measure, layout, onMeasure and onLayout and reports its measured size.
 * Dot9ImageViewFactory builds a holder per call. The holder owns one view, records the src value
 * in d, downloads it on a shared background thread in gp, and cancels the pending download in
 * reset. Every method with a PatchProxy check runs its own body only when the proxy result is not
 * supported.
 */
package com.ke.libcore.base.dynamicwidget.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.b.d;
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

public class Dot9ImageView extends RelativeLayout implements e {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Dot9ImageView(Context context) {
        super(context);
    }

    public Dot9ImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * n goes through View.measure, which itself calls onMeasure, while o calls onMeasure directly;
     * the holder's o relays to the direct path.
     */
    @Override
    public void n(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 1223, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * b goes through View.layout, which sets this view's bounds and then calls onLayout; a calls
     * onLayout alone without moving the bounds.
     */
    @Override
    public void b(int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, false, 1224, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.layout(left, top, right, bottom);
        }
    }

    @Override
    public void o(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 1225, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void a(boolean changed, int left, int top, int right, int bottom) {
        if (!PatchProxy.proxy(new Object[]{(byte) (changed ? 1 : 0), left, top, right, bottom}, this, changeQuickRedirect, false, 1226, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            this.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * Both size getters return what the last measure pass stored, so they mean something only
     * after n or o has run.
     */
    @Override
    public int getComMeasuredWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1227, new Class[0], Integer.TYPE);
        return result.isSupported ? (Integer)result.result : this.getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1228, new Class[0], Integer.TYPE);
        return result.isSupported ? (Integer)result.result : this.getMeasuredHeight();
    }

    /**
     * Returns a new holder on every call, so each holder has its own view and download future.
     */
    public static class Dot9ImageViewFactory implements h.a_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Dot9ImageViewFactory() {
        }

        @Override
        public h a(b_2 context, i cache) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cache}, this, changeQuickRedirect, false, 1229, new Class[]{b_2.class, i.class}, h.class);
            return result.isSupported ? (h)result.result : new Dot9ImageViewHolder(context, cache);
        }
    }

    /**
     * Pairs one Dot9ImageView with its download state and relays the o, a and b calls to that
     * view.
     */
    public static class Dot9ImageViewHolder extends h {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Future of the latest download submitted by gp; each gp call overwrites it, and reset
         * cancels whatever it holds.
         */
        private Future feature;
        private Dot9ImageView imageView;
        /**
         * All holders share one single-thread executor, so loads run one at a time in
         * submission order.
         */
        private static final ExecutorService executorService = Executors.newSingleThreadExecutor();
        /**
         * Set in d and read on the executor thread when the task actually runs, so the value at
         * run time is the one fetched.
         */
        private String imageUrl;
        private int srcAttrId;

        /**
         * The view is built on the application context, not the passed one. srcAttrId is the int
         * returned for the name "src" and is compared against keys in d.
         */
        public Dot9ImageViewHolder(b_2 context, i cache) {
            super(context, cache);
            this.imageView = new Dot9ImageView(context.getApplicationContext());
            this.srcAttrId = context.ut().i("src", false);
        }

        @Override
        public void o(int widthMeasureSpec, int heightMeasureSpec) {
            if (!PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 1230, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                this.imageView.o(widthMeasureSpec, heightMeasureSpec);
            }
        }

        @Override
        public void a(boolean changed, int left, int top, int right, int bottom) {
            if (!PatchProxy.proxy(new Object[]{(byte) (changed ? 1 : 0), left, top, right, bottom}, this, changeQuickRedirect, false, 1231, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                this.imageView.a(changed, left, top, right, bottom);
            }
        }

        /**
         * Unlike o and a, b runs the holder's own super.b before placing the view.
         */
        @Override
        public void b(int left, int top, int right, int bottom) {
            if (!PatchProxy.proxy(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, false, 1232, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                super.b(left, top, right, bottom);
                this.imageView.b(left, top, right, bottom);
            }
        }

        /**
         * The same view instance is handed out for the holder's whole life.
         */
        @Override
        public View go() {
            return this.imageView;
        }

        @Override
        public int getComMeasuredWidth() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1233, new Class[0], Integer.TYPE);
            return result.isSupported ? (Integer)result.result : this.imageView.getComMeasuredWidth();
        }

        @Override
        public int getComMeasuredHeight() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1234, new Class[0], Integer.TYPE);
            return result.isSupported ? (Integer)result.result : this.imageView.getComMeasuredHeight();
        }

        /**
         * For the src key, a value accepted by d.cV goes to arv.a with 2 and leaves imageUrl
         * unchanged; any other value becomes imageUrl. Either way the key is reported as handled,
         * and all other keys go to super.d.
         */
        @Override
        public boolean d(int key, String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1235, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean)result.result;
            } else {
                boolean handled;
                if (key == this.srcAttrId) {
                    if (d.cV(value)) {
                        arv.a(this, key, value, 2);
                    } else {
                        this.imageUrl = value;
                    }

                    handled = true;
                } else {
                    handled = super.d(key, value);
                }

                return handled;
            }
        }

        /**
         * cancel(true) drops a download still queued and requests interruption of one already
         * running; on a finished future it has no effect.
         */
        @Override
        public void reset() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1236, new Class[0], Void.TYPE).isSupported) {
                super.reset();
                if (this.feature != null) {
                    this.feature.cancel(true);
                }

            }
        }

        /**
         * Each call queues a new download behind earlier ones. If imageUrl is still null, new URL
         * throws, the catch prints the trace, and the background stays as it was.
         */
        @Override
        public void gp() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1237, new Class[0], Void.TYPE).isSupported) {
                super.gp();
                // Download the image in the background and set it as the view's background on the main thread.
                this.feature = this.executorService.submit(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1238, new Class[0], Void.TYPE).isSupported) {
                            try {
                                // Any failure while fetching, casting or decoding lands in the
                                // catch below and leaves the background unchanged.
                                InputStream content = (InputStream) (new URL(Dot9ImageViewHolder.this.imageUrl)).getContent();
                                // createFromStream yields null when the bytes do not decode, and
                                // that null is then set as the background, clearing it.
                                final Drawable drawable = Drawable.createFromStream(content, "src");
                                content.close();
                                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1239, new Class[0], Void.TYPE).isSupported) {
                                            Dot9ImageViewHolder.this.imageView.setBackground(drawable);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        }
    }
}
