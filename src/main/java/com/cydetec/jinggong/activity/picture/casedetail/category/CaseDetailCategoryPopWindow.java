/*
 * Shows a full-screen table-of-contents popup over the case detail page, listing category entries
 * in a vertical RecyclerView. The constructor builds the popup once through init. bindData fills
 * the title and adapter. show dims the host window from alpha 1.0 to 0.5 over 300 ms and shows the
 * popup at the top. The dismiss listener animates the alpha back to 1.0. Tapping an entry closes
 * the popup and smooth-scrolls the list given to setmCaseCategoryRecycleView to the tapped
 * position, using that list's CenterLayoutManager. The Context passed in is cast to Activity to
 * change window alpha, so it must be an Activity.
 */
package com.cydetec.jinggong.activity.picture.casedetail.category;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CaseDetailCategoryPopWindow {
    private static final String TAG = "DetailCategoryPopWindow";
    /**
     * Static hook read by every PatchProxy.proxy call in this class. When a call reports
     * isSupported, the patched behaviour has already run, so the method returns that result and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow mPopupWindow;
    private CaseDetailCategoryAdapter mAdapter;
    private TextView mTitle;
    private Context mContext;
    /**
     * Target list for entry taps. It stays null until the setter is called, and while it is null,
     * taps on entries neither scroll nor close the popup.
     */
    private RecyclerView mCaseCategoryRecycleView;

    public void setmCaseCategoryRecycleView(RecyclerView mCaseCategoryRecycleView) {
        this.mCaseCategoryRecycleView = mCaseCategoryRecycleView;
    }

    /**
     * init runs in the constructor, so mPopupWindow, mTitle and mAdapter exist before show,
     * bindData or dismissPopWindow touch them.
     */
    public CaseDetailCategoryPopWindow(Context context) {
        mContext = context;
        init();
    }

    public void show(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 10806,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.5f).setDuration(300);
        // Each animated frame writes the current value to the host window's alpha, so the page
        // fades to half brightness while the popup opens.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10812,
                        new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                setBackgroundAlpha((Float) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
        // Set before showAtLocation so the style applies to this showing.
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        // Failures while showing are only printed. The caller gets no signal, and the dim
        // animation has already started.
        try {
            // 显示窗口。设置layout在PopupWindow中显示的位置
            mPopupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10807,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false when the popup was never created as well as when it is hidden.
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10808,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // dismiss triggers the OnDismissListener set in init, which restores the window alpha.
        // Exceptions are printed and dropped.
        try {
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindData(List<CaseDetailCategoryItemBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10809,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title is reset to the same fixed text on every bind.
        mTitle.setText("目录");
        // A null or empty list leaves the adapter's previous data in place, so it does not clear
        // the menu.
        if (data != null && data.size() > 0) {
            mAdapter.setData(data);
        }

    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10810, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The layout fills the whole popup, so a tap on its background reaches this listener and
        // closes the popup.
        final View contentView = View.inflate(MyApplication.getInstance(), R.layout.case_detail_category_pop, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onViewClick returns 1, the handler stops here and the popup stays open.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10813,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissPopWindow();
            }
        });

        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10814,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissPopWindow();
            }
        });
        mTitle = (TextView) contentView.findViewById(R.id.title);

        // MATCH_PARENT in both directions makes the content cover the screen, which the
        // background-tap dismissal relies on.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null transparent background together with setFocusable(true) lets Back and outside
        // touches dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // Runs for every dismissal path: close button, background tap, entry tap and Back. That
        // makes it the single place where the dim is undone.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10815, new Class[]{},
                        Void.TYPE).isSupported) {
                    return;
                }
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, 1.0f).setDuration(300);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10816,
                                new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        setBackgroundAlpha((Float) animation.getAnimatedValue());
                    }
                });
                valueAnimator.start();
            }
        });
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(contentView.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new CaseDetailCategoryAdapter();
        recyclerView.setAdapter(mAdapter);
        // position is the entry's index in this popup list. It is passed unchanged as the target
        // position in the page list.
        mAdapter.setmListener(new CaseDetailCategoryAdapter.CaseCategoryItemClickListener() {
            @Override
            public void onCategoryItemClick(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 10817,
                        new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mCaseCategoryRecycleView != null) {
                    // The cast requires the target list to use CenterLayoutManager; any other
                    // manager throws ClassCastException. A fresh State is enough because
                    // CenterLayoutManager.smoothScrollToPosition ignores it.
                    dismissPopWindow();
                    ((CenterLayoutManager) mCaseCategoryRecycleView.getLayoutManager()).smoothScrollToPosition(mCaseCategoryRecycleView, new RecyclerView.State(), position);
                }
            }

        });


    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // mContext must be an Activity, or the cast throws ClassCastException. The alpha applies
        // to the whole activity window, 0.0 transparent to 1.0 opaque.
        if (PatchProxy.proxy(new Object[]{bgAlpha}, this, changeQuickRedirect, false, 10811,
                new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
