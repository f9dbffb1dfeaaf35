/*
 * Shows a bottom popup after an item is starred and lets a tap on it lead to moving the item into
 * a chosen folder. showPopupWindow stores the image or case bean and the anchor, shows the popup
 * and posts a 3000 ms dismiss timer. A tap sets mFolderShow, closes this popup and opens a
 * FolderListWindow at the same anchor; picking a folder sends moveStarFolder, and on success the
 * list closes and a Success2FavoriteWindow reports the move. mFolderShow stops this popup's
 * dismissal from calling startEnd once the folder list takes over, and the same StartEndListener
 * is handed to both follow-up windows.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.star;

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
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListAdapter;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListWindow;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarFolderListBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarResultBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 一打开就开始计时，一定时间后自动隐藏
 * 点击后打开文件夹页面，并且在打开过程中一直不隐藏
 * 在文件夹页面内点击文件夹后要隐藏
 */
public class Success2FolderWindow {
    /**
     * Passed to each PatchProxy.proxy call here, including those in the anonymous classes; when
     * that call reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private PopupWindow mPopupWindow;

    private ImgDetailBean mImgDetailBean;
    private CaseDetailBean mCaseDetailBean;
    private StartEndListener mStartEndListener;

    /**
     * False while this popup alone is on screen; true from the moment a tap hands control to the
     * folder list, until the next showPopupWindow resets it.
     */
    private boolean mFolderShow = false;
    /**
     * Used for the dismiss timer and as the anchor for the folder list and the confirmation
     * window, so all three appear over the same window.
     */
    private View mAnchor;
    private Runnable mDismissRunnable;

    /**
     * Created on the first tap and reused by later taps, with its listeners set again each time.
     */
    private FolderListWindow mFolderListWindow;
    private Success2FavoriteWindow mSuccess2FavoriteWindow;

    public Success2FolderWindow() {
        init();
    }

    public void setStartEndListener(StartEndListener startEndListener) {
        mStartEndListener = startEndListener;
    }

    /**
     * Only a null anchor stops the call; either bean may be null here, and the folder click checks
     * them later.
     */
    public void showPopupWindow(View anchor, ImgDetailBean imgDetailBean, CaseDetailBean caseDetailBean) {
        if (PatchProxy.proxy(new Object[]{anchor, imgDetailBean, caseDetailBean}, this, changeQuickRedirect, false, 17904, new Class[]{View.class, ImgDetailBean.class, CaseDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (anchor == null) {
            return;
        }

        // Reset so that a timer or outside-touch dismissal of this new showing calls startEnd
        // again, even after an earlier showing led to the folder list.
        mFolderShow = false;
        mImgDetailBean = imgDetailBean;
        mCaseDetailBean = caseDetailBean;
        if (mAnchor != null) {
            mAnchor.removeCallbacks(mDismissRunnable);
        }
        mAnchor = anchor;

        showAtLocation(anchor);

        // The 3000 ms timer also fires after a tap has already dismissed this window. It only
        // closes this window and never touches the folder list. The timer of an earlier showing
        // is cancelled, so it cannot close this one early.
        mDismissRunnable = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17908, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dismissPopupWindow();
            }
        };
        // The runnable goes to the anchor's message queue, so it runs on the thread that handles
        // that view.
        anchor.postDelayed(mDismissRunnable, 3000);
    }

    public void dismissPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Exceptions from dismiss are printed and swallowed, so a failed close never reaches
            // the caller or the timer.
            mPopupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAtLocation(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 17906, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (anchor == null) {
            return;
        }
        try {
            mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17909, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // After a tap mFolderShow is true, so this listener skips startEnd; the
                    // listener has already been passed to the folder list window instead.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with the application context, not an activity, once per instance.
        View view = View.inflate(MyApplication.getInstance(), R.layout.img_detail_star_success_2_folder_pop, null);
        view.findViewById(R.id.star_success_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17910, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the analytics bridge returns 1 the tap is ignored and the popup and its
                // timer stay as they were.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // Set before dismissPopupWindow so that the dismiss listener, whenever it runs,
                // sees it as true.
                mFolderShow = true;
                dismissPopupWindow();
                if (mFolderListWindow == null) {
                    mFolderListWindow = new FolderListWindow();
                }
                mFolderListWindow.show(mAnchor);
                // Listeners are set again on every tap, so the folder list always reports to the
                // current StartEndListener and uses this window's latest beans.
                mFolderListWindow.setStartEndListener(mStartEndListener);
                mFolderListWindow.setOnFolderClickListener(new FolderListAdapter.OnFolderClickListener() {
                    @Override
                    public void onFolderClick(final StarFolderListBean.StarFolder folder) {
                        if (PatchProxy.proxy(new Object[]{folder}, this, changeQuickRedirect, false, 17911, new Class[]{StarFolderListBean.StarFolder.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // With neither bean set the folder click does nothing and the folder list
                        // stays open.
                        if (mCaseDetailBean == null && mImgDetailBean == null) {
                            return;
                        }
                        // The case id takes precedence over the image id, and the type follows the
                        // same choice: "3" for a case, else "1".
                        String imgId = mCaseDetailBean != null ? mCaseDetailBean.albumCaseId : mImgDetailBean.albumImageId;
                        String type = mCaseDetailBean != null ? "3" : "1";
                        // A new service instance is built for each folder pick.
                        JingGongApiService service = RetrofitFactory.createRetrofitService(JingGongApiService.class);
                        // The request carries the picked folder's favoritesId with the id and type
                        // chosen above; the reply is handled asynchronously in onResponse.
                        service.moveStarFolder(folder.favoritesId, imgId, type).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<StarResultBean> response, Throwable throwable, LinkCall call) {
                                if (PatchProxy.proxy(new Object[]{response, throwable, call}, this, changeQuickRedirect, false, 17912, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The adapter's own handling runs before the success check.
                                super.onResponse(response, throwable, call);
                                if (response != null && response.isSuccess()) {
                                    // The list is closed before the confirmation opens; if
                                    // response.data is null, showPopupWindow on the confirmation
                                    // returns early, so no confirmation appears.
                                    mFolderListWindow.dismissPopupWindow();
                                    if (mSuccess2FavoriteWindow == null) {
                                        // Created once and reused, with its listener refreshed
                                        // before each showing.
                                        mSuccess2FavoriteWindow = new Success2FavoriteWindow();
                                    }
                                    mSuccess2FavoriteWindow.setStartEndListener(mStartEndListener);
                                    mSuccess2FavoriteWindow.showPopupWindow(mAnchor, folder, response.data);
                                } else {
                                    // On failure the folder list stays open, so the user can pick
                                    // again; the server's message is shown when there is a
                                    // response, otherwise a generic string.
                                    if (response != null) {
                                        ToastUtil2.show(response.message);
                                    } else {
                                        ToastUtil2.show(R.string.something_wrong);
                                    }
                                }
                            }
                        });

                    }
                });
            }
        });

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Focusable, touchable and outside-touchable over a transparent background, matching the
        // confirmation window, so an outside touch also dismisses this popup.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
    }
}
