/*
 * Shows a full-screen popup with a text field where the user names a new star folder, then creates
 * that folder on the server. The constructor builds all views at once, show opens the popup over
 * an anchor and raises the keyboard, and the Done button, enabled only while the field has text,
 * sends the name. On a successful reply the popup closes, the new folder is prepended to the
 * cached list in FolderListManager, and the FolderListWindow passed to show is told about it. On
 * failure a toast shows the server message or a generic error. Background taps, Cancel and a
 * keyboard-shown event all close the popup through dismissPopupWindow, which also hides the
 * keyboard.
 */
package com.cydetec.jinggong.sdk.activity.picture.folder;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.keyboard.KeyboardUtil;
import com.ke.libcore.support.keyboard.ResizeRelativeLayout;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarFolderListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AddFolderWindow {

    /**
     * Robust hook shared by every PatchProxy.proxy guard in this class; when a guard reports
     * isSupported, the patched code has handled the call and the body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once in init and reused for every show; MATCH_PARENT in both directions makes it
     * cover the whole window.
     */
    private PopupWindow mPopupWindow;

    /**
     * Bound to the main looper so the delayed keyboard request in showInputMethod runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Attached in init to the rl_container layout; a true flag closes the popup through
     * dismissPopupWindow, and a false flag does nothing.
     */
    private ResizeRelativeLayout.OnKeyboardChangeListener mKeyboardChangeListener = new ResizeRelativeLayout.OnKeyboardChangeListener() {
        @Override
        public void onKeyboardChange(boolean show) {
            if (!PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17628, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                if (show) {
                    dismissPopupWindow();
                }
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17629, new Class[]{View.class}, Void.TYPE).isSupported) {
                // A result of 1 from the analytics bridge ends the click here, so onDoneClick is
                // not reached.
                if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                    return;
                }
                // Only the Done view is given this listener, so this check is the single path into
                // onDoneClick.
                if (v == mDoneView) {
                    onDoneClick();
                }
            }
        }
    };

    /**
     * Stored by show and told about a created folder in onDoneClick; while it is null, a success
     * only updates the cache.
     */
    private FolderListWindow mFolderListWindow;

    private View mDoneView;

    private EditText mEditView;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 17630, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
                // TextUtils.isEmpty only tests for null or zero length, so a single space enables
                // Done. Typing "a" enables it, and deleting that character disables it again.
                if (!TextUtils.isEmpty(s)) {
                    mDoneView.setEnabled(true);
                } else {
                    mDoneView.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Builds the views right away, so mPopupWindow, mDoneView and mEditView are set before show or
     * dismissPopupWindow can run.
     */
    public AddFolderWindow() {
        init();
    }

    /**
     * Stores marker before showing, so a later create reply reaches the window passed to the most
     * recent show.
     */
    public void show(View anchor, FolderListWindow marker) {
        if (!PatchProxy.proxy(new Object[]{anchor, marker}, this, changeQuickRedirect, false, 17619, new Class[]{View.class, FolderListWindow.class}, Void.TYPE).isSupported) {
            mFolderListWindow = marker;
            // If showAtLocation throws, the exception is only printed and showInputMethod is
            // skipped, so no keyboard is requested for a popup that did not open.
            try {
                mPopupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
                showInputMethod();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the keyboard before dismissing. It is called from the background tap, Cancel, the
     * keyboard listener and a successful create, and exceptions from dismiss are printed, not
     * thrown.
     */
    public void dismissPopupWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17620, new Class[0], Void.TYPE).isSupported) {
            KeyboardUtil.hideSoftInput(mEditView);
            try {
                mPopupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes the field focusable and focused first, then waits 300 ms on the main handler before
     * asking for the keyboard. The posted runnable is never removed, so it still runs if the popup
     * closes within that time.
     */
    private void showInputMethod() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17621, new Class[0], Void.TYPE).isSupported) {
            mEditView.setFocusable(true);
            mEditView.setFocusableInTouchMode(true);
            mEditView.requestFocus();

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17624, new Class[0], Void.TYPE).isSupported) {
                        KeyboardUtil.showSoftInput(mEditView);
                    }
                }
            }, 300);
        }
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17622, new Class[0], Void.TYPE).isSupported) {
            // Inflated with the application context and no parent; the popup supplies the size
            // through its MATCH_PARENT arguments.
            View contentView = View.inflate(MyApplication.getAppContext(), R.layout.img_folder_add_folder_pop, null);

            // A tap on the root view closes the popup; taps that inner controls handle themselves
            // do not reach this listener.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17625, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                            return;
                        }
                        dismissPopupWindow();
                    }
                }
            });
            contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17626, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (AnalyticsEventsBridge.onViewClick(v, this) == 1) {
                            return;
                        }
                        dismissPopupWindow();
                    }
                }
            });
            ResizeRelativeLayout resizeRelativeLayout = (ResizeRelativeLayout) contentView.findViewById(R.id.rl_container);
            resizeRelativeLayout.setKeyboardChangeListener(mKeyboardChangeListener);

            mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Focusable lets the EditText inside the popup take focus and receive keyboard input.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);

            mDoneView = contentView.findViewById(R.id.done);
            mDoneView.setOnClickListener(mOnClickListener);
            // Starts disabled because the field is empty; from then on, mTextWatcher toggles it.
            mDoneView.setEnabled(false);

            mEditView = (EditText) contentView.findViewById(R.id.edit);
            mEditView.addTextChangedListener(mTextWatcher);
        }
    }

    private void onDoneClick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17623, new Class[0], Void.TYPE).isSupported) {
            // Sends the field text as entered, without trimming, to createStarFolder; the reply
            // arrives in LinkCallbackAdapter.onResponse.
            RetrofitFactory.createRetrofitService(JingGongApiService.class)
                    .createStarFolder(mEditView.getEditableText().toString())
                    .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarFolderListBean.StarFolder>>() {
                        @Override
                        public void onResponse(BaseResultDataInfo<StarFolderListBean.StarFolder> response, Throwable e, LinkCall call) {
                            if (!PatchProxy.proxy(new Object[]{response, e, call}, this, changeQuickRedirect, false, 17627, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                super.onResponse(response, e, call);
                                // Success requires a non-null reply whose isSuccess is true.
                                // response.data is then passed on unchecked, and
                                // FolderListManager.addFolder ignores it when it is null.
                                if (response != null && response.isSuccess()) {
                                    dismissPopupWindow();
                                    FolderListManager.getInstance().addFolder(response.data);
                                    if (mFolderListWindow != null) {
                                        mFolderListWindow.onAddFolderSuccess(response.data);
                                    }
                                } else {
                                    // A null response carries no server message, so the generic
                                    // something_wrong string is shown instead.
                                    if (response != null) {
                                        ToastUtil2.show(response.message);
                                    } else {
                                        ToastUtil2.show(R.string.something_wrong);
                                    }
                                }
                            }
                        }
                    });
        }
    }
}
