/*
 * Builds a row of four filter titles inflated from a layout, for room layout, area, style and
 * budget; tapping a title opens or closes its own popup window. init attaches one shared click
 * listener to the four titles, then initPopWindow creates the popups, so both exist once either
 * constructor returns. Each tap and each popup's dismiss listener call the matching refresh
 * method, which checks whether that popup is showing and restyles its title through refreshView.
 * Choosing an item, resetting or confirming in a popup closes it and then calls OnFilterListener.
 * Opening a popup calls PopShowListener, and both listeners are optional.
 */
package com.cydetec.jinggong.sdk.activity.picture.caselist.header.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.caselist.header.pop.area.AreaAdapter;
import com.cydetec.jinggong.sdk.activity.picture.caselist.header.pop.area.AreaPopWindow;
import com.cydetec.jinggong.sdk.activity.picture.caselist.header.pop.room.RoomAdapter;
import com.cydetec.jinggong.sdk.activity.picture.caselist.header.pop.room.RoomPopWindow;
import com.cydetec.jinggong.sdk.multiunit.filter.cases.CaseSelectManager;
import com.cydetec.jinggong.sdk.multiunit.filter.pop.mytag.MyTagPopWindow;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FilterTitleView extends FrameLayout {
    /**
     * Each method passes its own number and arguments to PatchProxy with this hook, and returns at
     * once when the proxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mRoom;
    private TextView mArea;
    private TextView mStyle;
    private TextView mBudget;

    /**
     * Assigned once in initPopWindow; updateData, the click listener and the refresh methods all
     * assume the four popups are non-null.
     */
    public RoomPopWindow mRoomPopWindow;
    public AreaPopWindow mAreaPopWindow;
    /**
     * Style and budget use the same popup type and differ only in the option list passed to
     * updateData and the title they restyle.
     */
    public MyTagPopWindow mStylePopWindow;
    public MyTagPopWindow mBudgetPopWindow;
    // popwindow显示监听
    private PopShowListener mPopShowListener;
    // 筛选监听
    private OnFilterListener mOnFilterListener;

    /**
     * Room and area popups reload their content themselves, while style and budget are given their
     * option lists from the shared CaseSelectManager singleton.
     */
    public void updateData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRoomPopWindow.updateData();
        mAreaPopWindow.updateData();
        mStylePopWindow.updateData(CaseSelectManager.getInstance().getStyleBeans());
        mBudgetPopWindow.updateData(CaseSelectManager.getInstance().getBudgetBeans());
    }

    /**
     * May be null; it is called only when a tap opens a popup, never when one closes.
     */
    public void setPopShowListener(PopShowListener popShowListener) {
        mPopShowListener = popShowListener;
    }

    /**
     * May be null; it is called only after an item choice, reset or confirm has closed a popup,
     * not on any other dismissal.
     */
    public void setOnFilterListener(OnFilterListener onFilterListener) {
        mOnFilterListener = onFilterListener;
    }

    public interface PopShowListener {
        void onPopShow();
    }

    public interface OnFilterListener {
        void onFilter();
    }

    /**
     * One listener serves all four titles and tells them apart by identity. A tap closes the popup
     * if it is open; otherwise it opens the popup anchored to this view and notifies
     * PopShowListener. The title is then restyled from the popup's new state. Opening one popup
     * does not close the others here.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17610, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // When the analytics bridge returns 1, the click stops here and no popup toggles.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }

            if (v == mRoom) {
                if (mRoomPopWindow.isShowing()) {
                    mRoomPopWindow.dismiss();
                } else {
                    mRoomPopWindow.show(FilterTitleView.this);
                    if (mPopShowListener != null) {
                        mPopShowListener.onPopShow();
                    }
                }
                // Runs after the toggle so it reads the new state; for example, opening gives
                // showing true, so the title turns bold with the up arrow.
                refreshRoom();
            } else if (v == mArea) {
                if (mAreaPopWindow.isShowing()) {
                    mAreaPopWindow.dismiss();
                } else {
                    mAreaPopWindow.show(FilterTitleView.this);
                    if (mPopShowListener != null) {
                        mPopShowListener.onPopShow();
                    }
                }
                refreshArea();
            } else if (v == mStyle) {
                if (mStylePopWindow.isShowing()) {
                    mStylePopWindow.dismiss();
                } else {
                    mStylePopWindow.show(FilterTitleView.this);
                    if (mPopShowListener != null) {
                        mPopShowListener.onPopShow();
                    }
                }
                refreshStyle();
            } else if (v == mBudget) {
                if (mBudgetPopWindow.isShowing()) {
                    mBudgetPopWindow.dismiss();
                } else {
                    mBudgetPopWindow.show(FilterTitleView.this);
                    if (mPopShowListener != null) {
                        mPopShowListener.onPopShow();
                    }
                }
                refreshBudget();
            }
        }
    };

    /**
     * Both constructors end in init, so the titles and popups are ready as soon as the view
     * exists.
     */
    public FilterTitleView(Context context) {
        super(context);
        init();
    }

    public FilterTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * mOnClickListener is already set here because field initializers run before the constructor
     * body reaches init.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing this as the parent attaches the inflated layout to this FrameLayout, so
        // findViewById on the returned view finds the titles.
        View view = View.inflate(getContext(), R.layout.caselist_filter_title, this);
        mRoom = view.findViewById(R.id.room_count);
        mRoom.setOnClickListener(mOnClickListener);
        mArea = view.findViewById(R.id.area);
        mArea.setOnClickListener(mOnClickListener);
        mStyle = view.findViewById(R.id.stylez);
        mStyle.setOnClickListener(mOnClickListener);
        mBudget = view.findViewById(R.id.budget);
        mBudget.setOnClickListener(mOnClickListener);

        initPopWindow();
    }

    private void initPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 户型 PopWindow
        mRoomPopWindow = new RoomPopWindow(getContext());
        // Restores the room title's idle look whenever this dismiss listener fires, whatever
        // closed the popup.
        mRoomPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17608, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshRoom();
            }
        });
        // Choosing a room option closes the popup before asking the owner to filter again.
        mRoomPopWindow.setItemClickListener(new RoomAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(FilterItemBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 17611, new Class[]{FilterItemBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                mRoomPopWindow.dismiss();
                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });
        // 面积 PopWindow
        mAreaPopWindow = new AreaPopWindow(getContext());
        // Same pattern as the room popup: the dismiss listener restyles the title, and choosing an
        // item closes the popup and then notifies.
        mAreaPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17612, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshArea();
            }
        });
        mAreaPopWindow.setItemClickListener(new AreaAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(FilterItemBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 17613, new Class[]{FilterItemBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                mAreaPopWindow.dismiss();
                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });
        // 风格 PopWindow
        mStylePopWindow = new MyTagPopWindow(getContext());
        mStylePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17614, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshStyle();
            }
        });
        // Reset clears every tag in the popup's adapter, then closes and notifies, so the
        // selection is already empty when onFilter runs.
        mStylePopWindow.setResetClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17615, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                mStylePopWindow.mAdapter.unselectAll();
                mStylePopWindow.dismiss();
                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });
        // Confirm keeps the current tag selection and only closes the popup and notifies.
        mStylePopWindow.setOkClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17616, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                mStylePopWindow.dismiss();
                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });
        // 预算 PopWindow
        mBudgetPopWindow = new MyTagPopWindow(getContext());
        // Budget repeats the style wiring: the dismiss listener restyles, reset clears the adapter
        // first, and confirm keeps the selection.
        mBudgetPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17617, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshBudget();
            }
        });
        mBudgetPopWindow.setResetClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17618, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // The order clear, dismiss, notify matches the style reset above.
                mBudgetPopWindow.mAdapter.unselectAll();
                mBudgetPopWindow.dismiss();
                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });
        mBudgetPopWindow.setOkClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17609, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                mBudgetPopWindow.dismiss();
                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });
    }

    /**
     * showing and arrowDown are always opposites here, and in the other three refresh methods too.
     * So refreshView only receives (true, false) for an open popup or (false, true) for a closed
     * one; no caller in this class passes the other two combinations.
     */
    private void refreshRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17603, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        boolean showing = mRoomPopWindow.isShowing();
        boolean arrowDown = !mRoomPopWindow.isShowing();
        refreshView(mRoom, showing, arrowDown);
    }

    private void refreshArea() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17604, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        boolean showing = mAreaPopWindow.isShowing();
        boolean arrowDown = !mAreaPopWindow.isShowing();
        refreshView(mArea, showing, arrowDown);
    }

    private void refreshStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17605, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        boolean showing = mStylePopWindow.isShowing();
        boolean arrowDown = !mStylePopWindow.isShowing();
        refreshView(mStyle, showing, arrowDown);
    }

    private void refreshBudget() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17606, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        boolean showing = mBudgetPopWindow.isShowing();
        boolean arrowDown = !mBudgetPopWindow.isShowing();
        refreshView(mBudget, showing, arrowDown);
    }

    /**
     * Sets the text color, the weight and one of four arrow drawables from the two flags.
     * isSelected true gives the darker 0xFF222222 with fake bold text; false gives the lighter
     * 0xFF666666 at normal weight. arrowDown picks the down or up arrow in the matching selected
     * or normal variant.
     */
    private void refreshView(TextView textView, boolean isSelected, boolean arrowDown) {
        // The boolean arguments are boxed as Bytes, 1 or 0, for the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{textView, new Byte(isSelected ? (byte) 1 : (byte) 0), new Byte(arrowDown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17607, new Class[]{TextView.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (isSelected) {
            textView.setTextColor(0xFF222222);
            textView.getPaint().setFakeBoldText(true);
            if (arrowDown) {
                Drawable drawable = AppContextUtils.getDrawable(R.drawable.filter_down_s);
                // setCompoundDrawables draws with the drawable's current bounds, so they are first
                // set to its minimum size; otherwise the arrow could show at zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = AppContextUtils.getDrawable(R.drawable.filter_up_s);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            // Closed titles go back to the lighter color and regular weight, undoing the fake bold
            // set for an open popup.
            textView.setTextColor(0xFF666666);
            textView.getPaint().setFakeBoldText(false);
            if (arrowDown) {
                // With the current callers this down arrow is the one shown for every closed
                // popup, since a closed popup always arrives with arrowDown true.
                Drawable drawable = AppContextUtils.getDrawable(R.drawable.filter_down_n);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = AppContextUtils.getDrawable(R.drawable.filter_up_n);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }
}
