/*
 * Builds and drives a full-screen budget picker popup. The constructor inflates the layout, wires
 * the close actions, sets up a four-column grid backed by BudgetAdapter and creates the
 * PopupWindow. Callers then call bindData to restore a chosen id and fill the title, subtitle and
 * grid. show displays the popup and logs a page view. From the confirm listener they supply,
 * callers read getSelectBudgetBean, which reflects the na_selected flags set on their own items.
 */
package com.cydetec.jinggong.sdk.activity.designforme.demand.budget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 预算的底部弹层
 */
public class BudgetPopWindow {

    private static final String TAG = "BudgetPopWindow";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in init and reused for every show and dismiss.
     */
    private PopupWindow mPopupWindow;
    private TextView mTitle;
    private TextView mSubTitle;
    private BudgetAdapter mAdapter;
    private View mSureView;

    public BudgetPopWindow() {
        init();
    }

    public void show(View anchorView) {
        if (PatchProxy.proxy(new Object[]{anchorView}, this, changeQuickRedirect, false, 14660, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        Logger.e(TAG, "预算弹层上传曝光埋点");
        // Each call posts a new page-view event, so showing the popup twice records two exposures.
        new PageViewEvent().uicode("budget/proposal/page").post();
        try {
            // The popup is MATCH_PARENT both ways, so anchoring at the top with zero offsets
            // covers the anchor's window; anchorView only supplies that window. If showing fails,
            // the exception is printed and swallowed, and the popup stays hidden.
            mPopupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14661, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // Dismiss failures are printed and swallowed, so the close handlers never propagate
            // them.
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param selectbudgetId 用户选择的 预算id
     */
    public void bindData(DemandFilterBean.DecorationBudgetBean budgetBean, String selectbudgetId) {
        if (PatchProxy.proxy(new Object[]{budgetBean, selectbudgetId}, this, changeQuickRedirect, false, 14662,
                new Class[]{DemandFilterBean.DecorationBudgetBean.class, String.class}, void.class).isSupported) {
            return;
        }
        // A null bean leaves the title, subtitle and grid as the previous bind left them.
        if (budgetBean == null) return;

        // Must run before replaceData, whose refresh binds rows from the flags; restoring
        // afterwards would show stale styling until the next rebind.
        restoreSelectItems(budgetBean, selectbudgetId);

        mTitle.setText(budgetBean.title);
        mSubTitle.setText(budgetBean.subTitle);
        // A null or empty subtitle hides the view instead of leaving a blank line.
        mSubTitle.setVisibility(TextUtils.isEmpty(budgetBean.subTitle) ? View.GONE : View.VISIBLE);
        mAdapter.replaceData(budgetBean.list);
    }

    public DemandFilterBean.DemandFilterItem getSelectBudgetBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14663, new Class[0],
                DemandFilterBean.DemandFilterItem.class);
        if (result.isSupported) {
            return (DemandFilterBean.DemandFilterItem) result.result;
        }
        return mAdapter.getSelectedBean();
    }

    public void setSureClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 14664,
                new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // Only the listener runs on confirm and nothing here dismisses the popup, so the listener
        // must call dismissPopWindow if the popup should close.
        mSureView.setOnClickListener(listener);
    }

    private void restoreSelectItems(DemandFilterBean.DecorationBudgetBean budgetBean, String selectbudgetId) {
        if (PatchProxy.proxy(new Object[]{budgetBean, selectbudgetId}, this, changeQuickRedirect, false, 14665,
                new Class[]{DemandFilterBean.DecorationBudgetBean.class, String.class}, void.class).isSupported) {
            return;
        }
        if (budgetBean == null || budgetBean.list == null) {
            return;
        }
        for (DemandFilterBean.DemandFilterItem item : budgetBean.list) {
            // TextUtils.equals treats two nulls as equal, so a null selectbudgetId flags any item
            // whose id is also null. Example: ids a, b, c with selectbudgetId b give false, true,
            // false, and an id matching nothing clears every flag. Duplicate ids are all flagged.
            if (TextUtils.equals(item.id, selectbudgetId)) {
                item.na_selected = true;
            } else {
                item.na_selected = false;
            }
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14666, new Class[0], void.class).isSupported) {
            return;
        }
        final View root = View.inflate(MyApplication.getInstance(), R.layout.designforme_budget_pop, null);
        // The root fills the screen, so a tap that no child consumes reaches it and closes the
        // popup; the close button does the same explicitly.
        root.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14667,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                dismissPopWindow();
            }
        });
        root.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14668,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) return;
                dismissPopWindow();
            }
        });
        mTitle = root.findViewById(R.id.title);
        mSubTitle = root.findViewById(R.id.subTitle);

        mSureView = root.findViewById(R.id.sure);

        AutoLayoutRecycleView recyclerView = root.findViewById(R.id.recyclerview);
        mAdapter = new BudgetAdapter();
        recyclerView.setAdapter(mAdapter);
        // Four columns: for example, ten budget items lay out as rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 4));

        mPopupWindow = new PopupWindow(root, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A focusable popup receives key input, so the back key dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
    }
}
