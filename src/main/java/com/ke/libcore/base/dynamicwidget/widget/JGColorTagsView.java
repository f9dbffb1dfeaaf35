/*
 * Shows a row of coloured tags described by a JSON list in a "tags" attribute. ColorTagsNode
 * parses that string into ColorTag objects in d. In gp it turns each non-null tag into a
 * NewColorTag view and hands the list, with 5 dp spacing, to its JGColorTagsView. Measure and
 * layout calls pass from the node to that view, which maps them onto Android's own methods. Values
 * shaped like ${...} or @{...}, as decided by isDataBindingExpression, go to arv.a instead of the
 * JSON parser.
 */
package com.ke.libcore.base.dynamicwidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.non_fatal_error.CustomerError;
import com.cydetec.common.utils.device.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.a.b_2;
import com.tmall.wireless.vaf.virtualview.c.e;
import com.tmall.wireless.vaf.virtualview.c.h;
import com.tmall.wireless.vaf.virtualview.c.i;

import java.util.ArrayList;
import java.util.List;

/**
 * A HouseListTabLayout that the framework can drive. The overrides of e forward measure and layout
 * calls to the standard View methods.
 */
public class JGColorTagsView extends HouseListTabLayout implements e {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JGColorTagsView(Context context) {
        super(context);
    }

    public JGColorTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The node created per tag row. It holds the parsed tags until gp builds views from them.
     */
    public static class ColorTagsNode extends h {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Null until a tags value parses; a failed parse or an expression value leaves the
         * previous list in place.
         */
        public List<ColorTag> tags;
        private JGColorTagsView colorTagsView;
        private int tagsAttr;

        public ColorTagsNode(b_2 context, i params) {
            super(context, params);
            colorTagsView = new JGColorTagsView(context.getApplicationContext());
            // The id of the "tags" attribute, compared with incoming keys in d.
            tagsAttr = context.ut().i("tags", false);
        }

        @Override
        public void o(int widthMeasureSpec, int heightMeasureSpec) {
            if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 1274, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            colorTagsView.o(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void a(boolean changed, int left, int top, int right, int bottom) {
            if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 1275, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            colorTagsView.a(changed, left, top, right, bottom);
        }

        @Override
        public void b(int l, int t, int r, int b) {
            if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 1276, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.b(l, t, r, b);
            colorTagsView.b(l, t, r, b);
        }

        @Override
        public View go() {
            return colorTagsView;
        }

        @Override
        public int getComMeasuredWidth() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1277, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : colorTagsView.getComMeasuredWidth();
        }

        @Override
        public int getComMeasuredHeight() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1278, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : colorTagsView.getComMeasuredHeight();
        }

        @Override
        public boolean d(int key, String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(key), value}, this, changeQuickRedirect, false, 1279, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            boolean setAttributeSuccess = true;
            if (key == tagsAttr) {
                try {
                    // An expression such as "${tags}" is never parsed as JSON; it goes to arv.a
                    // with this node and key.
                    if (isDataBindingExpression(value)) {
                        arv.a(this, key, value, 2);
                    } else {
                        // Parses the JSON text into a list of ColorTag.
                        tags = (List<ColorTag>) JsonUtils2.getData(value, new TypeToken<List<ColorTag>>() {}.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setAttributeSuccess = super.d(key, value);
                    CustomerError.upload("catch exception when setAttribute failed","NVColorTagsView", "com.bk:uilib_prirevio");
                }
            } else {
                setAttributeSuccess = super.d(key, value);
            }
            return setAttributeSuccess;
        }

        @Override
        public void gp() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1280, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.gp();
            List<TextView> tagTvs = createTagViews(AppContextUtils.getContext(), tags);
            // 5 dp between tags, converted to pixels with the app context.
            colorTagsView.setHorizontalSpacing(DensityUtil.dip2px(AppContextUtils.getContext(), 5));
            colorTagsView.setTextTag(tagTvs);
        }
    }

    /**
     * Registered with the framework to build tag nodes; each call returns a new ColorTagsNode.
     */
    public static class ColorTagsNodeFactory implements h.a_2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public h a(b_2 context, i params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, 1273, new Class[]{b_2.class, i.class}, h.class);
            if (proxy.isSupported) {
                return (h) proxy.result;
            }
            return new ColorTagsNode(context, params);
        }
    }

    @Override
    public void n(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 1265, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        measure(width, height);
    }

    @Override
    public void b(int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 1266, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        layout(l, t, r, b);
    }

    @Override
    public void o(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 1267, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void a(boolean changed, int l2, int t2, int r2, int b2) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l2), new Integer(t2), new Integer(r2), new Integer(b2)}, this, changeQuickRedirect, false, 1268, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onLayout(changed, l2, t2, r2, b2);
    }

    @Override
    public int getComMeasuredWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1269, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1270, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getMeasuredHeight();
    }

    /**
     * Builds one NewColorTag per tag, in list order. A null list gives an empty result, and null
     * entries are skipped, so a list of a, null and b gives two views.
     */
    public static List<TextView> createTagViews(Context context, List<ColorTag> tags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, tags}, null, changeQuickRedirect, true, 1271, new Class[]{Context.class, List.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<TextView> result = new ArrayList<>();
        if (tags == null) {
            return result;
        }
        for (ColorTag tag : tags) {
            if (tag == null) {
                continue;
            }
            NewColorTag textView = new NewColorTag(context, tag);
            result.add(textView);
        }
        return result;
    }


    /**
     * Tells an expression value from literal data: true only when the text starts with "${" or
     * "@{", ends with "}", and has at least one character between them.
     */
    public static boolean isDataBindingExpression(String expr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{expr}, null, changeQuickRedirect, true, 1272, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (expr == null || expr.length() == 0) {
            return false;
        }

        final int length = expr.length();

        // Guards the charAt calls below and rejects an empty body: "${}" has length 3 and returns
        // false, while "${a}" has length 4 and can match.
        if (length <= 3) {
            return false;
        }

        // && binds tighter than ||, so this reads as (starts "${" and ends "}") or (starts "@{"
        // and ends "}"). "@{x}" is true, while "${x" and "$(x)" are false.
        return (expr.charAt(0) == '$' && expr.charAt(1) == '{'
                && expr.charAt(length - 1) == '}'
                || expr.charAt(0) == '@' && expr.charAt(1) == '{'
                && expr.charAt(length - 1) == '}');
    }
}
