/*
 * Bottom-anchored dialog that lists explanation entries. The constructor stores the list and the
 * height, then calls initWindow and initView. initWindow sizes the window from mDialogHeight, so
 * that field must be set before it runs. initView inflates the content, attaches a RecyclerView
 * backed by PriceMaterialExplanationAdapter over the same list, and registers this dialog as the
 * back button's click listener. onClick dismisses the dialog when the back button is tapped.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.explanation;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.bean.PriceMaterialSpecTopBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * <p>
 * 价格明细说明的弹窗
 * 触发条件：{@link com.cydetec.jinggong.sdk.activity.pricedictionary.material.dialog.view.PriceMaterialSpecTopView} UI上点击
 */
public class PriceMaterialExplanationDialog extends Dialog implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private List<PriceMaterialSpecTopBean.ExplanationList> mDataList;
    private RecyclerView mRecyclerView;
    /**
     * A positive value is the window height in pixels. Zero or a negative value falls back to
     * WRAP_CONTENT.
     */
    private int mDialogHeight;

    public PriceMaterialExplanationDialog(Activity activity, List<PriceMaterialSpecTopBean.ExplanationList> dataList, int dialogHeight) {
        super(activity, R.style.BottomDialog);

        mDataList = dataList;
        mDialogHeight = dialogHeight;
        // Both fields are assigned before these calls because initWindow reads mDialogHeight and
        // initRecyclerView passes mDataList to the adapter.
        initWindow();
        initView();
    }

    public void initWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimationHorizontal);
            // Clearing the decor view's padding lets the content reach the screen edges together
            // with the MATCH_PARENT width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // For example, a height of 1920 fixes the window at 1920 px, while 0 lets the window
            // wrap its content.
            if (mDialogHeight > 0) {
                params.height = mDialogHeight;
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            window.setAttributes(params);
        }
        // Tapping outside the window cancels the dialog, which is a second way to close it besides
        // the back button.
        setCanceledOnTouchOutside(true);
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated with no parent, so the XML root's own layout attributes are not
        // applied. setContentView then installs the layout in the dialog.
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.price_material_explanation_dialog, null, false);
        setContentView(layout);
        initRecyclerView(layout);

        // Dialog.findViewById only finds views after setContentView, which is why this line comes
        // after the content is set.
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void initRecyclerView(ConstraintLayout layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 18417, new Class[]{ConstraintLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        mRecyclerView = layout.findViewById(R.id.recyclerview);
        // A LinearLayoutManager built this way lays the rows out vertically, one per line.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        PriceMaterialExplanationAdapter adapter = new PriceMaterialExplanationAdapter(getContext(), mDataList);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18418, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1, the click is treated as consumed and nothing else
        // runs.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (v.getId() == R.id.iv_back) {
            dismiss();
        }
    }
}
