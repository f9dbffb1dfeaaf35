/*
 * Lays out one horizontal row of house cells from a CurHouseRowBean. The type of item1 picks the
 * row layout: a CurHouseBean row inflates two cells, a CellsBean row three, and each cell is bound
 * with its matching item and the shared click listener. Robust's PatchProxy may take over either
 * method when it reports isSupported.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.header.pop.myhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.piclist.bean.CurHouseRowBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CurHouseRowView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CurHouseItemView mItem1;
    private CurHouseItemView mItem2;
    private CurHouseItemView mItem3;

    public CurHouseRowView(Context context) {
        super(context);
        init();
    }

    public CurHouseRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void bindData(CurHouseRowBean bean, CurHouseView.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{bean, listener}, this, changeQuickRedirect, false, 17987, new Class[]{CurHouseRowBean.class, CurHouseView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Children are cleared on every bind, so binding twice does not stack layouts.
        removeAllViews();
        // A null bean or an empty first slot leaves the row with no children.
        if (bean != null && bean.item1 != null) {
            if (bean.item1 instanceof CurHouseBean) {
                // item3 is ignored for this two-cell layout.
                View contentView = View.inflate(getContext(), R.layout.piclist_filter_myhome_cur_house_row2, this);
                mItem1 = contentView.findViewById(R.id.item1);
                mItem2 = contentView.findViewById(R.id.item2);
                mItem1.bindData(bean.item1, listener);
                // item2 may be null, which makes that cell invisible while the first keeps its
                // place.
                mItem2.bindData(bean.item2, listener);
            } else if (bean.item1 instanceof CurHouseBean.CellsBean) {
                View contentView = View.inflate(getContext(), R.layout.piclist_filter_myhome_cur_house_row3, this);
                mItem1 = contentView.findViewById(R.id.item1);
                mItem2 = contentView.findViewById(R.id.item2);
                mItem3 = contentView.findViewById(R.id.item3);
                mItem1.bindData(bean.item1, listener);
                mItem2.bindData(bean.item2, listener);
                // On a last row that is not full, item2 or item3 is null and those cells become
                // blank slots.
                mItem3.bindData(bean.item3, listener);
            }
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17988, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setOrientation(HORIZONTAL);
    }
}
