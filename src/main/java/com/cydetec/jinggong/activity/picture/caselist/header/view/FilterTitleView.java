/*
 * Builds a four-tab filter bar: it inflates four text tabs and pairs each with its own popup,
 * which are room, area, and two tag popups for style and budget. Tapping a tab opens or closes its
 * popup, notifies the PopShowListener only on opening, and restyles the tab from the popup's
 * current visibility. Each popup's dismiss listener restyles its tab again. Any item pick, reset
 * or confirm inside a popup dismisses it and then calls the OnFilterListener, which carries no
 * data. updateData pushes fresh options into all four popups, taking the style and budget lists
 * from the CaseSelectManager singleton.
 */
package com.cydetec.jinggong.activity.picture.caselist.header.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.caselist.header.pop.area.AreaAdapter;
import com.cydetec.jinggong.activity.picture.caselist.header.pop.area.AreaPopWindow;
import com.cydetec.jinggong.activity.picture.caselist.header.pop.room.RoomAdapter;
import com.cydetec.jinggong.activity.picture.caselist.header.pop.room.RoomPopWindow;
import com.cydetec.jinggong.multiunit.filter.cases.CaseSelectManager;
import com.cydetec.jinggong.multiunit.filter.pop.mytag.MyTagPopWindow;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Expects layout caselist_filter_title to hold TextViews with ids room_count, area, stylez and
 * budget; if any id is absent, findViewById returns null and setOnClickListener throws during
 * construction.
 */
public class FilterTitleView extends FrameLayout {
    /**
     * Passed to every PatchProxy.proxy call below along with a per-method number; whenever the
     * returned result reports isSupported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Found in init; the shared click listener compares the clicked view against these by identity
     * to decide which popup to toggle.
     */
    private TextView mRoom, mArea, mStyle, mBudget;

    /**
     * Public so the host can reach the popups directly; all four are created once in initPopWindow
     * during construction and are not reassigned anywhere in this class.
     */
    public RoomPopWindow mRoomPopWindow;
    public AreaPopWindow mAreaPopWindow;
    public MyTagPopWindow mStylePopWindow, mBudgetPopWindow;

    /**
     * Both constructors call init, so tabs and popups exist as soon as the view is built, whether
     * from code or from XML inflation.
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
     * Called only after a tab tap shows a popup, never when one closes.
     */
    public interface PopShowListener {
        void onPopShow();
    }

    /**
     * Called after a popup's item click, reset or confirm has dismissed it; the receiver must read
     * the chosen filters from elsewhere.
     */
    public interface OnFilterListener {
        void onFilter();
    }

