/*
 * A four-tab filter bar for the map (area, phase, product form and sort) inflated from
 * map_filter_view_package. Each tab is a TextView that the owner refreshes through the
 * refresh*TextView methods. Each of those methods finds the current choice in its data, shows
 * either its name or the tab's default text, and then passes the open or selected state to
 * refreshView for color, weight and arrow. Taps on any of the four texts go through onClick to a
 * single OnFilterTabClickListener, which tells the tabs apart by the view it receives.
 */
package com.cydetec.jinggong.sdk.activity.map.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.net.bean.map.MapFilter;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;

public class MapPackageFilterView extends FrameLayout implements View.OnClickListener {
    /**
     * These are the default tab labels. The refresh methods write the same strings as literals, so
     * editing a constant here does not change what the tabs show.
     */
    public static final String DEFAULT_AREA_TEXT = "区域";
    /**
     * The empty value marks an entry that means no filter. The refresh methods compare against the
     * literal "" rather than this constant.
     */
    public static final String DEFAULT_FILTER_VALUE = "";
    public static final String DEFAULT_FORM_TEXT = "产品";
    public static final String DEFAULT_PHASE_TEXT = "阶段";
    public static final String DEFAULT_SORT_TEXT = "排序";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the container views for the four tabs, exposed so the owner can reach them. This
     * class sets nothing on them.
     */
    public View mAreaLayout;
    public TextView mAreaView;
    public TextView mFormView;
    public View mFromLayout;
    private OnFilterTabClickListener mListener;
    public View mPhaseLayout;
    public TextView mPhaseView;
    public View mSortLayout;
    public TextView mSortView;

    /**
     * Receives the tapped tab's TextView, which is always one of mAreaView, mPhaseView, mFormView
     * or mSortView. That view is the only thing that tells the tabs apart.
     */
    public interface OnFilterTabClickListener {
        void onClick(View view);
    }

    public MapPackageFilterView(Context context) {
        super(context);
        init();
    }

