/*
 * Shows a small floating menu above a comment, with Copy and, only when the comment's author is
 * the signed-in user, Delete. The constructor inflates the layout once and keeps its views.
 * Callers attach click and dismiss listeners, then call showPopupWindow with an anchor view and
 * the comment. That call first runs adjustView to set the Delete and divider visibility, then
 * posts showAtLocation to the anchor, which measures the content and places the window centered
 * above the anchor. Exceptions from showing and dismissing are caught and printed.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.copy;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.comment.CommentListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CopyPopWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupWindow mPopupWindow;
    /**
     * The container whose measured size drives where the popup is placed in showAtLocation.
     */
    private View mLLContainer;
    private View mDivider;
    private TextView mCopyView;
    private TextView mDeleteView;

    public CopyPopWindow() {
        init();
    }

    public void setCopyClickListener(View.OnClickListener listener) {
        // Each method first asks the Robust PatchProxy whether a replacement implementation
        // handles the call, and returns early if it does; the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17722, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mCopyView.setOnClickListener(listener);
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17723, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mDeleteView.setOnClickListener(listener);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 17724, new Class[]{PopupWindow.OnDismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mPopupWindow.setOnDismissListener(listener);
    }

    public void showPopupWindow(final View anchor, CommentListBean.CommentBean commentBean) {
        // A null anchor or comment shows nothing and leaves the Delete visibility from the
        // previous call unchanged.
        if (PatchProxy.proxy(new Object[]{anchor, commentBean}, this, changeQuickRedirect, false, 17725, new Class[]{View.class, CommentListBean.CommentBean.class}, Void.TYPE).isSupported || anchor == null || commentBean == null) {
            return;
        }
        // This must come before the posted measure, so the measured width includes Delete only
        // when it is visible.
        adjustView(commentBean);
        // The placement runs later on the anchor's UI queue rather than inside the caller, and
        // reads the anchor's screen position at that time.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17730, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showAtLocation(anchor);
            }
        });
    }

    public void dismissPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // A failure in dismiss is printed and not rethrown, so callers need no guard of their
            // own.
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAtLocation(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 17727, new Class[]{View.class}, Void.TYPE).isSupported || anchor == null) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorWidth = anchor.getMeasuredWidth();

        // These are the natural sizes taken by measure(0, 0) here, after adjustView has set the
        // Delete visibility, not sizes from a real layout pass.
        mPopupWindow.getContentView().measure(0, 0);
        int width = mLLContainer.getMeasuredWidth();
        int height = mLLContainer.getMeasuredHeight();

        // Center the popup horizontally above the anchor, with a 10dp gap
        int padding = DensityUtil.dip2px(MyApplication.getInstance(), 10f);
        // The popup is centered on the anchor's midpoint, with integer division; for example, an
        // anchor at x=100 that is 300 wide and a popup 120 wide give 100 + (150 - 60) = 190.
        int xOff = location[0] + (anchorWidth / 2 - width / 2);
        // The popup's bottom sits one padding above the anchor's top; for example, an anchor top
        // at y=800, a height of 90 and a padding of 30 give 800 - 90 - 30 = 680.
        int yOff = location[1] - height - padding;
        try {
            mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOff, yOff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustView(CommentListBean.CommentBean commentBean) {
        if (PatchProxy.proxy(new Object[]{commentBean}, this, changeQuickRedirect, false, 17728, new Class[]{CommentListBean.CommentBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commentBean == null) {
            return;
        }
        // Signed-out users never see Delete or the divider.
        if (!LoginManager.getInstance().isLogin()) {
            mDivider.setVisibility(View.GONE);
            mDeleteView.setVisibility(View.GONE);
        } else {
            UserDetailBean userDetailBean = LoginManager.getInstance().getUserDetail();
            // Delete shows only when both ids are present and the user id equals the author id;
            // any missing user detail, user id or author hides it.
            if (userDetailBean == null || userDetailBean.userId == null || commentBean.author == null
                    || !userDetailBean.userId.equals(commentBean.author.id)) {
                mDivider.setVisibility(View.GONE);
                mDeleteView.setVisibility(View.GONE);
            } else {
                mDivider.setVisibility(View.VISIBLE);
                mDeleteView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View contentView = View.inflate(MyApplication.getInstance(), R.layout.img_detail_copy_pop, null);
        // -2 is WRAP_CONTENT in both directions, so the window takes the content's natural size.
        mPopupWindow = new PopupWindow(contentView, -2, -2);
        // With a background set, setOutsideTouchable lets a tap outside the content dismiss the
        // window; focusable also lets the back key close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mLLContainer = contentView.findViewById(R.id.ll_container);
        mDivider = contentView.findViewById(R.id.divider);
        mCopyView = contentView.findViewById(R.id.copy);
        mDeleteView = contentView.findViewById(R.id.delete);
    }
}
