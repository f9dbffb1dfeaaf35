/*
 * Shows a full-screen popup that lists case categories; tapping one closes the popup and smoothly
 * scrolls a separate list to the tapped position. The constructor runs init, which creates the
 * popup, the title and the adapter, and the other methods rely on those fields. Showing the popup
 * fades the host window to half opacity over 300 ms, and the dismiss listener fades it back, so
 * every close goes through dismissPopWindow and restores the window. The context must be an
 * Activity. The target list given to setmCaseCategoryRecycleView must use
 * CaseDetailCategoryLayoutManager.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.category;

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
import com.cydetec.jinggong.sdk.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CaseDetailCategoryPopWindow {

    private static final String TAG = "DetailCategoryPopWindow";

    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow mPopupWindow;
    private RecyclerView mCaseCategoryRecycleView;
    private TextView mTitle;
    private Context mContext;
    private CaseDetailCategoryAdapter mAdapter;

    /**
     * Until this is set, tapping a category does nothing, and the popup does not close either.
     */
    public void setmCaseCategoryRecycleView(RecyclerView mCaseCategoryRecycleView) {
        this.mCaseCategoryRecycleView = mCaseCategoryRecycleView;
    }

    public CaseDetailCategoryPopWindow(Context context) {
        mContext = context;
        init();
    }

    public void show(View anchor) {
        // When the patch proxy reports the call as supported, the body is skipped. The same check
        // opens every method here.
        if(PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 17434, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }

        // Animates the window alpha from 1 to 0.5 over 300 ms, passing each frame's value to
        // setBackgroundAlpha.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0.5f).setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 17440, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported){
                    return;
                }
                setBackgroundAlpha((Float) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();

        // The style is set before showAtLocation, so the window uses it when it appears.
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);

        try {
            // Shown at the top of the anchor's window with no offset; because the popup fills its
            // parent, it covers the whole window. Any exception is printed and not rethrown.
            mPopupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17435, new Class[0], Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }

        // The null check makes this return false if the popup was never created.
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismissPopWindow(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17436, new Class[0], Void.TYPE).isSupported){
            return;
        }

        try{
            // Dismissing fires the listener set in init, which restores the window alpha. Any
            // exception is printed, not rethrown.
            mPopupWindow.dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void bindData(List<CaseDetailCategoryItemBean> categoryItemList) {
        if(PatchProxy.proxy(new Object[]{categoryItemList}, this, changeQuickRedirect, false, 17437, new Class[]{List.class}, Void.TYPE).isSupported){
            return;
        }

        // The title is reset to the fixed heading on every bind.
        mTitle.setText("目录");
        // A null or empty list leaves the adapter's current items in place.
        if (categoryItemList != null && categoryItemList.size() > 0) {
            mAdapter.setData(categoryItemList);
        }
    }

    private void init(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17438, new Class[0], Void.TYPE).isSupported){
            return;
        }

        View contentView = View.inflate(MyApplication.getInstance(), R.layout.case_detail_category_pop, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17441, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                // When the analytics bridge returns 1, the click is consumed and the popup stays
                // open. The close button below follows the same rule.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismissPopWindow();
            }
        });
        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17442, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                dismissPopWindow();
            }
        });
        mTitle = (TextView) contentView.findViewById(R.id.title);

        // Fills its parent in both directions, so taps that no child view handles reach the root
        // view's listener and close the popup.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Focusable, so the popup takes key input and the back key can close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onDismiss() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17443, new Class[0], Void.TYPE).isSupported){
                    return;
                }

                // Reverses the show animation: the alpha goes from 0.5 back to 1 over 300 ms.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, 1f).setDuration(300);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if(PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 17444, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported){
                            return;
                        }
                        setBackgroundAlpha((Float) animation.getAnimatedValue());
                    }
                });
                valueAnimator.start();
            }
        });

        RecyclerView categoryRecycler = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        // The popup's own list uses a plain vertical layout manager; only the target list needs
        // the custom one.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contentView.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        categoryRecycler.setLayoutManager(linearLayoutManager);
        mAdapter = new CaseDetailCategoryAdapter();
        categoryRecycler.setAdapter(mAdapter);
        mAdapter.setmListener(new CaseDetailCategoryAdapter.CaseCategoryItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onCategoryItemClick(int position) {
                if(PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17445, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
                    return;
                }

                // The popup is closed first, and then the tapped position is passed unchanged to
                // the target list, so positions in the two lists must line up. The new State
                // passed in is not used by the custom manager. A target with a different layout
                // manager makes the cast throw ClassCastException.
                if (mCaseCategoryRecycleView != null) {
                    dismissPopWindow();
                    ((CaseDetailCategoryLayoutManager) mCaseCategoryRecycleView.getLayoutManager()).smoothScrollToPosition(mCaseCategoryRecycleView, new RecyclerView.State(), position);
                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(float alpha) {
        if(PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 17439, new Class[]{Float.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // mContext is cast to Activity, so a context that is not an Activity throws
        // ClassCastException. The alpha applies to the whole activity window, for example 0.5
        // while the popup is up.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
