/*
 * Static helpers for resource lookup, view inflation and handling, unit conversion, bitmap
 * rounding and saving, and screen measurement. init stores the application context, and every
 * resource and inflation helper reaches it through getContext. init must therefore run first, or
 * those calls fail with a NullPointerException. The other helpers take their own Context,
 * Activity, View or Bitmap and do not depend on init. Each method other than getContext first asks
 * PatchProxy whether the call is redirected, and returns that result in place of its own body when
 * it is.
 */
package com.cydetec.jglive.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UIUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Always an application context, so it can be held statically for the whole process without
     * keeping an activity alive.
     */
    private static Context sContext;

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13475, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Storing getApplicationContext rather than the argument avoids holding on to an activity
        // passed in; a null argument throws here.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static View inflate(int resId, ViewGroup root) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId), root}, null, changeQuickRedirect, true, 13476, new Class[]{Integer.TYPE, ViewGroup.class}, View.class);
        // The inflater comes from the stored application context, so layouts inflated here do not
        // pick up any activity's theme.
        return proxy.isSupported ? (View) proxy.result : getInflater().inflate(resId, root);
    }

    public static View inflate(int resId, ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resId), root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 13477, new Class[]{Integer.TYPE, ViewGroup.class, Boolean.TYPE}, View.class);
        // attachToRoot is boxed as a Byte of 1 or 0 for the proxy call; with attachToRoot false,
        // root only supplies layout params and the inflated view itself is returned.
        return proxy.isSupported ? (View) proxy.result : getInflater().inflate(resId, root, attachToRoot);
    }

    public static Resources getResources() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13478, new Class[0], Resources.class);
        // Every resource helper below goes through this call, so all of them fail if init has not
        // stored a context.
        return proxy.isSupported ? (Resources) proxy.result : getContext().getResources();
    }

    public static String getString(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 13479, new Class[]{Integer.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : getResources().getString(id);
    }

    public static String getString(int id, Object... formatArgs) throws Resources.NotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), formatArgs}, null, changeQuickRedirect, true, 13480, new Class[]{Integer.TYPE, Object[].class}, String.class);
        // formatArgs fill the string's format placeholders; an unknown id raises
        // Resources.NotFoundException, as declared.
        return proxy.isSupported ? (String) proxy.result : getResources().getString(id, formatArgs);
    }

    public static LayoutInflater getInflater() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13481, new Class[0], LayoutInflater.class);
        return proxy.isSupported ? (LayoutInflater) proxy.result : LayoutInflater.from(getContext());
    }

    public static String[] getStringArray(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 13482, new Class[]{Integer.TYPE}, String[].class);
        return proxy.isSupported ? (String[]) proxy.result : getResources().getStringArray(id);
    }

    public static int getDimens(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 13483, new Class[]{Integer.TYPE}, Integer.TYPE);
        // getDimensionPixelSize rounds the dimension to whole pixels and keeps any non-zero value
        // at least one pixel.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 13484, new Class[]{Integer.TYPE}, Drawable.class);
        return proxy.isSupported ? (Drawable) proxy.result : getResources().getDrawable(id);
    }

    public static int getColor(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 13485, new Class[]{Integer.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getResources().getColor(id);
    }

    public static ColorStateList getColorStateList(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 13486, new Class[]{Integer.TYPE}, ColorStateList.class);
        return proxy.isSupported ? (ColorStateList) proxy.result : getResources().getColorStateList(id);
    }

    public static AssetFileDescriptor openRawResourceFd(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 13487, new Class[]{Integer.TYPE}, AssetFileDescriptor.class);
        return proxy.isSupported ? (AssetFileDescriptor) proxy.result : getResources().openRawResourceFd(id);
    }

    public static AssetManager getAssets() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13488, new Class[0], AssetManager.class);
        return proxy.isSupported ? (AssetManager) proxy.result : getResources().getAssets();
    }

    public static DisplayMetrics getDisplayMetrics() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13489, new Class[0], DisplayMetrics.class);
        return proxy.isSupported ? (DisplayMetrics) proxy.result : getResources().getDisplayMetrics();
    }

    public static Bitmap toRoundCorner(Bitmap bitmap, float roundPx) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Float(roundPx)}, null, changeQuickRedirect, true, 13490, new Class[]{Bitmap.class, Float.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // The output has the source's size and an alpha channel so the cut-off corners can be
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        // Under SRC_IN only the mask's alpha matters, so this grey never shows in the result.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the rounded mask is opaque, which clips the bitmap
        // to the rounded rectangle; roundPx is the corner radius in pixels, used for both axes.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static void saveBitmap2File(Bitmap b, String strFileName) {
        if (PatchProxy.proxy(new Object[]{b, strFileName}, null, changeQuickRedirect, true, 13491, new Class[]{Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any existing file at the path is deleted first, then written again from scratch.
        File file = new File(strFileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // Write failures are only printed; the caller gets no sign that the file was not
            // saved.
            e.printStackTrace();
        }
    }

    public static <T extends View> T findViewById(View view, int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(id)}, null, changeQuickRedirect, true, 13492, new Class[]{View.class, Integer.TYPE}, View.class);
        // The cast is unchecked, so a wrong T fails with a ClassCastException where the caller
        // assigns the result; an id that is not found gives null.
        return proxy.isSupported ? (T) proxy.result : (T) view.findViewById(id);
    }

    /**
     * 设置边界
     *
     * @param v      视图
     * @param left   左
     * @param top    顶部
     * @param right  右
     * @param bottom 底部
     */
    public static void setMargins(View v, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, null, changeQuickRedirect, true, 13493, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Margins are in pixels and apply only when the view's layout params support margins;
        // otherwise the call does nothing, and requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    public static int px2dip(Context context, float pxValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 13494, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Adding 0.5 before truncating rounds to the nearest integer for non-negative values; at
        // density 3.0, 100px gives 33.33 + 0.5 = 33.83, returned as 33.
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 13495, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Same rounding in the other direction: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // returned as 28.
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 13496, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // scaledDensity also includes the user's font-size setting, so sp results change with that
        // setting while dip results do not.
        return (int) ((pxValue / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, 13497, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return (int) ((spValue * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static View removeViewFromParent(View inOut) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inOut}, null, changeQuickRedirect, true, 13498, new Class[]{View.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The parent is cast to ViewGroup, and a view with no parent is returned unchanged;
        // returning the same view lets a caller detach it and add it elsewhere in one expression.
        ViewGroup viewGroup = (ViewGroup) inOut.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(inOut);
        }
        return inOut;
    }

    public static float getTextWidth(String text, float textSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Float(textSize)}, null, changeQuickRedirect, true, 13499, new Class[]{String.class, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        TextPaint textPaint = new TextPaint();
        // textSize is in pixels and the paint uses its default typeface, so the width matches a
        // view only when it draws with the same size and typeface.
        textPaint.setTextSize(textSize);
        return textPaint.measureText(text);
    }

    public static int getContentViewHeight(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 13500, new Class[]{Activity.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Rect rect = new Rect();
        // Measures the window's content frame from its drawing rect; before the first layout pass
        // its height is 0.
        activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(rect);
        return rect.height();
    }

    public static int getStatusBarHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13501, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name; if it is missing, the
        // identifier is 0 and getDimensionPixelSize throws Resources.NotFoundException.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(identifier);
    }


}
