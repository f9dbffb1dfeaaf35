/*
 * Shows an account-balance explanation as a full-screen popup centred over the activity's content,
 * and dismisses it when the popup is tapped. init builds the view and the PopupWindow once, from
 * the constructor, so show, isShowing and dismissPopWindow can all use mPopupWindow afterwards.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * Description:账户余额说明
 */

public class AccountBalanceTipsPopWindow {
    private Context mContext;
    private TextView tv_account_balance_tip;// 账户余额说明文案
    private PopupWindow mPopupWindow;

    public AccountBalanceTipsPopWindow(Context context) {
        mContext = context;
        init();
    }

    public void show(String text) {
        // The context must be an Activity, because show casts it to find the content root that
        // anchors the popup.
        View rootView = ((Activity) mContext).findViewById(android.R.id.content);
        tv_account_balance_tip.setText(text);
        mPopupWindow.setAnimationStyle(R.style.LibAnimFade);
        // Errors from showing or dismissing are printed and swallowed, so callers never see them.
        try {
            mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismissPopWindow() {
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.activity_bill_account_tips_pop, null);
        tv_account_balance_tip = view.findViewById(R.id.tv_account_balance_tip);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the analytics bridge returns 1, the click is consumed and the popup stays
                // open.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismissPopWindow();
            }
        });
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
    }
}
