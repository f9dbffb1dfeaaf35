/*
 * Map filter popup that hosts two panels in one inflated layout, an area panel run by
 * PopAreaManager and a sort panel run by PopSortManager. It shows exactly one of them, chosen by
 * currentType.
 */
package com.cydetec.jinggong.sdk.activity.map.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PopWindow extends MapBasePopWindow {

    public static final int TYPE_AREA = 1;
    public static final int TYPE_STATUS = 2;
    public static final int TYPE_FORM = 3;
    public static final int TYPE_SORT = 4;
    /**
     * Only TYPE_AREA selects the area panel; every other value, including TYPE_STATUS, TYPE_FORM
     * and TYPE_SORT, selects the sort panel.
     */
    public int currentType = TYPE_AREA;

    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout areaLayout;
    private LinearLayout sortLayout;

    public PopAreaManager mPopAreaManager;
    public PopSortManager mPopSortManager;

    public PopWindow(Context context) {
        super(context);
    }

    public void setCurrentType(int type) {
        // This only stores the type, and the panels change only when updateTypeView is next
        // called.
        currentType = type;
    }

    /**
     * Needs onCreateView to have run first, because that is where the two layouts are looked up;
     * before it they are null.
     */
    public void updateTypeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TYPE_AREA == currentType) {
            areaLayout.setVisibility(View.VISIBLE);
            sortLayout.setVisibility(View.GONE);
        } else {
            areaLayout.setVisibility(View.GONE);
            sortLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16958, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        mPopAreaManager = new PopAreaManager(this.mContext, this);
        mPopSortManager = new PopSortManager(this.mContext, this);

        View contentView = View.inflate(this.mContext, R.layout.map_filter, null);
        areaLayout = contentView.findViewById(R.id.area_layout);
        sortLayout = contentView.findViewById(R.id.sort_layout);

        // Both managers look up their own views in the same content view, so they must run after
        // inflation and before the view is returned.
        mPopAreaManager.onCreateView(contentView);
        mPopSortManager.onCreateView(contentView);
        updateTypeView();
        return contentView;
    }
}