    public MapPackageFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapPackageFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // When the robust redirect reports the call as supported, it has handled the call and the
        // body is skipped. Every method here starts with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated into this FrameLayout, so the findViewById calls below search the
        // inflated tabs. The casts assume that tv_01 to tv_04 are TextViews.
        View.inflate(getContext(), R.layout.map_filter_view_package, this);
        this.mAreaLayout = findViewById(R.id.fl_01);
        this.mPhaseLayout = findViewById(R.id.fl_02);
        this.mFromLayout = findViewById(R.id.fl_03);
        this.mSortLayout = findViewById(R.id.fl_04);
        this.mAreaView = (TextView) findViewById(R.id.tv_01);
        this.mPhaseView = (TextView) findViewById(R.id.tv_02);
        this.mFormView = (TextView) findViewById(R.id.tv_03);
        this.mSortView = (TextView) findViewById(R.id.tv_04);
        // Listeners go on the texts, not the fl_ containers. As a result, the view passed on to
        // mListener is always one of the four TextViews.
        this.mAreaView.setOnClickListener(this);
        this.mPhaseView.setOnClickListener(this);
        this.mFormView.setOnClickListener(this);
        this.mSortView.setOnClickListener(this);
    }

    /**
     * popupOpen means the tab's popup is open. hasSelection becomes true only when areaBean
     * matches an entry in list by value and that value is non-empty. If areaBean is non-null, list
     * must be non-null.
     */
    public void refreshAreaTextView(boolean popupOpen, PopAreaManager popAreaManager, MapFilter.AreaBean areaBean, List<MapFilter.AreaBean> list) {
        if (PatchProxy.proxy(new Object[]{new Byte(popupOpen ? (byte) 1 : (byte) 0), popAreaManager, areaBean, list}, this, changeQuickRedirect, false, 16928, new Class[]{Boolean.TYPE, PopAreaManager.class, MapFilter.AreaBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // hasSelection stays false on every path except a match with a non-empty value. Example:
        // with list values "", "a1" and "b2", an areaBean.value of "b2" shows the b2 entry's name
        // in the selected style. A value of "" or "zz" shows the default area text.
        boolean hasSelection = false;
        if (areaBean != null) {
            Iterator<MapFilter.AreaBean> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    MapFilter.AreaBean next = it.next();
                    // The shown name comes from the list entry, not from areaBean, and the loop
                    // stops at the first entry with an equal value.
                    if (TextUtils.equals(next.value, areaBean.value)) {
                        if (!TextUtils.equals("", areaBean.value)) {
                            hasSelection = true;
                            this.mAreaView.setText(next.name);
                        } else {
                            this.mAreaView.setText("区域");
                        }
                        break;
                    }
                } else {
                    this.mAreaView.setText("区域");
                    break;
                }
            }
        } else {
            this.mAreaView.setText("区域");
        }
        refreshView(this.mAreaView, popupOpen, hasSelection);
    }

    /**
     * Only the text is set; color, weight and arrow stay as they were last set. The next
     * refreshAreaTextView call replaces this text.
     */
    public void setAreaName(String areaName) {
        if (PatchProxy.proxy(new Object[]{areaName}, this, changeQuickRedirect, false, 16929, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mAreaView.setText(areaName);
    }

    public void refreshPhaseTextView(boolean popupOpen, List<FilterItemBean> list) {
        if (PatchProxy.proxy(new Object[]{new Byte(popupOpen ? (byte) 1 : (byte) 0), list}, this, changeQuickRedirect, false, 16930, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A linear scan for the first entry with isSelected set, where -1 means none is selected.
        // An empty list ends at once with -1 and the default text. The list must be non-null.
        int selectedIndex = 0;
        while (true) {
            if (selectedIndex >= list.size()) {
                selectedIndex = -1;
                break;
            } else if (list.get(selectedIndex).isSelected) {
                break;
            } else {
                selectedIndex++;
            }
        }
        if (selectedIndex != -1) {
            FilterItemBean filterItemBean = list.get(selectedIndex);
            // An entry with the empty value stands for no filter, so it gets the default label and
            // the unselected style, the same as when nothing is selected. Example: with entries
            // value "" (selected) and value "3" named N, the tab shows the default phase text. If
            // the second entry is selected instead, it shows N in bold with the selected arrow.
            if (TextUtils.equals("", filterItemBean.value)) {
                this.mPhaseView.setText("阶段");
                refreshView(this.mPhaseView, popupOpen, false);
                return;
            }
            this.mPhaseView.setText(filterItemBean.name);
            refreshView(this.mPhaseView, popupOpen, true);
            return;
        }
        this.mPhaseView.setText("阶段");
        refreshView(this.mPhaseView, popupOpen, false);
    }

    /**
     * Follows the same steps as refreshPhaseTextView, applied to the product tab. This method,
     * refreshPhaseTextView and refreshSortTextView must be changed together to keep the tabs
     * consistent.
     */
    public void refreshFormTextView(boolean popupOpen, List<FilterItemBean> list) {
        if (PatchProxy.proxy(new Object[]{new Byte(popupOpen ? (byte) 1 : (byte) 0), list}, this, changeQuickRedirect, false, 16931, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        int selectedIndex = 0;
        while (true) {
            if (selectedIndex >= list.size()) {
                selectedIndex = -1;
                break;
            } else if (list.get(selectedIndex).isSelected) {
                break;
            } else {
                selectedIndex++;
            }
        }
        if (selectedIndex != -1) {
            FilterItemBean filterItemBean = list.get(selectedIndex);
            if (TextUtils.equals("", filterItemBean.value)) {
                this.mFormView.setText("产品");
                refreshView(this.mFormView, popupOpen, false);
                return;
            }
            this.mFormView.setText(filterItemBean.name);
            refreshView(this.mFormView, popupOpen, true);
            return;
        }
        this.mFormView.setText("产品");
        refreshView(this.mFormView, popupOpen, false);
    }

    /**
     * The sort-tab version of the same scan. Only the first selected entry counts, so any later
     * selected entries are ignored.
     */
    public void refreshSortTextView(boolean popupOpen, List<FilterItemBean> list) {
        if (PatchProxy.proxy(new Object[]{new Byte(popupOpen ? (byte) 1 : (byte) 0), list}, this, changeQuickRedirect, false, 16932, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        int selectedIndex = 0;
        while (true) {
            if (selectedIndex >= list.size()) {
                selectedIndex = -1;
                break;
            } else if (list.get(selectedIndex).isSelected) {
                break;
            } else {
                selectedIndex++;
            }
        }
        if (selectedIndex != -1) {
            FilterItemBean filterItemBean = list.get(selectedIndex);
            if (TextUtils.equals("", filterItemBean.value)) {
                this.mSortView.setText("排序");
                refreshView(this.mSortView, popupOpen, false);
                return;
            }
            this.mSortView.setText(filterItemBean.name);
            refreshView(this.mSortView, popupOpen, true);
            return;
        }
        this.mSortView.setText("排序");
        refreshView(this.mSortView, popupOpen, false);
    }

    /**
     * popupOpen takes priority over hasSelection. An open tab gets the up arrow and bold text. A
     * closed tab with a selection gets the selected down arrow and bold text in the same color.
     * Otherwise it gets the plain down arrow, a second color and regular weight.
     */
    private void refreshView(TextView textView, boolean popupOpen, boolean hasSelection) {
        Drawable drawable;
        if (PatchProxy.proxy(new Object[]{textView, new Byte(popupOpen ? (byte) 1 : (byte) 0), new Byte(hasSelection ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16933, new Class[]{TextView.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (popupOpen) {
            textView.setTextColor(-14540254);
            textView.getPaint().setFakeBoldText(true);
            drawable = AppContextUtils.getDrawable(R.drawable.filter_up_s);
        } else if (hasSelection) {
            textView.setTextColor(-14540254);
            textView.getPaint().setFakeBoldText(true);
            drawable = AppContextUtils.getDrawable(R.drawable.filter_down_s);
        } else {
            drawable = AppContextUtils.getDrawable(R.drawable.filter_down_n);
            textView.setTextColor(-10066330);
            textView.getPaint().setFakeBoldText(false);
        }
        // setCompoundDrawables draws a drawable within its own bounds, so those bounds are set to
        // its minimum size first. The arrow goes on the right, and the left, top and bottom
        // drawables are cleared.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onClick(View view) {
        // A result of 1 from the analytics bridge also ends the click before it reaches the
        // listener. Otherwise the tapped view goes to mListener, and nothing happens when no
        // listener is set.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16934, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
            return;
        }
        if (this.mListener != null) {
            this.mListener.onClick(view);
        }
    }

    /**
     * Replaces any earlier listener. Passing null makes tab taps do nothing.
     */
    public void setListener(OnFilterTabClickListener onFilterTabClickListener) {
        this.mListener = onFilterTabClickListener;
    }
}
