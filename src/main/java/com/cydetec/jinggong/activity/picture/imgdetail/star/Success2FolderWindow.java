/*
 * Shows a bottom popup after a picture or case is starred, offering to move it into a folder.
 * Tapping the popup replaces it with a FolderListWindow at the same anchor. Choosing a folder
 * there sends a move request, and on success the list closes and a Success2FavoriteWindow confirms
 * the move. The listener set here is passed to both child windows, and the mFolderShow flag stops
 * this popup's own dismissal from reporting startEnd when the sequence goes on to the folder list.
 * If the popup is not touched, it closes after three seconds.
 */
package com.cydetec.jinggong.activity.picture.imgdetail.star;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.casedetail.CaseDetailBean;
import com.ke.libcore.support.net.bean.picture.img.ImgDetailBean;
import com.ke.libcore.support.net.bean.picture.star.StarFolderListBean;
import com.ke.libcore.support.net.bean.picture.star.StarResultBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.folder.FolderListAdapter;
import com.cydetec.jinggong.activity.picture.folder.FolderListWindow;

public class Success2FolderWindow {
    private PopupWindow mPopupWindow;
    /**
     * True only between a tap on the popup and the next showPopupWindow call; while it is true,
     * dismissing this popup does not call startEnd.
     */
    private boolean mFolderShow = false;
    private StartEndListener mStartEndListener;
    private FolderListWindow mFolderListWindow;
    private Success2FavoriteWindow mSuccess2FavoriteWindow;
    /**
     * Anchor of the latest showing; it carries the dismiss timer and is the anchor for both child
     * windows.
     */
    private View mAnchor;
    private Runnable mDismissRunnable;
    /**
     * The item to move. Either bean may be null, and the folder click uses whichever one is set.
     */
    private ImgDetailBean mImgDetailBean;
    private CaseDetailBean mCaseDetailBean;

    public Success2FolderWindow() {
        init();
    }

    public void setStartEndListener(StartEndListener startEndListener) {
        mStartEndListener = startEndListener;
    }

    public void showPopupWindow(View anchor, ImgDetailBean imgDetailBean, CaseDetailBean caseDetailBean) {
        if (null == anchor) {
            return;
        }
        // Reset so that closing a new showing reports startEnd again.
        mFolderShow = false;
        mImgDetailBean = imgDetailBean;
        mCaseDetailBean = caseDetailBean;
        if (mAnchor != null) {
            mAnchor.removeCallbacks(mDismissRunnable);
        }
        mAnchor = anchor;
        showAtLocation(anchor);

        // Auto-dismisses after 3 seconds. The timer of an earlier showing is cancelled, so it
        // cannot close this one early.
        mDismissRunnable = new Runnable() {
            @Override
            public void run() {
                dismissPopupWindow();
            }
        };
        anchor.postDelayed(mDismissRunnable, 3000);
    }

    public void dismissPopupWindow() {
        try {
            // Exceptions are printed and swallowed, as in the favorite window.
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAtLocation(View anchor) {
        if (anchor == null) {
            return;
        }
        try {
            mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Skipped after a tap through to the folder list, because the listener has
                    // been passed on to the folder list window.
                    if (mStartEndListener != null && !mFolderShow) {
                        mStartEndListener.startEnd();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        View contentView = View.inflate(MyApplication.getAppContext(), R.layout.img_detail_star_success_2_folder_pop, null);
        contentView.findViewById(R.id.star_success_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismissing, because PopupWindow.dismiss calls the dismiss listener,
                // which reads this flag.
                mFolderShow = true;
                dismissPopupWindow();
                // The folder list window is created on the first tap and reused afterwards, with
                // its listeners set again on each tap.
                if (mFolderListWindow == null) {
                    mFolderListWindow = new FolderListWindow();
                }
                mFolderListWindow.show(mAnchor);
                mFolderListWindow.setStartEndListener(mStartEndListener);
                mFolderListWindow.setOnFolderClickListener(new FolderListAdapter.OnFolderClickListener() {
                    @Override
                    public void onFolderClick(final StarFolderListBean.StarFolder folder) {
                        // With neither bean there is nothing to move, so the click is ignored and
                        // the list stays open.
                        if (mCaseDetailBean == null && mImgDetailBean == null) {
                            return;
                        }
                        // The case id wins when both beans exist. sourceType follows the same
                        // choice: "3" for a case, else "1".
                        String albumId = mCaseDetailBean != null ? mCaseDetailBean.albumCaseId : mImgDetailBean.albumImageId;
                        String sourceType = mCaseDetailBean != null ? "3" : "1";
                        // The response is handled in three cases: a successful result moves on to
                        // the confirmation, a failed result shows its own message, and a null
                        // result shows the generic error string.
                        RetrofitFactory.createRetrofitService(ApiService.class).moveStarFolder(folder.favoritesId, albumId, sourceType).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<StarResultBean> result, Throwable t, LinkCall call) {
                                super.onResponse(result, t, call);
                                if (result != null && result.isSuccess()) {
                                    // The list closes before the confirmation opens at the same
                                    // anchor, and result.data supplies the route for its tap. If
                                    // result.data is null, Success2FavoriteWindow returns without
                                    // showing.
                                    mFolderListWindow.dismissPopupWindow();
                                    if (mSuccess2FavoriteWindow == null) {
                                        mSuccess2FavoriteWindow = new Success2FavoriteWindow();
                                    }
                                    mSuccess2FavoriteWindow.setStartEndListener(mStartEndListener);
                                    mSuccess2FavoriteWindow.showPopupWindow(mAnchor, folder, result.data);
                                } else if (result != null) {
                                    ToastUtil2.show(result.message);
                                } else {
                                    ToastUtil2.show(R.string.something_wrong);
                                }
                            }
                        });
                    }
                });
            }
        });
        // This popup uses the same full-width, transparent, outside-dismissable setup as the
        // favorite window.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
    }
}
