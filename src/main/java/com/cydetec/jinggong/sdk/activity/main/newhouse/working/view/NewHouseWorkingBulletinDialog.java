/*
 * Shows a bottom-anchored dialog with a title and a summary that the user dismisses by tapping the
 * background, the close icon, or outside the dialog. Text can arrive through bindData before or
 * after the dialog is created. Values are stored in fields and copied into the views in onCreate.
 * When the views already exist, bindData sets non-empty values at once.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.view;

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

import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class NewHouseWorkingBulletinDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;

    private List<String> mContent;
    private String mTitle;
    private String mSummary;
    private ImageView closeIcon;
    private TextView mTvSummary;
    private TextView mTvTitle;

    public NewHouseWorkingBulletinDialog(Activity context){
        // The dialog_bottom style is applied at construction, before any window changes made in
        // init.
        super(context, R.style.dialog_bottom);
        mContext=context;
    }

    public void bindData(List<String> mContent, String title, String summary) {
        this.mContent = mContent;
        mTitle=title;
        mSummary=summary;
        // The text views are null until onCreate runs, so an earlier call only stores the values
        // and onCreate applies them. Empty values here never replace text already shown.
        if(mTvSummary!=null&&!TextUtils.isEmpty(mSummary)){
            mTvSummary.setText(mSummary);
        }
        if(mTvTitle!=null&&!TextUtils.isEmpty(mTitle)){
            mTvTitle.setText(mTitle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhouse_working_bulletinboard_dialog);

        // Runs after setContentView, once the window and its decor view are in place.
        init();

        // These lookups depend on the layout set above; calling bindData before this point leaves
        // the views null.
        closeIcon = findViewById(R.id.close);
        mTvSummary = findViewById(R.id.tv_summary);
        mTvTitle = findViewById(R.id.tv_title);

        // Tapping the background view dismisses the dialog, in addition to the touch-outside
        // setting below.
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(1 == AnalyticsEventsBridge.onViewClick(v, this))return;
                dismiss();
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(1 == AnalyticsEventsBridge.onViewClick(v, this))return;
                dismiss();
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Unlike bindData, these set the stored values even when they are empty or null.
        mTvSummary.setText(mSummary);
        mTvTitle.setText(mTitle);
    }

    private void init() {
        // Removes decor padding, sets match-parent width, wrap-content height and bottom gravity,
        // and makes the background transparent, so the layout spans the screen width at the bottom
        // edge.
        Window window = getWindow();
        if (null != window) {
            if (null != window.getDecorView()) {
                window.getDecorView().setPadding(0, 0, 0, 0);
            }

            if (null != window.getAttributes()) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.BOTTOM;
                window.setAttributes(layoutParams);
            }
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a view with id cancel dismisses the dialog here; a return of 1 from the analytics
        // bridge stops handling first.
        if(1 == AnalyticsEventsBridge.onViewClick(v, this))return;
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        }
    }
}
