/*
 * Builds a four-tab filter header whose tabs each toggle their own popup shown against this view,
 * and restyles each tab to match whether its popup is showing. A single click listener routes a
 * tap to the matching popup, shows or dismisses it, tells PopShowListener when one opens, then
 * re-reads isShowing to repaint the tab. Each popup's dismiss listener repaints its tab again, so
 * a popup closed from inside or outside also resets its tab. Choices made inside the popups
 * dismiss them and call OnFilterListener; the selections themselves live in the popups' adapters
 * and the PicSelectManager singleton. Construction must finish init before any click or
 * updateData, since both use the popup fields it creates.
 */
package com.cydetec.jinggong.activity.picture.piclist.header.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.base.support.helper.AccountManager;
import com.ke.libcore.base.support.helper.FrameRouter;
import com.ke.libcore.base.support.helper.LoginRouter;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.ke.libcore.support.net.bean.myhome.na.CurHouseItemBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.piclist.header.pop.color.ColorPopWindow;
import com.cydetec.jinggong.activity.picture.piclist.header.pop.myhome.CurHouseView;
import com.cydetec.jinggong.activity.picture.piclist.header.pop.myhome.MyHomePopWindow;
import com.cydetec.jinggong.activity.picture.piclist.header.pop.space.SpaceAdapter;
import com.cydetec.jinggong.activity.picture.piclist.header.pop.space.SpacePopWindow;
import com.cydetec.jinggong.multiunit.filter.pic.PicSelectManager;
import com.cydetec.jinggong.multiunit.filter.pop.mytag.MyTagPopWindow;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Each tab text view is paired one to one with a popup field, and the refresh methods rely on that
 * pairing.
 */
public class FilterTitleView extends FrameLayout {
    /**
     * Shared by all instances; each method here passes it to PatchProxy.proxy and returns early
     * when the proxy reports the call as supported, so the redirect then runs instead of the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mMyHome;
    private TextView mSpace;
    private TextView mStyle;
    private TextView mColor;

    /**
     * Public and created once in initPopWindow; the click handler, updateData and the refresh
     * methods use them without null checks, so they are only usable after the constructor has run
     * init.
     */
    public MyHomePopWindow mMyHomePopWindow;
    public SpacePopWindow mSpacePopWindow;
    public MyTagPopWindow mStylePopWindow;
    public ColorPopWindow mColorPopWindow;

    /**
     * Fired only when a tab click opens its popup, never on dismiss or on a filter choice.
     */
    public interface PopShowListener {
        void onPopShow();
    }

    /**
     * Fired after a filter choice is committed: picking a house or a space, or pressing reset or
     * OK in the style or colour popup; merely closing a popup does not fire it.
     */
    public interface OnFilterListener {
        void onFilter();
    }

    private PopShowListener mPopShowListener;
    private OnFilterListener mOnFilterListener;

    /**
     * One listener serves all four tabs and tells them apart by identity. As a field initializer
     * it is assigned before the constructor body calls init, which is why init can attach it to
     * the tabs.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the analytics bridge returns 1 for this click, handling stops here and no popup
            // is toggled.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                return;
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11331, new Class[]{View.class}, Void.TYPE).isSupported)
                return;

            // Each branch toggles its popup, so a second tap on the same tab closes it. The
            // refresh call comes after the toggle so it reads the new isShowing value; for example
            // opening the space popup yields selected=true and down=false, an up arrow.
            if (v == mMyHome) {
                if (mMyHomePopWindow.isShowing()) {
                    mMyHomePopWindow.dismiss();
                } else {
                    mMyHomePopWindow.show(FilterTitleView.this);

                    // Only the opening path notifies, and the listener is optional.
                    if (mPopShowListener != null) {
                        mPopShowListener.onPopShow();
                    }
                }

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

    /**
     * Both constructors inflate the layout and build the popups at once, so the view is ready for
     * clicks and updateData as soon as it is constructed.
     */
    public FilterTitleView(Context context) {
        super(context);
        init();
    }

