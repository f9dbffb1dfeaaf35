/*
 * Displays one selectable house or room cell. bindData stores the bean, and refreshView styles the
 * background and name by its isSelected flag and fills the name and description according to
 * whether the bean is a CurHouseBean or a CurHouseBean.CellsBean. A null bean hides the cell but
 * keeps its space. Tapping a cell calls PicSelectManager's unSelectMyHome, marks this bean
 * selected, restyles this view and passes the bean to the OnItemClickListener given by the row.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.header.pop.myhome;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.base.support.net.bean.myhome.na.CurHouseItemBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.multiunit.filter.pic.PicSelectManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CurHouseItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mName;
    private TextView mDesc;
    /**
     * Bean shown by this cell; the click handler writes its isSelected flag directly.
     */
    private CurHouseItemBean mBean;

    public CurHouseItemView(Context context) {
        super(context);
        init();
    }

    public CurHouseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void bindData(CurHouseItemBean bean, final CurHouseView.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{bean, listener}, this, changeQuickRedirect, false,
                17983, new Class[]{CurHouseItemBean.class, CurHouseView.OnItemClickListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Stored before refreshView, which reads mBean for both styling and the click handler.
        mBean = bean;
        refreshView(listener);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                17984, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        View contentView = View.inflate(getContext(), R.layout.piclist_filter_myhome_cur_house_item, this);
        mName = contentView.findViewById(R.id.name);
        mDesc = contentView.findViewById(R.id.desc);
    }

    private void refreshView(final CurHouseView.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false,
                17985, new Class[]{CurHouseView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a bean the cell is made visible again, since an earlier bind with null may have
        // hidden it.
        if (mBean != null) {
            setVisibility(VISIBLE);
            if (mBean.isSelected) {
                setBackgroundResource(R.drawable.filter_myhome_curhouse_bg_s);
                mName.setTextColor(0xff222222);
                mName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                setBackgroundResource(R.drawable.filter_myhome_curhouse_bg_n);
                mName.setTextColor(0xff666666);
                mName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            if (mBean instanceof CurHouseBean) {
                CurHouseBean bean = (CurHouseBean) mBean;
                mName.setText(bean.name);
                // Example: roomCount 3, parlorCount 2, toiletCount 1 and buildArea 89.5 give 3,
                // room text, 2, parlor text, 1, toilet text, then " 89.5m²", a space and
                // resblockName.
                StringBuffer sb = new StringBuffer();
                sb.append(bean.roomCount);
                sb.append(getContext().getResources().getString(R.string.room));
                sb.append(bean.parlorCount);
                sb.append(getContext().getResources().getString(R.string.parlor));
                sb.append(bean.toiletCount);
                sb.append(getContext().getResources().getString(R.string.toilet));
                // An area of exactly 0 is left out along with its leading space.
                if (bean.buildArea != 0f) {
                    sb.append(" ");
                    sb.append(bean.buildArea);
                    sb.append("m²");
                }
                sb.append(" ");
                sb.append(bean.resblockName);
                mDesc.setText(sb.toString());
            } else if (mBean instanceof CurHouseBean.CellsBean) {
                CurHouseBean.CellsBean bean = (CurHouseBean.CellsBean) mBean;
                mName.setText(bean.name);
                // A zero area hides the description line; otherwise it shows the area, so 12.5
                // gives 12.5m².
                if (bean.area == 0f) {
                    mDesc.setVisibility(GONE);
                } else {
                    mDesc.setVisibility(VISIBLE);
                    mDesc.setText(bean.area + "m²");
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the empty slot taking up its space in the row.
            setVisibility(INVISIBLE);
        }
        // Set on every refresh, replacing the previous listener, and set even when the bean is
        // null.
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        17986, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // unSelectMyHome runs before this bean is marked, so whatever it clears cannot
                // undo the new selection; only this cell is restyled here.
                PicSelectManager.getInstance().unSelectMyHome();
                mBean.isSelected = true;
                refreshView(listener);
                // The listener may be null; the selection still changes without a callback.
                if (listener != null) {
                    listener.onItemClick(mBean);
                }
            }
        });
    }
}
