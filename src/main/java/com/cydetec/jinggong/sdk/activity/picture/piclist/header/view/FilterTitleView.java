/*
 * A bar of four filter labels (home, space, style, colour), each paired with its own popup window
 * that is shown against this view. A click on a label toggles its popup, and each popup's dismiss
 * callback re-styles that label, so the label stays in step however the popup closes. Picking an
 * item, resetting or confirming in a popup closes it and calls the optional OnFilterListener so
 * the host can re-run the filter. Selections live in the popups' adapters and the shared
 * PicSelectManager singleton, which the home popup also edits. Call updateData to reload the popup
 * contents.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.header.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.base.support.login.LoginNavigator;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.net.bean.myhome.na.CurHouseItemBean;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.piclist.header.pop.color.ColorPopWindow;
import com.cydetec.jinggong.sdk.activity.picture.piclist.header.pop.myhome.CurHouseView;
import com.cydetec.jinggong.sdk.activity.picture.piclist.header.pop.myhome.MyHomePopWindow;
import com.cydetec.jinggong.sdk.activity.picture.piclist.header.pop.space.SpaceAdapter;
import com.cydetec.jinggong.sdk.activity.picture.piclist.header.pop.space.SpacePopWindow;
import com.cydetec.jinggong.sdk.multiunit.filter.pic.PicSelectManager;
import com.cydetec.jinggong.sdk.multiunit.filter.pop.mytag.MyTagPopWindow;

public class FilterTitleView extends FrameLayout {

    private TextView mMyHome;
    private TextView mSpace;
    private TextView mStyle;
    private TextView mColor;

    /**
     * All four popups are created in initPopWindow during construction, so they are non-null once
     * either constructor returns and can be used by outside callers.
     */
    public MyHomePopWindow mMyHomePopWindow;
    public SpacePopWindow mSpacePopWindow;
    public MyTagPopWindow mStylePopWindow;
    public ColorPopWindow mColorPopWindow;

    /**
     * Both constructors run init, so the labels and popups are ready whether the view is built in
     * code or inflated from XML.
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
     * Each popup reloads its own content, except the style popup, which is handed the style list
     * held by the shared PicSelectManager.
     */
    public void updateData() {
        mMyHomePopWindow.updateData();
        mColorPopWindow.updateData();
        mSpacePopWindow.updateData();
        mStylePopWindow.updateData(PicSelectManager.getInstance().getStyleBeans());
    }

    /**
     * Called only when a label click opens a popup, not when one closes, so a host can react just
     * before the user starts choosing.
     */
    public interface PopShowListener {
        void onPopShow();
    }

    private PopShowListener mPopShowListener;

    public void setPopShowListener(PopShowListener popShowListener) {
        mPopShowListener = popShowListener;
    }

    /**
     * Called after an item pick, a reset or an OK in any popup; both listeners are optional and
     * are null-checked before each call.
     */
    public interface OnFilterListener {
        void onFilter();
    }

    private OnFilterListener mOnFilterListener;

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        mOnFilterListener = onFilterListener;
    }

    private void init() {
        // Passing this as the parent attaches the inflated layout directly to this FrameLayout,
        // and the returned root is this view itself.
        View root = View.inflate(getContext(), R.layout.piclist_filter_title, this);

        mMyHome = root.findViewById(R.id.myhome);
        // The label listeners are set before the popups exist, but a click can only arrive after
        // the constructor returns, when initPopWindow has already run.
        mMyHome.setOnClickListener(mOnClickListener);

        mSpace = root.findViewById(R.id.space);
        mSpace.setOnClickListener(mOnClickListener);

        mStyle = root.findViewById(R.id.stylez);
        mStyle.setOnClickListener(mOnClickListener);

        mColor = root.findViewById(R.id.colorz);
        mColor.setOnClickListener(mOnClickListener);

        initPopWindow();
    }

    private void initPopWindow() {
        mMyHomePopWindow = new MyHomePopWindow(getContext());
        // Re-styling on dismiss covers every way the popup can close, including an item pick, the
        // toggle click and a touch outside it.
        mMyHomePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshMyHome();
            }
        });
        mMyHomePopWindow.setCurHouseItemClickListener(new CurHouseView.OnItemClickListener() {
            @Override
            public void onItemClick(CurHouseItemBean bean) {
                // The space selection is cleared in the shared manager before the listener runs,
                // so the filter it triggers sees the chosen house with no space selected.
                mMyHomePopWindow.dismiss();
                // 互斥
                PicSelectManager.getInstance().unSelectSpace();

                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });
        // Unlike the add action below, there is no login check here; navigateAfterAuth is called
        // directly with the same argument 1.
        mMyHomePopWindow.setModifyFrameClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到户型修改
                LoginNavigator.navigateAfterAuth(getContext(), 1);
            }
        });
        mMyHomePopWindow.setAddFrameClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到户型修改
                if (!LoginManager.getInstance().isLogin()) {
                    OneLoginHelper2.startLogin(getContext());
                } else {
                    LoginNavigator.navigateAfterAuth(getContext(), 1);
                }
            }
        });

        mSpacePopWindow = new SpacePopWindow(getContext());
        mSpacePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshSpace();
            }
        });
        // A space pick only closes the popup and notifies; it does not clear the house selection,
        // so the exclusion is enforced only from the house side.
        mSpacePopWindow.setItemClickListener(new SpaceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FilterItemBean bean) {
                mSpacePopWindow.dismiss();

                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });

        mStylePopWindow = new MyTagPopWindow(getContext());
        mStylePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshStyle();
            }
        });
        // Reset clears every selection in the adapter and re-filters at once, so the user does not
        // have to press OK after resetting.
        mStylePopWindow.setResetClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重置
                mStylePopWindow.mAdapter.unselectAll();
                mStylePopWindow.dismiss();

                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });
        // OK leaves the adapter's selection as it is and only closes the popup and triggers the
        // filter.
        mStylePopWindow.setOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mStylePopWindow.dismiss();

                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });

        mColorPopWindow = new ColorPopWindow(getContext());
        mColorPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshColor();
            }
        });
        // Same reset rule as the style popup: clear all, close, then re-filter immediately.
        mColorPopWindow.setResetClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重置
                mColorPopWindow.mAdapter.unselectAll();
                mColorPopWindow.dismiss();

                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });
        mColorPopWindow.setOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mColorPopWindow.dismiss();

                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });

    }

    /**
     * One listener serves all four labels and tells them apart by reference. Opening one popup
     * does not close the others here.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mMyHome) {
                if (mMyHomePopWindow.isShowing()) {
                    mMyHomePopWindow.dismiss();
                } else {
                    mMyHomePopWindow.show(FilterTitleView.this);
                    if (mPopShowListener != null) {
                        mPopShowListener.onPopShow();
                    }
                }
                // The refresh runs after show or dismiss, so it reads the new state. For example,
                // a click on a closed popup shows it, isShowing becomes true, and the label turns
                // dark, bold and gets the up arrow. The show path needs this call because only
                // dismiss has a callback.
                refreshMyHome();
            } else if (v == mSpace) {
                if (mSpacePopWindow.isShowing()) {
                    mSpacePopWindow.dismiss();
                } else {
                    mSpacePopWindow.show(FilterTitleView.this);
                    if (mPopShowListener != null) {
                        mPopShowListener.onPopShow();
                    }
                }
                refreshSpace();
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
            } else if (v == mColor) {
                if (mColorPopWindow.isShowing()) {
                    mColorPopWindow.dismiss();
                } else {
                    mColorPopWindow.show(FilterTitleView.this);
                    if (mPopShowListener != null) {
                        mPopShowListener.onPopShow();
                    }
                }
                refreshColor();
            }
        }
    };

    private void refreshMyHome() {
        // selected and arrowDown are always opposites, so only two of refreshView's four branches
        // are reached: showing gives selected with the up arrow, and hidden gives unselected with
        // the down arrow.
        boolean selected = mMyHomePopWindow.isShowing();
        boolean arrowDown = !mMyHomePopWindow.isShowing();
        refreshView(mMyHome, selected, arrowDown);
    }

    private void refreshSpace() {
        boolean selected = mSpacePopWindow.isShowing();
        boolean arrowDown = !mSpacePopWindow.isShowing();
        refreshView(mSpace, selected, arrowDown);
    }

    private void refreshStyle() {
        boolean selected = mStylePopWindow.isShowing();
        boolean arrowDown = !mStylePopWindow.isShowing();
        refreshView(mStyle, selected, arrowDown);
    }

    private void refreshColor() {
        boolean selected = mColorPopWindow.isShowing();
        boolean arrowDown = !mColorPopWindow.isShowing();
        refreshView(mColor, selected, arrowDown);
    }

    /**
     * Sets the text colour, fake bold and a right-side arrow drawable, and clears the left, top
     * and bottom drawables by passing null for them.
     */
    private void refreshView(TextView tv, boolean selected, boolean arrowDown) {
        if (selected) {
            // 0xFF222222 is an opaque dark grey used for the active label; the inactive label uses
            // the lighter 0xFF666666 below.
            tv.setTextColor(0xFF222222);
            // Fake bold draws a bolder stroke on the label's existing paint without switching the
            // typeface.
            tv.getPaint().setFakeBoldText(true);
            if (arrowDown) {
                Drawable drawableDown = AppContextUtils.getDrawable(R.drawable.filter_down_s);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be
                // set first or the arrow would have empty bounds and not show.
                drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
                tv.setCompoundDrawables(null, null, drawableDown, null);
            } else {
                Drawable drawableUp = AppContextUtils.getDrawable(R.drawable.filter_up_s);
                drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
                tv.setCompoundDrawables(null, null, drawableUp, null);
            }
        } else {
            // The inactive style reverts both the colour and the fake bold, so a label that was
            // active returns fully to normal.
            tv.setTextColor(0xFF666666);
            tv.getPaint().setFakeBoldText(false);
            if (arrowDown) {
                Drawable drawableDown = AppContextUtils.getDrawable(R.drawable.filter_down_n);
                drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
                tv.setCompoundDrawables(null, null, drawableDown, null);
            } else {
                // The drawable is fetched fresh on every refresh and sized to its minimum width
                // and height before it is attached.
                Drawable drawableUp = AppContextUtils.getDrawable(R.drawable.filter_up_n);
                drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
                tv.setCompoundDrawables(null, null, drawableUp, null);
            }
        }
    }
}
