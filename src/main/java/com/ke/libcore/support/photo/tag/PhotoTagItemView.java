/*
 * Renders one photo label as a clickable view. bindLabel stores the label, clears any earlier
 * child, and inflates a left-anchored or right-anchored layout depending on the label's
 * na_right_half flag, filling in its text from the label's value. PhotoTagView later reads the
 * label back through getLabelBean. It places this view using getCircleBigWidth and the measured
 * width of the inflated child. Methods that call PatchProxy return the proxy's result instead when
 * it reports the call as supported.
 */
package com.ke.libcore.support.photo.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ke.libcore.R;
import com.ke.libcore.support.net.bean.photo.ImageTagBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PhotoTagItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Label from the last bind. It stays null until bindLabel receives a non-null label, and
     * PhotoTagView skips positioning this view while it is null.
     */
    private ImageTagBean.LabelBean labelBean;
    /**
     * The inflated child currently shown. Each bind removes all children before adding a new one,
     * so repeated binds do not stack layouts.
     */
    private View mCurView;

    private int mScaleDuration = 300;
    private int mTranslateDuration = 300;

    public PhotoTagItemView(Context context) {
        super(context);
    }

    public PhotoTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTagBean.LabelBean getLabelBean() {
        return labelBean;
    }

    /**
     * Diameter in pixels of the anchor circle, 10dp. PhotoTagView shifts this view by half of it
     * so the circle's centre lands on the tag point. On a 3x density screen this is 30px, which
     * gives a 15px shift.
     */
    public int getCircleBigWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4956, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return DensityUtil.dip2px(getContext(), 10.0f);
    }

    /**
     * A null label is ignored and leaves the previous content in place. The click listener goes on
     * this whole view, not on the inflated child.
     */
    public void bindLabel(ImageTagBean.LabelBean labelBean2) {
        if (PatchProxy.proxy(new Object[]{labelBean2}, this, changeQuickRedirect, false, 4957, new Class[]{ImageTagBean.LabelBean.class}, Void.TYPE).isSupported) {
            return;
        } else if (labelBean2 != null) {
            this.labelBean = labelBean2;
            removeAllViews();
            // Labels on the right half of the image are laid out to the left of their anchor point
            if (!labelBean2.na_right_half) {
                this.mCurView = createLeftView(labelBean2);
            } else {
                this.mCurView = createRightView(labelBean2);
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(this.mCurView, layoutParams);
            setOnClickListener(this.mOnClickListener);
        }
    }

    /**
     * Inflates without a parent, so bindLabel supplies wrap-content layout params when it adds the
     * result. The layout must contain a TextView with id text.
     */
    private View createLeftView(ImageTagBean.LabelBean labelBean2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{labelBean2}, this, changeQuickRedirect, false, 4958, new Class[]{ImageTagBean.LabelBean.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View inflate = View.inflate(getContext(), R.layout.lib_photo_tag_left, null);
        ((TextView) inflate.findViewById(R.id.text)).setText(labelBean2.value);
        return inflate;
    }

    /**
     * Same steps as createLeftView but with the right-anchored layout, which PhotoTagView shifts
     * left by its measured width.
     */
    private View createRightView(ImageTagBean.LabelBean labelBean2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{labelBean2}, this, changeQuickRedirect, false, 4959, new Class[]{ImageTagBean.LabelBean.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View inflate = View.inflate(getContext(), R.layout.lib_photo_tag_right, null);
        ((TextView) inflate.findViewById(R.id.text)).setText(labelBean2.value);
        return inflate;
    }

    /**
     * Only forwards the click to the analytics bridge; no other action is taken.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4967, new Class[]{View.class}, Void.TYPE).isSupported) {
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                }
            }
        }
    };
}
