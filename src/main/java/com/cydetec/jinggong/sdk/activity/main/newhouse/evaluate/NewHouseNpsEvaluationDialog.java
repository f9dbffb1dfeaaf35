/*
 * Bottom-anchored rating dialog that shows a title, content, description and a star bar, all taken
 * from a NewHouseNpsEvaluationTipBean. The constructor stores the bean through bindData before any
 * view exists, so onCreate applies the same fields again once the layout is inflated; later
 * bindData calls update the views directly. Choosing a positive score with a non-empty schema
 * navigates to that schema with the score appended and closes the dialog. It also resets the
 * key-node positions in NewHouseBeforeWorkRefreshManager and, if a fragment was set, that
 * fragment's rating state. The background and the close icon both dismiss the dialog.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.evaluate;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.NewHouseBeforeWorkRefreshManager;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingFragment;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseNpsRatingBar;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseNpsEvaluationDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView closeIcon;
    private TextView mContent;
    private TextView mDesc;
    /**
     * Kept after binding because the rating listener reads schema from it when a score is chosen,
     * not when the bean is bound.
     */
    private NewHouseNpsEvaluationTipBean mNewHouseNpsEvaluationTipBean;
    /**
     * Optional; when it is null, a rating skips clearing the fragment's score fields.
     */
    private NewHouseWorkingFragment      mNewHouseWorkingFragment;
    private NewHouseNpsRatingBar         mRatingbar;
    private TextView                     mTitle;

    public NewHouseNpsEvaluationDialog(Activity context, NewHouseNpsEvaluationTipBean newHouseNpsEvaluationTipBean) {
        // bindData runs before onCreate, so every view field is still null here and only the bean
        // is stored.
        super(context, R.style.dialog_bottom);
        bindData(newHouseNpsEvaluationTipBean);
    }

    public void bindData(NewHouseNpsEvaluationTipBean newHouseNpsEvaluationTipBean) {
        if (PatchProxy.proxy(new Object[]{newHouseNpsEvaluationTipBean}, this, changeQuickRedirect, false, 16088, new Class[]{NewHouseNpsEvaluationTipBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean is ignored and the previously bound bean is kept.
        if (newHouseNpsEvaluationTipBean != null) {
            mNewHouseNpsEvaluationTipBean = newHouseNpsEvaluationTipBean;
            // A null or empty text leaves whatever the view already shows rather than clearing it.
            if (mTitle != null && !TextUtils.isEmpty(mNewHouseNpsEvaluationTipBean.title)) {
                mTitle.setText(mNewHouseNpsEvaluationTipBean.title);
            }
            if (mContent != null && !TextUtils.isEmpty(mNewHouseNpsEvaluationTipBean.content)) {
                mContent.setText(mNewHouseNpsEvaluationTipBean.content);
            }
            if (mDesc != null && !TextUtils.isEmpty(mNewHouseNpsEvaluationTipBean.desc)) {
                mDesc.setText(mNewHouseNpsEvaluationTipBean.desc);
            }
            // A maxScore of 0 still sets zero stars; only negative values are skipped, so -1
            // leaves the star count from the layout.
            if (mRatingbar != null && mNewHouseNpsEvaluationTipBean.maxScore >= 0) {
                mRatingbar.setStarCount(mNewHouseNpsEvaluationTipBean.maxScore);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16089, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhouse_nps_evaluation_dialog);
        // init() adjusts the window after setContentView; the lookups below must also follow
        // setContentView, since findViewById searches the inflated layout.
        init();
        mTitle = findViewById(R.id.tv_title);
        mDesc = findViewById(R.id.tv_desc);
        mContent = findViewById(R.id.tv_content);
        mRatingbar = findViewById(R.id.nps_evaluate_rating);
        closeIcon = findViewById(R.id.close);
        // Taps on the background view dismiss the dialog, in addition to the touch-outside cancel
        // set below.
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16092, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                dismiss();
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16093, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                dismiss();
            }
        });
        // A back press and a touch outside the window both cancel the dialog.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        // Same field checks as bindData, repeated because the bean was bound while the views were
        // still null.
        if (mNewHouseNpsEvaluationTipBean != null) {
            if (mTitle != null && !TextUtils.isEmpty(mNewHouseNpsEvaluationTipBean.title)) {
                mTitle.setText(mNewHouseNpsEvaluationTipBean.title);
            }
            if (mContent != null && !TextUtils.isEmpty(mNewHouseNpsEvaluationTipBean.content)) {
                mContent.setText(mNewHouseNpsEvaluationTipBean.content);
            }
            if (mDesc != null && !TextUtils.isEmpty(mNewHouseNpsEvaluationTipBean.desc)) {
                mDesc.setText(mNewHouseNpsEvaluationTipBean.desc);
            }
            if (mRatingbar != null && mNewHouseNpsEvaluationTipBean.maxScore >= 0) {
                mRatingbar.setStarCount(mNewHouseNpsEvaluationTipBean.maxScore);
            }
            // The listener is attached only when a bean was bound before onCreate; without one, a
            // rating triggers nothing.
            mRatingbar.setOnRatingListener(new NewHouseNpsRatingBar.OnRatingListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRating(Object receiver, int score) {
                    if (PatchProxy.proxy(new Object[]{receiver, new Integer(score)}, this, changeQuickRedirect, false, 16094, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A score of 0 or an empty schema does nothing, and the dialog stays open.
                    if (!TextUtils.isEmpty(mNewHouseNpsEvaluationTipBean.schema) && score > 0) {
                        // The schema must already carry a query string, because score is appended
                        // with "&". For example, "x?id=1" with score 4 gives
                        // "x?id=1&score=4&notifyIdentifier=pop".
                        RouteNavigator.navigate(getContext(), mNewHouseNpsEvaluationTipBean.schema + "&score=" + score + "&notifyIdentifier=pop");
                        // After navigating, the dialog closes and both refresh-manager positions
                        // are reset to -1.
                        NewHouseNpsEvaluationDialog.this.dismiss();
                        NewHouseBeforeWorkRefreshManager.getInstance().setKeyNodePosition(-1);
                        NewHouseBeforeWorkRefreshManager.getInstance().setKeyNodeDetailPosition(-1);
                        // The fragment's pending score and rating position are cleared only when a
                        // fragment was given through setmNewHouseWorkingFragment.
                        if (mNewHouseWorkingFragment != null) {
                            mNewHouseWorkingFragment.satisfactionScore = null;
                            mNewHouseWorkingFragment.ratingScorePosition = -1;
                        }
                    }

                }
            });
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        // Without a window there is nothing to size, so the method leaves it as is.
        if (window == null) {
            return;
        }

        if (window.getDecorView() != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
        }

        // Full width, a height that wraps the content and BOTTOM gravity pin the dialog to the
        // bottom edge; with the decor padding zeroed above, the width spans the window.
        if (window.getAttributes() != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }

        // A transparent window background means only the inflated layout's own drawing shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16091, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
        // Only a view with id cancel dismisses the dialog; clicks from any other id are ignored.
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        }
    }

    /**
     * Must be called before the user rates, because the fragment is read only inside the rating
     * callback.
     */
    public void setmNewHouseWorkingFragment(NewHouseWorkingFragment mNewHouseWorkingFragment) {
        this.mNewHouseWorkingFragment = mNewHouseWorkingFragment;
    }
}
