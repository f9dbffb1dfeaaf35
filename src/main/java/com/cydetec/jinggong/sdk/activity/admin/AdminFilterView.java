/*
 * A filter bar of four tappable titles, each of which opens a popup of choices for one category
 * and records that category in the shared AdminManager singleton. A tap first notifies the
 * registered item-click listener. It then gives the tapped title the selected drawable and the
 * others the unselected one, stores the title's PLACE_ constant as the manager's place, and shows
 * a new AdminFilterPopWindow anchored to this view. Dismissing the popup resets the place to
 * PLACE_DEFAULT and returns all four titles to unselected. Inflation also starts the request that
 * loads the filter data.
 */
package com.cydetec.jinggong.sdk.activity.admin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.sdk.R;

public class AdminFilterView extends FrameLayout {
    /**
     * The four category titles; init binds them from the inflated layout, and the click handler
     * tells them apart by reference.
     */
    private TextView TVEnvironment, TVStatus, TVPackage, TVCamera;

    /**
     * One drawable instance for each state is loaded when the view is built and shared by all four
     * titles.
     */
    private Drawable selected = AppContextUtils.getDrawable(R.drawable.admin_filter_title_selected);
    private Drawable unselected = AppContextUtils.getDrawable(R.drawable.admin_filter_title_unselected);

    /**
     * A fresh popup is created on every tap, so this field only keeps the latest one.
     */
    private AdminFilterPopWindow mPopWindow;

    public AdminFilterView(Context context) {
        super(context);
        init();
    }

    public AdminFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from both constructors; it wires the click handler to all four titles and starts the
     * asynchronous filter-data request, whose result AdminManager stores for later lookups.
     */
    private void init() {
        // This view is the root, so the title views are inflated into and found inside this
        // FrameLayout.
        View v = View.inflate(getContext(), R.layout.admin_filter, this);
        TVEnvironment = v.findViewById(R.id.tv_environment);
        TVEnvironment.setOnClickListener(mOnclickListener);
        TVStatus = v.findViewById(R.id.tv_status);
        TVStatus.setOnClickListener(mOnclickListener);
        TVPackage = v.findViewById(R.id.tv_package);
        TVPackage.setOnClickListener(mOnclickListener);
        TVCamera = v.findViewById(R.id.tv_camera);
        TVCamera.setOnClickListener(mOnclickListener);
        //在此处加载基础数据
        AdminManager.getInstance().adminFilterList();
    }

    private OnClickListener mOnclickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Runs for every tapped title before any branch, so setItemClickListener must have
            // been called before the first tap.
            mItemClickListener.onItemClick();
            if (view == TVEnvironment) {
                // Each branch highlights only the tapped title and passes its category; for
                // example, the status title passes PLACE_STATUS (1).
                setWindowPop(selected, unselected, unselected, unselected, AdminManager.PLACE_GBCODE);
            } else if (view == TVStatus) {
                setWindowPop(unselected, selected, unselected, unselected, AdminManager.PLACE_STATUS);
            } else if (view == TVPackage) {
                setWindowPop(unselected, unselected, selected, unselected, AdminManager.PLACE_COMBO);
            } else if (view == TVCamera) {
                setWindowPop(unselected, unselected, unselected, selected, AdminManager.PLACE_CAMERA);
            }
        }
    };
    
    /**
     * Arguments follow title order: environment, status, package, camera. The place is stored
     * before the popup is shown because getFilterItemCount, getSelectedItem and setSelected in
     * AdminManager all index by it.
     */
    private void setWindowPop(Drawable environment, Drawable status, Drawable packageUrl, Drawable camera, int place) {
        TVEnvironment.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, environment, null);
        TVStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, status, null);
        TVPackage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, packageUrl, null);
        TVCamera.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, camera, null);
        AdminManager.getInstance().setPlaceCount(place);
        mPopWindow = new AdminFilterPopWindow(getContext());
        mPopWindow.show(AdminFilterView.this);
        // After any dismissal, getPlaceCount returns PLACE_DEFAULT until the next tap.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AdminManager.getInstance().setPlaceCount(AdminManager.PLACE_DEFAULT);
                TVEnvironment.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, unselected, null);
                TVStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, unselected, null);
                TVPackage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, unselected, null);
                TVCamera.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, unselected, null);
            }
        });
    }

    private OnItemClickListener mItemClickListener;

    /**
     * Fired for a tap on any title before its popup opens; it does not say which title was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }
}
