/*
 * Compound view that inflates check_list_view into itself and toggles between a plain icon and an
 * expanded state where the icon slides left and a text area appears. flatBtn and reduce each flip
 * the public isFlat flag and run a 150 ms TranslateAnimation on icon_layout. The flag makes
 * repeated calls no-ops, so the two animate only when they alternate.
 */
package com.cydetec.jinggong.sdk.activity.map.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.MapManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CheckListView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View view;
    public RelativeLayout icon_layout, text_layout, parent_layout;
    public ImageView icon;
    private Context mContext;
    private MapManager mMapManager;
    public boolean isFlat = false;//是否处于展开状态

    public CheckListView(Context context) {
        super(context);
        init(context);
    }

    public CheckListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16898, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context is later cast to Activity for display metrics, so this view must be created
        // with an Activity context.
        mContext = context;
        view = inflate(getContext(), R.layout.check_list_view, this);
        text_layout = (RelativeLayout) findViewById(R.id.text_layout);
        icon_layout = (RelativeLayout) findViewById(R.id.icon_layout);
        parent_layout = (RelativeLayout) findViewById(R.id.parent_layout);
        icon = (ImageView) findViewById(R.id.icon);
    }

    //图标左移并显示文字
    public void flatBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isFlat) {
            return;
        }
        isFlat = true;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        // Example: at density 2.75 the icon moves 198 px left. fillAfter keeps it drawn there
        // after the animation, though only its drawing moves, not its layout bounds.
        final Animation am = new TranslateAnimation(0, -72 * density, 0, 0);
        am.setDuration(150);
        am.setRepeatCount(0);
        am.setFillAfter(true);
        icon_layout.startAnimation(am);
        text_layout.setVisibility(View.VISIBLE);
    }


    //图标复位并隐藏文字
    public void reduce() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isFlat) {
            return;
        }
        isFlat = false;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Starts at the -72 * density offset flatBtn left it at and ends at 0, so the two
        // animations join without a jump.
        final Animation am = new TranslateAnimation(-72 * density, 0, 0, 0);
        am.setDuration(150);
        am.setRepeatCount(0);
        am.setFillAfter(true);

        icon_layout.startAnimation(am);
        // GONE rather than INVISIBLE also frees the text area's space in the layout.
        text_layout.setVisibility(View.GONE);
    }


}
