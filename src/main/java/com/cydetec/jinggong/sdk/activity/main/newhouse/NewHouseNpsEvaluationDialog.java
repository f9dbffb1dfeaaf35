/*
 * Shows a bottom-sheet dialog asking for a rating, fills its texts and star count from a tip bean,
 * and on a positive rating opens the bean's schema with the score appended. bindData may run
 * before or after onCreate: the views are null until onCreate, so bindData sets only the views
 * that exist, and onCreate reapplies the stored bean once the views are found. The rating listener
 * is attached in onCreate only when a bean was bound by then. After a rating, the dialog dismisses
 * and resets the shared before-work refresh positions and the working fragment's stored rating.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse;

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

import com.ke.libcore.base.support.net.bean.newhouse.NewHouseNpsEvaluationTipBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.beforework.NewHouseBeforeWorkRefreshManager;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingFragment;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseNpsRatingBar;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class NewHouseNpsEvaluationDialog extends Dialog implements View.OnClickListener {
    private TextView mTitle;
    private TextView mDesc;
    private TextView mContent;
    private NewHouseNpsRatingBar mRatingbar;
    /**
     * Kept so onCreate can apply data that was bound before the views existed.
     */
    private NewHouseNpsEvaluationTipBean mNewHouseNpsEvaluationTipBean;
    private Activity mContext;
    /**
     * Optional; set through setmNewHouseWorkingFragment, and its rating state is cleared after a
     * submitted score.
     */
    private NewHouseWorkingFragment mNewHouseWorkingFragment;
    private ImageView closeIcon;

    public NewHouseNpsEvaluationDialog(Activity activity) {
        super(activity, R.style.dialog_bottom);
        mContext = activity;
    }

    public void bindData(NewHouseNpsEvaluationTipBean newHouseNpsEvaluationTipBean) {
        if (newHouseNpsEvaluationTipBean != null) {
            mNewHouseNpsEvaluationTipBean = newHouseNpsEvaluationTipBean;
            // Empty strings leave the layout's default text in place instead of blanking the view.
            if (mTitle != null && !TextUtils.isEmpty(mNewHouseNpsEvaluationTipBean.title)) {
                mTitle.setText(mNewHouseNpsEvaluationTipBean.title);
            }
            if (mContent != null && !TextUtils.isEmpty(mNewHouseNpsEvaluationTipBean.content)) {
                mContent.setText(mNewHouseNpsEvaluationTipBean.content);
            }
            if (mDesc != null && !TextUtils.isEmpty(mNewHouseNpsEvaluationTipBean.desc)) {
                mDesc.setText(mNewHouseNpsEvaluationTipBean.desc);
            }
            // A negative maxScore skips the call and leaves the rating bar's own star count; zero
            // is passed through.
            if (mRatingbar != null && mNewHouseNpsEvaluationTipBean.maxScore >= 0) {
                mRatingbar.setStarCount(mNewHouseNpsEvaluationTipBean.maxScore);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhouse_nps_evaluation_dialog);

        // The window layout is set right after setContentView and before the views are looked up.
        init();

        mTitle = findViewById(R.id.tv_title);
        mDesc = findViewById(R.id.tv_desc);
        mContent = findViewById(R.id.tv_content);
        mRatingbar = findViewById(R.id.nps_evaluate_rating);
        closeIcon = findViewById(R.id.close);


        // Tapping the background view or the close icon dismisses; when the analytics bridge
        // returns 1, the tap ends there and the dialog stays open.
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismiss();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismiss();
            }
        });
        // The back key and touches outside the window also dismiss.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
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
            // Attached only when a bean was bound before onCreate; a bean bound later updates the
            // texts and the star count alone.
            mRatingbar.setOnRatingListener(new NewHouseNpsRatingBar.OnRatingListener() {
                @Override
                public void onRating(Object obj, int score) {
                    // A zero score or an empty schema does nothing and leaves the dialog open.
                    if (!TextUtils.isEmpty(mNewHouseNpsEvaluationTipBean.schema) && score > 0) {
                        // Parameters are appended with "&", so the schema is expected to carry a
                        // query already. For example, "x?id=1" with score 3 becomes
                        // "x?id=1&score=3&notifyIdentifier=pop".
                        RouteNavigator.openScheme(getContext(), mNewHouseNpsEvaluationTipBean.schema + "&score=" + score + "&notifyIdentifier=pop");
                        dismiss();
                        // Both key node positions in the shared refresh manager are reset to -1.
                        NewHouseBeforeWorkRefreshManager.getInstance().setKeyNodePosition(-1);
                        NewHouseBeforeWorkRefreshManager.getInstance().setKeyNodeDetailPosition(-1);
                        // Clears the working fragment's stored satisfaction score and sets its
                        // rating position to -1, the same reset value the manager gets.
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
        // Removes the decor padding and sizes the window to full width and content height, pinned
        // to the bottom, with a transparent background so only the layout's own drawing shows.
        Window window = getWindow();
        if (window != null) {
            if (window.getDecorView() != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
            }
            if (window.getAttributes() != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onClick(View v) {
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        // Only R.id.cancel is handled; any other id passes through with no action.
        int i = v.getId();
        if (i == R.id.cancel) {
            dismiss();
        }
    }

    public void setmNewHouseWorkingFragment(NewHouseWorkingFragment mNewHouseWorkingFragment) {
        this.mNewHouseWorkingFragment = mNewHouseWorkingFragment;
    }
}