    /**
     * Used when the view is inflated from XML; setup is the same as the one-argument constructor.
     */
    public FilterTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Asks each popup to reload its content. The style popup is the only one handed its data, the
     * style list held by the PicSelectManager singleton, so that list should be current before
     * this is called.
     */
    public void updateData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11319, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mMyHomePopWindow.updateData();
        mColorPopWindow.updateData();
        mSpacePopWindow.updateData();
        mStylePopWindow.updateData(PicSelectManager.getInstance().getStyleBeans());
    }

    public void setPopShowListener(PopShowListener popShowListener) {
        mPopShowListener = popShowListener;
    }

    public void setOnFilterListener(OnFilterListener onFilterListener) {
        mOnFilterListener = onFilterListener;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11320, new Class[]{}, Void.TYPE).isSupported)
            return;

        // With this view as root, View.inflate attaches the layout and returns this view, so the
        // lookups below find the four tabs inside it.
        View rootView = View.inflate(getContext(), R.layout.piclist_filter_title, this);

        mMyHome = rootView.findViewById(R.id.myhome);
        mMyHome.setOnClickListener(mOnClickListener);

        mSpace = rootView.findViewById(R.id.space);
        mSpace.setOnClickListener(mOnClickListener);

        mStyle = rootView.findViewById(R.id.stylez);
        mStyle.setOnClickListener(mOnClickListener);

        mColor = rootView.findViewById(R.id.colorz);
        mColor.setOnClickListener(mOnClickListener);

        // Popups are built after the tabs are wired; both must exist before the first click
        // reaches mOnClickListener.
        initPopWindow();
    }

    /**
     * Creates the four popups and connects their callbacks. Every dismiss listener repaints its
     * tab, so a popup closed by an outside touch or by one of the selection handlers below also
     * returns its tab to the closed look.
     */
    private void initPopWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11321, new Class[]{}, Void.TYPE).isSupported)
            return;

        mMyHomePopWindow = new MyHomePopWindow(getContext());
        mMyHomePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11327, new Class[]{}, Void.TYPE).isSupported)
                    return;

                refreshMyHome();
            }
        });
        // Picking a house closes the popup, clears the space selection in PicSelectManager and
        // only then notifies, so the filter listener already sees the space filter cleared.
        mMyHomePopWindow.setCurHouseItemClickListener(new CurHouseView.OnItemClickListener() {
            @Override
            public void onItemClick(CurHouseItemBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 11332, new Class[]{CurHouseItemBean.class}, Void.TYPE).isSupported)
                    return;

                mMyHomePopWindow.dismiss();

                PicSelectManager.getInstance().unSelectSpace();
                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });
        // Opens the frame editor with argument 1 directly, without the login check the add-frame
        // button below performs.
        mMyHomePopWindow.setModifyFrameClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11333, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;

                FrameRouter.openFrameEditor(getContext(), 1);
            }
        });
        // Adding a frame needs a logged-in account: without one the user is sent to login and the
        // editor is not opened.
        mMyHomePopWindow.setAddFrameClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11334, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                if (!AccountManager.getInstance().isLogin()) {
                    LoginRouter.goToLogin(getContext());
                }else {
                    FrameRouter.openFrameEditor(getContext(), 1);
                }
            }
        });

        mSpacePopWindow = new SpacePopWindow(getContext());
        mSpacePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11335, new Class[]{}, Void.TYPE).isSupported)
                    return;

                refreshSpace();
            }
        });
        // Closes the popup and notifies; the clicked bean itself is not read here.
        mSpacePopWindow.setItemClickListener(new SpaceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FilterItemBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 11336, new Class[]{FilterItemBean.class}, Void.TYPE).isSupported)
                    return;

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
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11337, new Class[]{}, Void.TYPE).isSupported)
                    return;

                refreshStyle();
            }
        });
        // Reset calls unselectAll on the adapter before dismissing and notifying, so the filter
        // listener runs after the style selection is cleared.
        mStylePopWindow.setResetClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11338, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;

                mStylePopWindow.mAdapter.unselectAll();

                mStylePopWindow.dismiss();
                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });
        // OK leaves the adapter's current selection as it is and only closes and notifies.
        mStylePopWindow.setOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11339, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;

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
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11328, new Class[]{}, Void.TYPE).isSupported)
                    return;

                refreshColor();
            }
        });
        // Same reset and OK pair as the style popup, applied to the colour popup's adapter.
        mColorPopWindow.setResetClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11329, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;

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
                if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                    return;
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11330, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;

                mColorPopWindow.dismiss();
                if (mOnFilterListener != null) {
                    mOnFilterListener.onFilter();
                }
            }
        });
    }

    /**
     * selected and down come from the same isShowing state and are always opposite, so only two
     * looks result: open gives selected with an up arrow, closed gives unselected with a down
     * arrow.
     */
    private void refreshMyHome() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11322, new Class[]{}, Void.TYPE).isSupported)
            return;

        boolean selected = mMyHomePopWindow.isShowing();
        boolean down = !mMyHomePopWindow.isShowing();

        refreshView(mMyHome, selected, down);
    }

    /**
     * Same mapping as refreshMyHome, for the space tab.
     */
    private void refreshSpace() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11323, new Class[]{}, Void.TYPE).isSupported)
            return;

        boolean selected = mSpacePopWindow.isShowing();
        boolean down = !mSpacePopWindow.isShowing();

        refreshView(mSpace, selected, down);
    }

    /**
     * Same mapping, for the style tab.
     */
    private void refreshStyle() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11324, new Class[]{}, Void.TYPE).isSupported)
            return;

        boolean selected = mStylePopWindow.isShowing();
        boolean down = !mStylePopWindow.isShowing();

        refreshView(mStyle, selected, down);
    }

    /**
     * Same mapping, for the colour tab.
     */
    private void refreshColor() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11325, new Class[]{}, Void.TYPE).isSupported)
            return;

        boolean selected = mColorPopWindow.isShowing();
        boolean down = !mColorPopWindow.isShowing();

        refreshView(mColor, selected, down);
    }

    /**
     * Paints one tab: selected gives a darker text colour and fake-bold text, unselected a lighter
     * colour and normal weight; down picks the down arrow and otherwise the up arrow, from the _s
     * set when selected and the _n set when not. With the values the refresh methods pass, a
     * showing popup gets filter_up_s and a closed one filter_down_n.
     */
    private void refreshView(TextView textView, boolean selected, boolean down) {
        if (PatchProxy.proxy(new Object[]{textView, new Byte(selected ? (byte) 1 : (byte) 0), new Byte(down ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11326, new Class[]{TextView.class, boolean.class, boolean.class}, Void.TYPE).isSupported)
            return;

        if (selected) {
            // Colours are opaque ARGB values; the selected one is darker than the one used below.
            textView.setTextColor(0xff222222);
            textView.getPaint().setFakeBoldText(true);

            if (down) {
                Drawable drawable = AppContextUtils.getDrawable(R.drawable.filter_down_s);
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
                // minimum size first; without this the arrow would have empty bounds and not be
                // drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            } else {
                Drawable drawable = AppContextUtils.getDrawable(R.drawable.filter_up_s);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            // Unselected state also clears fake bold, which a previous selected paint set on the
            // same TextPaint.
            textView.setTextColor(0xff666666);
            textView.getPaint().setFakeBoldText(false);

            if (down) {
                // Bounds are set for the same reason as in the selected branch.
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
