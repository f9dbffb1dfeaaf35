/*
 * Top bar for the classic frame list: it inflates a back icon, a title and a container row into
 * itself, and it starts transparent with a white back arrow and a hidden title. updateStyle
 * switches between that look and a white bar with a dark arrow and a visible dark title. The child
 * views are public fields so that other code can set the title text and the bar margin.
 */
package com.cydetec.jinggong.activity.frame.classic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClassicFrameListTopView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int STYLE_TRANSPARENT = 0x01;
    public static final int STYLE_WHITE = 0x02;
    public ImageView mBackView;
    public TextView mTitle;
    public RelativeLayout mTop;

    /**
     * Both constructors call init, so the child fields are set whether the view is built in code
     * or from XML.
     */
    public ClassicFrameListTopView(Context context) {
        super(context);
        init();
    }

    public ClassicFrameListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing this as the root attaches the layout, and the returned view is this bar, so the
        // lookups below search the inflated children.
        View view = View.inflate(getContext(), R.layout.classic_frmae_list_top, this);
        mBackView = view.findViewById(R.id.iv_back);
        mTitle = view.findViewById(R.id.title);
        mTop = view.findViewById(R.id.rl_top_view);
        updateStyle(STYLE_TRANSPARENT);
    }

    public void updateStyle(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 9532, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any value other than STYLE_WHITE gives the transparent look.
        if (style == STYLE_WHITE) {
            setBackgroundColor(0xff_ff_ff_ff);
            mBackView.setImageResource(R.drawable.lib_webview_back_black);
            mTitle.setTextColor(0xff_22_22_22);
            mTitle.setVisibility(VISIBLE);
        } else {
            setBackgroundResource(R.color.transparent);
            mBackView.setImageResource(R.drawable.lib_webview_back_white);
            // INVISIBLE hides the title but keeps its space in the layout; its text color stays
            // whatever was last set.
            mTitle.setVisibility(INVISIBLE);
        }
    }

}
