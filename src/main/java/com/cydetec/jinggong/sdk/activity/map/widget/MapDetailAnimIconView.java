/*
 * A compound view inflated from map_detail_anim_icon_view that holds an icon and a title and keeps
 * a simple open or closed state. Callers read the public isOpen flag and call open or close to
 * change it. The only visible effect of a state change is on the title: neither method moves,
 * fades or otherwise changes the icon.
 */
package com.cydetec.jinggong.sdk.activity.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MapDetailAnimIconView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView icon;
    private TextView title;
    /**
     * Starts true. Neither constructor calls open or close, so the title keeps whatever visibility
     * the layout gives it until the first call.
     */
    public boolean isOpen = true;

    public MapDetailAnimIconView(Context context) {
        super(context);
        init();
    }

    public MapDetailAnimIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout's children to this RelativeLayout. The
        // returned view is this view, so the lookups search the inflated children.
        View view = View.inflate(getContext(), R.layout.map_detail_anim_icon_view, this);
        this.icon = (ImageView) view.findViewById(R.id.imv_icon);
        this.title = (TextView) view.findViewById(R.id.tv_title);
    }

    public void open() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isOpen = true;
        // isOpen is set before this check, so the flag still changes when the layout has no
        // tv_title view.
        if (this.title != null) {
            this.title.setVisibility(View.VISIBLE);
        }
    }

    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.isOpen = false;
        if (this.title != null) {
            // GONE rather than INVISIBLE, so the closed title gives up its layout space. The
            // icon is never hidden here.
            this.title.setVisibility(View.GONE);
        }
    }
}
