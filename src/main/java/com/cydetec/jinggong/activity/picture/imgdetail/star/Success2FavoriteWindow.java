/*
 * Shows a bottom popup confirming that a starred item was added to a named folder; tapping it
 * closes the popup and opens the route from the star result. The popup view is built once in the
 * constructor and reused for every showing, with its text and stored beans replaced each time.
 * Each showing posts a two-second dismiss timer on the anchor. Every dismissal, whether by timer,
 * tap or outside touch, calls the StartEndListener if one is set.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.star;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.support.net.bean.picture.star.StarFolderListBean;
import com.ke.libcore.support.net.bean.picture.star.StarResultBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.R;

public class Success2FavoriteWindow {
    private PopupWindow mPopupWindow;
    private TextView mName;
    private StarFolderListBean.StarFolder mFolder;
    /**
     * Holds the schema that a tap on the popup opens; replaced on each showing.
     */
    private StarResultBean mStarResult;
    private StartEndListener mStartEndListener;
    /**
     * The view that the pending dismiss timer was posted on, kept so that timer can be removed
     * before a new one is posted.
     */
    private View mTimerAnchor;
    private Runnable mDismissRunnable;

    public Success2FavoriteWindow() {
        init();
    }

    public void setStartEndListener(StartEndListener startEndListener) {
        mStartEndListener = startEndListener;
    }

    public void showPopupWindow(View anchor, StarFolderListBean.StarFolder folder, StarResultBean starResult) {
        // Missing input returns without showing, so no timer is posted and the listener is not
        // called.
        if (null == anchor || folder == null || starResult == null) {
            return;
        }
        mFolder = folder;
        mStarResult = starResult;
        // The folder title is wrapped in corner brackets and substituted into the format
        // placeholder of the add_to_folder string.
        String name = String.format(anchor.getContext().getResources().getString(R.string.add_to_folder), "「" + folder.favoritesTitle + "」");
        mName.setText(name);
        showAtLocation(anchor);

        // Auto-dismisses after 2 seconds; this runnable is not cancelled if the popup closes
        // earlier. The timer of an earlier showing is cancelled, so it cannot close this one.
        if (mTimerAnchor != null) {
            mTimerAnchor.removeCallbacks(mDismissRunnable);
        }
        mTimerAnchor = anchor;
        mDismissRunnable = new Runnable() {
            @Override
            public void run() {
                dismissPopupWindow();
            }
        };
        anchor.postDelayed(mDismissRunnable, 2000);
    }

    public void dismissPopupWindow() {
        // Exceptions are printed and swallowed, so callers such as the delayed timer need no error
        // handling.
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAtLocation(View anchor) {
        if (anchor == null) {
            return;
        }
        try {
            // Gravity.BOTTOM with zero offsets places the popup at the bottom of the anchor's
            // window.
            mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            // The dismiss listener fires on every way of closing the popup, so the owner gets
            // startEnd once for each closing.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mStartEndListener != null) {
                        mStartEndListener.startEnd();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // The view is inflated with the application context rather than the anchor's, so one view
        // serves every showing.
        View contentView = View.inflate(MyApplication.getAppContext(), R.layout.img_detail_star_success_2_favorite_pop, null);
        contentView.findViewById(R.id.star_success_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                if (mStarResult != null) {
                    // Navigation uses the content view's context, which is the application context
                    // here.
                    RouteNavigator.open(contentView.getContext(), mStarResult.schema);
                }
            }
        });
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, together with the focusable and outside-touchable settings,
        // lets taps outside the popup or the back key close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mName = (TextView) contentView.findViewById(R.id.name);
    }
}