    public void updateData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Room and area popups reload themselves, while style and budget receive their option
        // lists from CaseSelectManager here.
        mRoomPopWindow.updateData();
        mAreaPopWindow.updateData();
        mStylePopWindow.updateData(CaseSelectManager.getInstance().getStyleBeans());
        mBudgetPopWindow.updateData(CaseSelectManager.getInstance().getBudgetBeans());
    }

    /**
     * Null until setPopShowListener is called; every use checks for null, so an unset listener
     * just skips the callback.
     */
    private PopShowListener mPopShowListener;

    public void setPopShowListener(PopShowListener listener) {
        mPopShowListener = listener;
    }

    /**
     * Same null handling as mPopShowListener: each of the six popup actions checks it before
     * calling onFilter.
     */
    private OnFilterListener mOnFilterListener;

    public void setOnFilterListener(OnFilterListener listener) {
        mOnFilterListener = listener;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With this view as root the layout is attached to this FrameLayout and the returned view
        // is this view itself, so the lookups below search the new children.
        View view = View.inflate(getContext(), R.layout.caselist_filter_title, this);
        mRoom = (TextView) view.findViewById(R.id.room_count);
        // mOnClickListener is set by a field initializer, which Java runs before the constructor
        // body calls init, so it is already non-null here.
        mRoom.setOnClickListener(mOnClickListener);
        mArea = (TextView) view.findViewById(R.id.area);
        mArea.setOnClickListener(mOnClickListener);
        mStyle = (TextView) view.findViewById(R.id.stylez);
        mStyle.setOnClickListener(mOnClickListener);
        mBudget = (TextView) view.findViewById(R.id.budget);
        mBudget.setOnClickListener(mOnClickListener);

        initPopWindow();
    }

    private void initPopWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRoomPopWindow = new RoomPopWindow(getContext());
        // Whenever the room popup is dismissed, the tab is restyled to match its closed state.
        mRoomPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10950, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshRoom();
            }
        });
        mRoomPopWindow.setItemClickListener(new RoomAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(FilterItemBean itemBean) {
                if (PatchProxy.proxy(new Object[]{itemBean}, this, changeQuickRedirect, false, 10953, new Class[]{FilterItemBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismiss before notifying, so the host handles the new filter with the popup
                // already told to close.
                mRoomPopWindow.dismiss();
                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });

        // The area popup repeats the room pattern: restyle on dismiss, and dismiss then notify on
        // item click.
        mAreaPopWindow = new AreaPopWindow(getContext());
        mAreaPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10954, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshArea();
            }
        });
        mAreaPopWindow.setItemClickListener(new AreaAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(FilterItemBean itemBean) {
                if (PatchProxy.proxy(new Object[]{itemBean}, this, changeQuickRedirect, false, 10955, new Class[]{FilterItemBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                mAreaPopWindow.dismiss();
                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });

        // Style uses the generic tag popup, which has reset and confirm buttons instead of the
        // single item click used by room and area.
        mStylePopWindow = new MyTagPopWindow(getContext());
        mStylePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10956, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshStyle();
            }
        });
        mStylePopWindow.setResetClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When AnalyticsEventsBridge.onViewClick returns 1, the click is dropped and no
                // filtering or dismissal happens.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10957, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Selections are cleared before the dismiss and the onFilter call, so the host is
                // notified only after the adapter has been emptied.
                mStylePopWindow.mAdapter.unselectAll();
                mStylePopWindow.dismiss();
                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });
        mStylePopWindow.setOkClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10958, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Confirm leaves the adapter's selection as it is and only closes and notifies.
                mStylePopWindow.dismiss();
                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });

        // The budget popup mirrors the style popup: restyle on dismiss, reset clears all then
        // notifies, confirm notifies with the current selection.
        mBudgetPopWindow = new MyTagPopWindow(getContext());
        mBudgetPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10959, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshBudget();
            }
        });
        mBudgetPopWindow.setResetClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10960, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mBudgetPopWindow.mAdapter.unselectAll();
                mBudgetPopWindow.dismiss();
                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });
        mBudgetPopWindow.setOkClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10951, new Class[]{View.class}, Void.TYPE).isSupported) {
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
     * Shared by all four tabs. For the tapped tab, a showing popup is dismissed, otherwise it is
     * shown with this bar passed in and the host is told.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10952, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Branches compare view references, so a view other than the four tabs falls through
            // every branch and nothing happens.
            if (v == mRoom) {
                if (mRoomPopWindow.isShowing()) {
                    mRoomPopWindow.dismiss();
                } else {
                    mRoomPopWindow.show(FilterTitleView.this);
                    if (mPopShowListener != null) {
                        mPopShowListener.onPopShow();
                    }
                }
                // Runs after show or dismiss, so isShowing already reflects the new state; just
                // after opening, refreshRoom passes open=true and pull=false.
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

    private void refreshRoom() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both flags come from the same visibility check, so pull is always the negation of open:
        // showing gives (true, false) and hidden gives (false, true).
        boolean open = mRoomPopWindow.isShowing();
        boolean pull = !mRoomPopWindow.isShowing();
        refreshView(mRoom, open, pull);
    }

    private void refreshArea() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same derivation as refreshRoom, read from the area popup.
        boolean open = mAreaPopWindow.isShowing();
        boolean pull = !mAreaPopWindow.isShowing();
        refreshView(mArea, open, pull);
    }

    private void refreshStyle() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same derivation, read from the style popup.
        boolean open = mStylePopWindow.isShowing();
        boolean pull = !mStylePopWindow.isShowing();
        refreshView(mStyle, open, pull);
    }

    private void refreshBudget() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same derivation, read from the budget popup; also called from that popup's dismiss
        // listener.
        boolean open = mBudgetPopWindow.isShowing();
        boolean pull = !mBudgetPopWindow.isShowing();
        refreshView(mBudget, open, pull);
    }

    // open selects the highlighted style, pull selects the downward arrow icon
    private void refreshView(TextView textView, boolean open, boolean pull) {
        // The boolean arguments are boxed as bytes 1 or 0 in the array given to PatchProxy.proxy,
        // next to Boolean.TYPE entries that describe the parameter types.
        Object[] objArr = new Object[3];
        objArr[0] = textView;
        objArr[1] = new Byte(open ? (byte) 1 : (byte) 0);
        objArr[2] = new Byte(pull ? (byte) 1 : (byte) 0);
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 10949, new Class[]{TextView.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An open tab gets opaque 0xff222222 text with fake bold; a closed tab gets the lighter
        // 0xff666666 without bold.
        if (open) {
            textView.setTextColor(0xff222222);
            textView.getPaint().setFakeBoldText(true);
            if (pull) {
                Drawable img = AppContextUtils.getDrawable(R.drawable.filter_down_s);
                // setCompoundDrawables draws with the drawable's existing bounds, so they are
                // first set to its minimum width and height; without them the arrow would have no
                // size.
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                // The arrow goes in the right-hand slot, replacing whatever icon an earlier
                // refresh placed there.
                textView.setCompoundDrawables(null, null, img, null);
            } else {
                // With the popup showing, the refresh helpers pass open=true and pull=false, which
                // lands in this up-arrow branch.
                Drawable img = AppContextUtils.getDrawable(R.drawable.filter_up_s);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                textView.setCompoundDrawables(null, null, img, null);
            }
        } else {
            textView.setTextColor(0xff666666);
            textView.getPaint().setFakeBoldText(false);
            if (pull) {
                // A hidden popup gives open=false and pull=true, which lands here and shows the
                // unhighlighted down arrow.
                Drawable img = AppContextUtils.getDrawable(R.drawable.filter_down_n);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                textView.setCompoundDrawables(null, null, img, null);
            } else {
                Drawable img = AppContextUtils.getDrawable(R.drawable.filter_up_n);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                textView.setCompoundDrawables(null, null, img, null);
            }
        }
    }
}
